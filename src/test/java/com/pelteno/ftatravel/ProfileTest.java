/*
 * Follows the KYC profile through the four step buttons on Profile, the licence check, the three
 * image uploads and the screens that show stored documents. profile() opens Profile and waits for
 * the MyPref key status. A test therefore removes that key before opening Profile again, or the
 * wait would pass on the old value. steps() renders each step's label and lock state as one
 * string, and upload() drives one two-image step to its end. The long test signs up a new user,
 * walks every step, then compares the stored image paths with what Picasso is asked to load.
 */
package com.pelteno.ftatravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.PicassoProbe;

import in.aabhasjindal.otptextview.OtpTextView;

import java.io.File;

import org.junit.Test;

public class ProfileTest extends AppTest {

    /**
     * Each step shows its label followed by " | " when enabled or " (locked) | " when not, e.g.
     * "Upload Adhar Card 2 (locked) | ".
     */
    private static String steps(Activity screen) {
        View root = screen.getWindow().getDecorView();
        StringBuilder steps = new StringBuilder();
        for (int id : new int[]{R.id.step1, R.id.step2, R.id.step3, R.id.step4}) {
            steps.append(text(root, id)).append(root.findViewById(id).isEnabled() ? " | " : " (locked) | ");
        }
        return steps.toString();
    }

    private static Profile profile() {
        Profile profile = open(Profile.class);
        waitUntil(() -> prefs("MyPref").contains("status"));
        return profile;
    }

    @Test
    public void profileStepsFollowTheStoredDocuments() {
        signIn("2");
        Profile nothing = profile();
        // User 2 has no documents: only step 1 is open, and the status reads InComplete.
        assertEquals("Asha Singh", text(nothing.getWindow().getDecorView(), R.id.profile_name));
        assertEquals("9000000002", text(nothing.getWindow().getDecorView(), R.id.profile_phone));
        assertEquals("InComplete", text(nothing.getWindow().getDecorView(), R.id.status));
        assertEquals("Validate Drivery License step 1 | Upload Adhar Card 2 (locked) | Upload Drivery License Pic 3 (locked) | "
                + "Upload Pan card/Selfi 4 (locked) | ", steps(nothing));
        nothing.findViewById(R.id.step1).performClick();
        assertEquals(Profile_Dl_verification_api.class.getName(), next(nothing).getComponent().getClassName());

        // Removing status makes the next profile() wait for user 1's load instead of returning on
        // user 2's value.
        prefs("MyPref").edit().remove("status").commit();
        signIn("1");
        Profile all = profile();
        assertEquals("Verified", text(all.getWindow().getDecorView(), R.id.status));
        // User 1 has everything: step 1 shows the government check and is locked, and the other
        // steps are open for viewing their documents.
        assertEquals("Verified By GOV (locked) | Validated Succesfuuly | Validated Succesfuuly | Validated Succesfuuly | ", steps(all));
        // An open step with a stored document leads to its viewer, not to the upload screen.
        all.findViewById(R.id.step3).performClick();
        assertEquals(View_DL_Details.class.getName(), next(all).getComponent().getClassName());
    }

    @Test
    public void licenceCheckNeedsBothFieldsAndStaysOnAnUnknownLicence() {
        Profile_Dl_verification_api check = open(Profile_Dl_verification_api.class);
        // An empty submit sets both field errors and sends nothing.
        check.findViewById(R.id.submitButton).performClick();
        assertEquals("Field can't be empty", ((TextInputLayout) check.findViewById(R.id.error_license_num)).getError());
        assertEquals("Please enter valid birth date", ((TextInputLayout) check.findViewById(R.id.error_dob)).getError());

        type(check, R.id.license_number, "KA0120190001234");
        type(check, R.id.dob, "1991-01-01");
        check.findViewById(R.id.submitButton).performClick();
        // Valid input clears the birth-date error before the request. An unknown licence then
        // gives a toast and no next screen.
        assertNull(((TextInputLayout) check.findViewById(R.id.error_dob)).getError());
        waitUntil(() -> "No licence matches that number and birth date".equals(toast()));
        assertNull(next(check));
    }

    /** Picks the two images of a KYC step and uploads them; returns the next screen's intent. */
    private Intent upload(Adhar_Pan_KYC step, File first, File second) {
        // The first upload click must be refused because no images have been chosen yet.
        step.findViewById(R.id.upload).performClick();
        assertEquals("Please choose both images", toast());
        int[] buttons = {R.id.pick_first, R.id.pick_second};
        File[] images = {first, second};
        for (int i = 0; i < 2; i++) {
            step.findViewById(buttons[i]).performClick();
            // Each pick button must start ACTION_PICK for a result. The reply hands back the
            // file's Uri as if it had been chosen in a gallery.
            Intent pick = shadowOf(step).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(step).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(images[i])));
        }
        step.findViewById(R.id.upload).performClick();
        // The step screen finishes once its upload is accepted, and only then is the next step's
        // intent read.
        waitUntil(step::isFinishing);
        return next(step);
    }

    @Test
    public void aNewCustomerGoesFromTheLicenceCheckToEveryStepValidated() throws Exception {
        Verify_otp otp = signUp("Asha Singh", "asha.s@example.com", "9000000007", "asha777");
        ((OtpTextView) otp.findViewById(R.id.otp_view)).setOTP("5190");
        // Signing in after the code check makes this new user the one whose profile is shown.
        verifyAndSignIn(otp, "9000000007", "asha777");
        // The same placeholder image is used for every pick.
        File image = new File("stubs/server/backend/placeholder.png");
        Profile fresh = profile();
        fresh.findViewById(R.id.step1).performClick();
        Profile_Dl_verification_api check = open(Profile_Dl_verification_api.class, next(fresh));
        type(check, R.id.license_number, "KA0520210005678");
        type(check, R.id.dob, "1995-08-21");
        check.findViewById(R.id.submitButton).performClick();
        // A matching licence and birth date move on to the details screen.
        waitUntil(() -> shadowOf(check).peekNextStartedActivity() != null);

        Profile_Details_Adhar details = open(Profile_Details_Adhar.class, next(check));
        type(details, R.id.rtonumber, "KA0520210005678");
        type(details, R.id.holdername, "Asha Singh");
        details.findViewById(R.id.upload_adhar).performClick();
        // Saving the details shows a toast naming the holder, and the next KYC step opens after
        // it.
        waitUntil(() -> "Details saved for Asha Singh".equals(toast()));
        Intent step2 = next(details);
        assertEquals(Adhar_Pan_KYC.class.getName(), step2.getComponent().getClassName());

        // The first upload step returns the intent for the driving-licence step.
        Intent step3 = upload(open(Adhar_Pan_KYC.class, step2), image, image);
        // Cleared so that the partial profile() below waits for a fresh load.
        prefs("MyPref").edit().remove("status").commit();
        // A later missing document resets the earlier labels, but the uploaded step already opens its documents.
        Profile partial = profile();
        assertEquals("Validate Drivery License step 1 (locked) | Upload Adhar Card 2 | Upload Drivery License Pic 3 | "
                + "Upload Pan card/Selfi 4 (locked) | ", steps(partial));
        partial.findViewById(R.id.step2).performClick();
        // Step 2 is now uploaded, so it opens its viewer.
        assertEquals(View_Adhar_Details.class.getName(), next(partial).getComponent().getClassName());

        Intent step4 = upload(open(Driveri_license_Kyc.class, step3), image, image);
        Intent thanks = upload(open(Pan_Selfi_KYC.class, step4), image, image);
        // After the last step the profile thank-you screen opens, and its button goes to Home.
        assertEquals(Profile_thank.class.getName(), thanks.getComponent().getClassName());
        Profile_thank done = open(Profile_thank.class, thanks);
        done.findViewById(R.id.upload).performClick();
        assertEquals(Home.class.getName(), next(done).getComponent().getClassName());

        // Cleared again so that the final profile() reflects all the uploads.
        prefs("MyPref").edit().remove("status").commit();
        assertEquals("Verified By GOV (locked) | Validated Succesfuuly | Validated Succesfuuly | Validated Succesfuuly | ", steps(profile()));
        String selfie = prefs("MyPref").getString("e_p", "");
        // The selfie is saved under its own name, different from the PAN card's, although both
        // came from the same file.
        assertTrue(selfie, selfie.startsWith("kyc_3_e_p_"));
        assertFalse(selfie.equals(prefs("MyPref").getString("pancard", "")));

        // From here Picasso loads never finish, so the address each view asked for stays readable
        // in Picasso's record.
        PicassoProbe.install(done);
        View adhar = open(View_Adhar_Details.class).getWindow().getDecorView();
        View licence = open(View_DL_Details.class).getWindow().getDecorView();
        View pan = open(View_Pan_Selfi_Details.class).getWindow().getDecorView();
        // Waits until the two later screens have asked for their images. The PAN screen shows the
        // selfie in its adhar_backs view.
        waitUntil(() -> PicassoProbe.uriOf(pan, R.id.adhar_backs) != null && PicassoProbe.uriOf(licence, R.id.dl_back) != null);
        // Each viewer must load the backend base plus the path stored in MyPref.
        assertEquals(backend.base() + prefs("MyPref").getString("adhar_back", null), PicassoProbe.uriOf(adhar, R.id.adhar_backs));
        assertEquals(backend.base() + prefs("MyPref").getString("d_l", null), PicassoProbe.uriOf(licence, R.id.dl_front));
        assertEquals(backend.base() + selfie, PicassoProbe.uriOf(pan, R.id.adhar_backs));
    }
}
