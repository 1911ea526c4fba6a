/*
 * Checks how Product_details prices a booking from the dates and address stored in BOOKPREF and
 * from the user's wallet and profile state. price() prepares those preferences, opens the screen
 * for vehicle 1 and waits until the screen writes Diff_day, which marks a finished price load. The
 * tests then read the shown figures, the refusal path, the KYC gate on checkout and the coupon
 * replies. They also call calculate() directly with a table of duration rules.
 */
package com.pelteno.ftatravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class PricingTest extends AppTest {

    /**
     * clear() first drops keys left by an earlier call, so Diff_day appears only once this screen
     * has priced the booking. This matters when a test calls price() twice.
     */
    private Product_details price(String userId, String start, String end) {
        signIn(userId);
        prefs("BOOKPREF").edit().clear().putString("state", "MG Road, Bengaluru").putString("start_date", start).putString("end_date", end).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Product_details.class).putExtra("ID", "1");
        Product_details details = open(Product_details.class, intent);
        waitUntil(() -> prefs("BOOKPREF").contains("Diff_day"));
        return details;
    }

    @Test
    public void bookingIsPricedForTheDatesAndWallet() {
        View root = price("2", "2026-12-20 10:00", "2026-12-23 15:30").getWindow().getDecorView();
        assertEquals("Swift Dzire", text(root, R.id.van_name));
        assertEquals("3 D 5 H", text(root, R.id.duration));
        // 3 days and 5 hours at 2400 a day: 7200 + 5 x 130, less 20% for 2 to 10 days, plus 9% twice.
        assertEquals("7850", text(root, R.id.price));
        // The discount is 20% of 7850, which is 1570. Each 9% tax is taken on the undiscounted
        // 7850: 706.5 is shown as 706.
        assertEquals("1570", text(root, R.id.discount));
        assertEquals("706", text(root, R.id.gst));
        assertEquals("706", text(root, R.id.sgst));
        assertEquals("500", text(root, R.id.amounts));
        // The amount due is 7850 - 1570 + 706 + 706 - 500 from the wallet = 7192. It shows as
        // 7192.0 once the wallet is taken off, and the same text is saved as the BOOKPREF price.
        assertEquals("7192.0", text(root, R.id.tot_amount));
        // User 2's profile is not complete, and the checkout test relies on this.
        assertEquals("Incomplete", text(root, R.id.profile_status));
        assertEquals("7192.0", prefs("BOOKPREF").getString("price", null));
        assertEquals("9000000001", prefs("BOOKPREF").getString("v_mobileNumber", null));
    }

    @Test
    public void refusedPriceClosesTheWaitWithTheReason() {
        signIn("2");
        // The end date lies before the start, so the price load is refused with that reason.
        prefs("BOOKPREF").edit().clear().putString("start_date", "2026-12-21 10:00").putString("end_date", "2026-12-20 10:00").commit();
        open(Product_details.class, new Intent(RuntimeEnvironment.getApplication(), Product_details.class).putExtra("ID", "1"));
        waitUntil(() -> "The end must come after the start".equals(toast()));
        // The refusal must also dismiss the wait dialog opened for the load.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkoutWaitsForKycUntilTheProfileIsComplete() {
        Product_details incomplete = price("2", "2026-12-20 10:00", "2026-12-21 10:00");
        incomplete.findViewById(R.id.checkout).performClick();
        // An incomplete profile gets a dialog instead of the booking screen. Its positive button
        // leads to the licence check, and idling the main looper lets queued work run before next
        // is read.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Profile InCompleted", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Profile_Dl_verification_api.class.getName(), next(incomplete).getComponent().getClassName());

        // User 1's profile is complete, so checkout goes straight to the payment screen.
        Product_details complete = price("1", "2026-12-20 10:00", "2026-12-21 10:00");
        assertEquals("Complete", text(complete.getWindow().getDecorView(), R.id.profile_status));
        complete.findViewById(R.id.checkout).performClick();
        assertEquals(Enter_booking_details.class.getName(), next(complete).getComponent().getClassName());
    }

    @Test
    public void couponCodeReachesTheServer() {
        Product_details details = price("2", "2026-12-20 10:00", "2026-12-21 10:00");
        type(details, R.id.enter_code, "FTS100");
        details.findViewById(R.id.coupen_code).performClick();
        // Each coupon reply is logged under the Response_code tag, so the number of log lines
        // shows when each reply has arrived.
        waitUntil(() -> ShadowLog.getLogsForTag("Response_code").size() == 1);
        assertEquals("{\"result\":\"true\",\"coupen_code\":\"FTS100\",\"discount\":\"100\"}", ShadowLog.getLogsForTag("Response_code").get(0).msg);
        type(details, R.id.enter_code, "NOPE");
        details.findViewById(R.id.coupen_code).performClick();
        waitUntil(() -> ShadowLog.getLogsForTag("Response_code").size() == 2);
        assertEquals("{\"result\":\"false\",\"message\":\"Invalid coupon code\"}", ShadowLog.getLogsForTag("Response_code").get(1).msg);
    }

    @Test
    public void calculateFollowsTheDurationRules() {
        Product_details details = price("2", "2026-12-20 10:00", "2026-12-21 10:00");
        View root = details.getWindow().getDecorView();
        // {wallet, price a day, days, hours, price, discount, gst, amount due, booking amount}
        String[][] cases = {
                {"0", "2400", "1", "0", "2400", "0", "216", "2832", "2832"},          // whole days
                {"0", "2400", "1", "5", "4270", "0", "274", "4818", "4818"},          // up to 6 hours: 40% extra
                {"0", "2400", "1", "10", "4440", "0", "333", "5106", "5106"},         // 7 to 12 hours: 20% extra
                {"0", "2400", "1", "15", "4350", "0", "391", "5132", "5132"},         // over 12 hours: none
                {"0", "2400", "3", "0", "7200", "1440", "648", "7056", "7056"},       // 2 to 10 days: 20% off
                {"0", "2400", "15", "0", "36000", "18000", "3240", "24480", "24480"}, // 11 to 29 days: half price
                {"0", "2400", "30", "0", "36000", "0", "3240", "42480", "42480"},     // a whole month at half price
                {"500", "2400", "1", "0", "2400", "0", "216", "2332.0", "2332.0"},    // the wallet pays part
                {"5000", "2400", "1", "0", "2400", "0", "216", "0", "2832"},          // the wallet pays all
        };
        // Each row is {wallet, rate a day, days, hours} in and five shown figures out. For 1 day 5
        // hours: 2400 + 5 x 130 = 3050, plus 40% = 4270, with 9% tax on 3050 = 274, so 4270 + 274
        // + 274 = 4818. For 15 days: 36000 less half (18000) plus 3240 twice = 24480.
        for (String[] c : cases) {
            // calculate runs on the already loaded screen, so each row overwrites the views set by
            // the row before.
            details.calculate(c[0], c[1], c[2], c[3]);
            String got = text(root, R.id.price) + " " + text(root, R.id.discount) + " " + text(root, R.id.gst) + " "
                    + text(root, R.id.tot_amount) + " " + text(root, R.id.maintance);
            // The row itself is the failure message, so a failing case names its inputs. The last
            // two rows show that the booking amount follows the amount due, except when the wallet
            // covers everything, where it keeps the full 2832.
            assertEquals(String.join(",", c), c[4] + " " + c[5] + " " + c[6] + " " + c[7] + " " + c[8], got);
        }
    }
}
