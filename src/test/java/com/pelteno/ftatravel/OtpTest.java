package com.pelteno.ftatravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import in.aabhasjindal.otptextview.OtpTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class OtpTest extends AppTest {

    private Verify_otp verify() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Verify_otp.class).putExtra("Name", "Meena Rao")
                .putExtra("Email", "meena@example.com").putExtra("Mobile_no", "9000000003").putExtra("Password", "meena123")
                .putExtra("Android_id", "device-3");
        return open(Verify_otp.class, intent);
    }

    private static void smsRetrieved(int status, Intent consent) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(status)).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent));
        waitUntil(() -> true);
    }

    @Test
    public void smsFillsTheCodeAndVerifyRegisters() {
        Verify_otp otp = verify();
        assertEquals("An OTP has been send on +91 9000000003", text(otp.getWindow().getDecorView(), R.id.otp_mobile));

        smsRetrieved(CommonStatusCodes.TIMEOUT, new Intent("consent"));
        assertNull(shadowOf(otp).getNextStartedActivityForResult());
        smsRetrieved(CommonStatusCodes.SUCCESS, new Intent("consent"));
        ShadowActivity.IntentForResult consent = shadowOf(otp).getNextStartedActivityForResult();
        assertEquals("consent", consent.intent.getAction());
        shadowOf(otp).receiveResult(consent.intent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Use 4821 to verify your FTS Travel account, ref 99999."));
        assertEquals("4821", ((OtpTextView) otp.findViewById(R.id.otp_view)).getOTP());

        otp.findViewById(R.id.verify_otp).performClick();
        waitUntil(otp::isFinishing);
        assertEquals(Login.class.getName(), next(otp).getComponent().getClassName());
        Login login = open(Login.class);
        type(login, R.id.mobile, "9000000003");
        type(login, R.id.password, "meena123");
        login.findViewById(R.id.login).performClick();
        waitUntil(login::isFinishing);
        assertEquals("Meena Rao", prefs("MyPref").getString("name", null));
    }
}
