/*
 * Stand-in for the OtpTextView library view, which no registry here serves: a number field that
 * takes a 4-digit code, with only the members the app calls.
 */
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpTextView extends AppCompatEditText {

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }

    public String getOTP() {
        return getText().toString();
    }

    public void setOTP(String otp) {
        setText(otp);
    }
}
