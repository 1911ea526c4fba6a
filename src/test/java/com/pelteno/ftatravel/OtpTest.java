/*
 * Walks sign-up through the SMS code. An incomplete form is refused, and a filled one opens
 * Verify_otp with the email and device id. Verifying with no code is refused. Broadcasts shaped
 * like the SMS Retriever's then drive the consent flow until the code is filled in and the user
 * signs in.
 */
package com.pelteno.ftatravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import in.aabhasjindal.otptextview.OtpTextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class OtpTest extends AppTest {

    /**
     * Sends the broadcast SMS Retriever sends, with the given status and consent intent as extras.
     * It then runs the main looper so the registered receiver handles it.
     */
    private static void smsRetrieved(int status, Intent consent) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(status)).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent));
        waitUntil(() -> true);
    }

    @Test
    public void signUpFromLoginRegistersWithTheSmsCode() {
        Register empty = open(Register.class);
        type(empty, R.id.name, "Meena Rao");
        empty.findViewById(R.id.register).performClick();
        assertEquals("Please fill all the fields", toast());
        // A refused form starts no activity.
        assertNull(next(empty));

        Verify_otp otp = signUp("Meena Rao", "meena@example.com", "9000000003", "meena123");
        assertEquals("meena@example.com", otp.getIntent().getStringExtra("Email"));
        assertEquals(Settings.Secure.getString(otp.getContentResolver(), Settings.Secure.ANDROID_ID), otp.getIntent().getStringExtra("Android_id"));
        assertEquals("An OTP has been send on +91 9000000003", text(otp.getWindow().getDecorView(), R.id.otp_mobile));
        otp.findViewById(R.id.verify_otp).performClick();
        waitUntil(() -> "Please enter the OTP".equals(toast()));
        assertNull(next(otp));

        // A timeout starts nothing, and only the success broadcast launches the consent intent for
        // a result.
        smsRetrieved(CommonStatusCodes.TIMEOUT, new Intent("consent"));
        assertNull(shadowOf(otp).getNextStartedActivityForResult());
        smsRetrieved(CommonStatusCodes.SUCCESS, new Intent("consent"));
        ShadowActivity.IntentForResult consent = shadowOf(otp).getNextStartedActivityForResult();
        assertEquals("consent", consent.intent.getAction());
        // Returns the SMS text as the consent result, and Verify_otp has to take 4821 out of it
        // and put it in the OTP view.
        shadowOf(otp).receiveResult(consent.intent, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Use 4821 to verify your FTS Travel account, ref 99999."));
        assertEquals("4821", ((OtpTextView) otp.findViewById(R.id.otp_view)).getOTP());

        verifyAndSignIn(otp, "9000000003", "meena123");
        // Signing in stores the registered name under "name" in MyPref.
        assertEquals("Meena Rao", prefs("MyPref").getString("name", null));
    }
}
