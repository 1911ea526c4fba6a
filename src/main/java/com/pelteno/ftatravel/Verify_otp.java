/*
 * Completes a sign-up by checking a one-time code. The user's details arrive as intent extras, the
 * code is read from the OtpTextView, and both are POSTed to the server; a "true" result sends the
 * user to Login and closes this screen. To fill the code automatically, the activity starts the
 * SMS User Consent API on creation and, between onStart and onStop, registers an
 * SmsBroadcastReceiver whose listener launches the consent screen. The message the user approves
 * comes back through onActivityResult, where the first standalone four-digit number is copied into
 * the code view.
 */
package com.pelteno.ftatravel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Verify_otp extends AppCompatActivity {
    Button verifyOTP; 
    TextView verify_otp, otp_mobile;
    SmsBroadcastReceiver smsBroadcastReceiver;
    /**
     * The same request code must be used when the consent activity is started in the receiver
     * listener and when onActivityResult checks it; otherwise the approved SMS is ignored.
     */
    private static final int REQ_USER_CONSENT = 200;
    OtpTextView otpText;
    ProgressDialog progressDialog;
   
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        verifyOTP = findViewById(R.id.button);
        otpText = findViewById(R.id.otp_view);
        // otpText is already assigned on the line above, which getOtpFromMessage needs when a
        // consented message arrives.
        startSmsUserConsent();
        verify_otp = findViewById(R.id.verify_otp);
        otp_mobile = findViewById(R.id.otp_mobile);
        progressDialog = new ProgressDialog(this);
        otp_mobile.setText("An OTP has been send on +91 " + getIntent().getStringExtra("Mobile_no"));

        verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.setMessage("Please wait !");
                progressDialog.show();

                // A new request queue is built on each click, so repeated clicks send separate
                // requests.
                RequestQueue requestQueue = Volley.newRequestQueue(Verify_otp.this);

                Domain domain = new Domain();
                String url = domain.getProfile_img() + "android_API/verify_31.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissing first means every branch below, including both early returns,
                        // leaves the dialog closed.
                        progressDialog.dismiss();
                        try {
                            JSONObject reply = new JSONObject(response);
                            // Any result other than the string "true" shows the server's
                            // "message"; if that key is missing, getString throws and the catch
                            // block shows the generic toast.
                            if (!reply.getString("result").equals("true")) {
                                Toast.makeText(Verify_otp.this, reply.getString("message"), Toast.LENGTH_LONG).show();
                                return;
                            }
                        } catch (JSONException e) {
                            Toast.makeText(Verify_otp.this, "Something went wrong!!! Please try again.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // This point is reached only on a "true" result; finish() removes this
                        // screen so that Back from Login does not return here.
                        Intent intent = new Intent(Verify_otp.this, Login.class);
                        startActivity(intent);
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("mobile", getIntent().getStringExtra("Mobile_no"));
                        params.put("email", getIntent().getStringExtra("Email"));
                        params.put("gender", "male");
                        params.put("android_device_id", getIntent().getStringExtra("Android_id"));
                        params.put("name", getIntent().getStringExtra("Name"));
                        params.put("otp", otpText.getOTP());
                        params.put("password", getIntent().getStringExtra("Password"));
                        return params;
                    }
                };
                requestQueue.add(stringRequest);
            }
        });

    }

    private void startSmsUserConsent() {
        // Passing null means no sender filter, so the first qualifying SMS from any number can
        // trigger the consent prompt.
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // No sender phone number is given, so messages from any sender are accepted
        client.startSmsUserConsent(null).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Success here only means listening has started; the message itself arrives later
                // through the receiver.
                Toast.makeText(Verify_otp.this, "On Success", Toast.LENGTH_LONG).show();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(Verify_otp.this, "On OnFailure", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the user declines the consent screen, the result code is not RESULT_OK and nothing is
        // filled in.
        if ((requestCode == REQ_USER_CONSENT) && (resultCode == RESULT_OK) && (data != null)) {
            //That gives all message to us.
            // We need to get the code from inside with regex
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            // The whole message text is shown in a toast before the code is extracted.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            getOtpFromMessage(message);
        }
    }

    /**
     * For example, "Your code is 4821." matches "4821", and since the leading group is zero-width,
     * group(0) is just the digits; "12345" gives no match because no word boundary falls after
     * four digits, and then the view is left unchanged.
     */
    private void getOtpFromMessage(String message) {
        // This will match the first 4 digit number that stands alone in the message
        Pattern pattern = Pattern.compile("(\\b|^)\\d{4}\\b");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
           otpText.setOTP(matcher.group(0));  // 4 digit number
        }
    }

    /**
     * Each call creates a fresh receiver for SMS_RETRIEVED_ACTION and stores it in the field; the
     * listener's success intent is the consent screen, and its failure case does nothing.
     */
    private void registerBroadcastReceiver() {
        smsBroadcastReceiver = new SmsBroadcastReceiver();
        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                // That's when you will show the consent dialog.
                // Launch the intent and listen for the result in onActivityResult.
                startActivityForResult(intent, REQ_USER_CONSENT);
            }

            @Override
            public void onFailure() {
            }
        };
        //Set broadcast listener to listen sms
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        this.registerReceiver(smsBroadcastReceiver, intentFilter);

    }
    @Override
    protected void onStart() {
        super.onStart();
        registerBroadcastReceiver();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here pairs with the registration in onStart, so each start and stop cycle
        // adds and removes exactly one receiver, the one held in the field.
        unregisterReceiver(smsBroadcastReceiver);

    }
}
