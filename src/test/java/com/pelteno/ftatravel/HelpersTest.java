/*
 * Robolectric tests of standalone helpers and adapters, each run against the backend that AppTest
 * starts. One test opens every app activity declared in the manifest, with a signed-in user and a
 * booking window set. The others check RSA encryption against a generated key pair and check that
 * the loading dialog shows only once. They also check that the slider and list adapters bind the
 * given data, format start and end times, and clear the status when a row is rebound.
 */
package com.pelteno.ftatravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelteno.ftatravel.adapter.ImageSliderAdapter;
import com.pelteno.ftatravel.adapter.OwnerBookingHistoryCheckAdapter;
import com.pelteno.ftatravel.adapter.Owner_booking_Adapter;
import com.pelteno.ftatravel.utility.LoadingDialog;
import com.pelteno.ftatravel.utility.RSAUtility;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HelpersTest extends AppTest {

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        signIn("1");
        // Stores a signed-in user and a booking window before any screen opens, so each screen
        // starts with that preference state.
        prefs("BOOKPREF").edit().putString("start_date", "2026-12-20 10:00").putString("end_date", "2026-12-21 10:00").commit();
        // GET_ACTIVITIES fills app.activities with the manifest's activity entries.
        PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
        int opened = 0;
        for (ActivityInfo screen : app.activities) {
            // Skips activities from libraries, whose class names lie outside the app package.
            if (!screen.name.startsWith("com.pelteno.ftatravel.")) continue;
            // A screen that throws during setup fails the test, and one already destroyed fails
            // the assertion; either way the class name is the message.
            assertFalse(screen.name, open(Class.forName(screen.name).asSubclass(Activity.class)).isDestroyed());
            opened++;
        }
        // Pins the number of app activities, so adding or removing a screen in the manifest means
        // changing this count.
        assertEquals(33, opened);
    }

    @Test
    public void rsaEncryptionOpensWithTheMatchingPrivateKey() throws Exception {
        // Uses a fresh RSA key pair on each run, and RSAUtility is given only the public key, as
        // Base64 of its encoded form.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String sealed = RSAUtility.encrypt("amount=2832&currency=INR", Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        // Decrypting with the private key under PKCS#1 padding has to give back the plain text, so
        // RSAUtility's output must match this transformation.
        assertEquals("amount=2832&currency=INR", new String(cipher.doFinal(Base64.decode(sealed, Base64.DEFAULT)), "UTF-8"));
        // A key string that does not parse gives null, not an exception.
        assertEquals(null, RSAUtility.encrypt("text", "not a key"));
    }

    @Test
    public void loadingDialogShowsOnceAndCancels() {
        AppCompatActivity screen = open(Ride_cancel_thankYou.class);
        LoadingDialog.showLoadingDialog(screen, "Please Wait");
        // A second call while the first dialog is showing must not open another, so exactly one
        // shown dialog is counted.
        LoadingDialog.showLoadingDialog(screen, "Please Wait");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // cancelLoading is static and takes no argument, and the test expects it to close the
        // dialog shown above.
        LoadingDialog.cancelLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adaptersBindTheGivenData() {
        AppCompatActivity screen = open(Ride_cancel_thankYou.class);
        // A bare FrameLayout is the parent for the slider page and the row views, with no pager or
        // list around them.
        FrameLayout pager = new FrameLayout(screen);
        ImageSliderAdapter slider = new ImageSliderAdapter(screen, new ArrayList<>(Arrays.asList(R.drawable.smiley, R.drawable.car_no)));
        // Position 1 maps to the second drawable, car_no, which the later assertion checks.
        Object page = slider.instantiateItem(pager, 1);
        assertEquals(2, slider.getCount());
        // The created page is added to the container as its first child, and that child is the
        // object instantiateItem returned.
        assertTrue(slider.isViewFromObject(pager.getChildAt(0), page));
        ImageView image = ((View) page).findViewById(R.id.slider_imageview);
        assertEquals(R.drawable.car_no, shadowOf(image.getDrawable()).getCreatedFromResId());

        Booking_wallet_adapter wallet = new Booking_wallet_adapter(screen,
                new ArrayList<>(Arrays.asList(new Booking_wallet_item("1500", "Paid", "ravi@upi", "2026-12-01 18:00"))));
        RecyclerView.ViewHolder payout = wallet.onCreateViewHolder(pager, 0);
        wallet.onBindViewHolder((Booking_wallet_adapter.BookingViewHolder) payout, 0);
        // Joins the four texts of the payout row with spaces, so one assertion checks amount,
        // status, UPI id and date in that order.
        assertEquals("1500 Paid ravi@upi 2026-12-01 18:00", text(payout.itemView, R.id.pending_amount) + " " + text(payout.itemView, R.id.payment_status)
                + " " + text(payout.itemView, R.id.account_upi) + " " + text(payout.itemView, R.id.date_time));

        Booking_history_item ride = new Booking_history_item("Ertiga", "van_3.png", "12.3297", "76.6304", "polution_3.png", "rc_3.png",
                "insurance_3.png", "3", "2026-12-16 08:00", "2026-12-18 20:15", "Mysuru Palace, Mysuru", "Mysuru", "9000000001", "KA09EF9012",
                "102", "4720", "3", "2", "360", "360", "Online", "4000");
        OwnerBookingHistoryCheckAdapter check = new OwnerBookingHistoryCheckAdapter(screen, new ArrayList<>(Arrays.asList(ride)));
        OwnerBookingHistoryCheckAdapter.BookingViewHolder row = check.onCreateViewHolder(pager, 0);
        check.onBindViewHolder(row, 0);
        // Clicking vehicle details starts a screen that carries the ride's RC file name under the
        // RC extra.
        row.itemView.findViewById(R.id.vehicle_details).performClick();
        assertEquals("rc_3.png", next(screen).getStringExtra("RC"));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void rideRowsShowTheTimeOfDayAndOnlyTheirOwnStatus() {
        AppCompatActivity screen = open(Ride_cancel_thankYou.class);
        FrameLayout parent = new FrameLayout(screen);
        ArrayList<Owner_booking_history_item> rides = new ArrayList<>();
        for (String status : new String[]{"3", "4"}) {
            rides.add(new Owner_booking_history_item("Ertiga", "van_3.png", "12.3297", "76.6304", "polution_3.png", "insurance_3.png", "rc_3.png",
                    status, "2026-12-16 12:00", "2026-12-18 20:15", "Mysuru Palace, Mysuru", "Mysuru", "9000000001", "KA09EF9012",
                    "102", "4720", "2", "3", "9000000002"));
        }
        // The Booking_history_item lists are copied from Owner_booking_history_item values, so
        // that class must extend Booking_history_item. Raw types let one loop drive all three
        // adapters.
        RecyclerView.Adapter[] adapters = {new Booking_history_Adapter(screen, new ArrayList<Booking_history_item>(rides)),
                new Owner_booking_Adapter(screen, rides), new OwnerBookingHistoryCheckAdapter(screen, new ArrayList<Booking_history_item>(rides))};
        for (RecyclerView.Adapter adapter : adapters) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(row, 0);
            assertEquals("16 Dec, 2026 12:0", text(row.itemView, R.id.start));
            assertEquals("18 Dec, 2026 20:15", text(row.itemView, R.id.end));
            // Status 3 shows as Running.
            assertEquals("Running", text(row.itemView, R.id.ride_stat));
            // The same row, recycled for a completed ride and then for the running one again.
            adapter.onBindViewHolder(row, 1);
            // Status 4 leaves the status text empty, so binding has to clear the text rather than
            // keep what the recycled row showed.
            assertEquals("", text(row.itemView, R.id.ride_stat));
            adapter.onBindViewHolder(row, 0);
            // After the status-4 bind, rebinding the status-3 ride leaves no status image, so
            // binding resets the image as well.
            assertEquals(null, ((ImageView) row.itemView.findViewById(R.id.status_img)).getDrawable());
        }
    }
}
