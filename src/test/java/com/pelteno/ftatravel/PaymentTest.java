/*
 * Drives the payment and confirmation screens under Robolectric against the inherited test
 * backend. Each screen test first stores a priced booking in the BOOKPREF preferences through
 * priced(), and the screens read it from there rather than from their intents. The pay test
 * switches the backend between refusing and paying an order. The token test calls ServiceWrapper
 * directly. The confirmation test opens Thank_you with the order and payment ids that a successful
 * payment passes on.
 */
package com.pelteno.ftatravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelteno.ftatravel.Auth.ServiceWrapper;
import com.pelteno.ftatravel.models.Token_Res;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PaymentTest extends AppTest {

    /**
     * Signs in user 1 and stores every BOOKPREF key the two screens show or send. The figures
     * match PricingTest's one-day case: price and maintance are 2832, which is 2400 plus the 216
     * gst taken twice.
     */
    private void priced() {
        signIn("1");
        prefs("BOOKPREF").edit().putString("van_name", "Swift Dzire").putString("van_model", "2021 VXi")
                .putString("start_date", "2026-12-20 10:00").putString("end_date", "2026-12-21 10:00").putString("price", "2832")
                .putString("state", "MG Road, Bengaluru").putString("vehicle_loc", "Bengaluru").putString("v_mobileNumber", "9000000001")
                .putString("latitude", "12.9352").putString("longitude", "77.6245").putString("actual_price", "2400")
                .putString("maintance", "2832").putString("gst", "216").commit();
    }

    @Test
    public void payShowsTheSummaryAndOnlyAPaidOrderConfirms() {
        priced();
        Enter_booking_details pay = open(Enter_booking_details.class);
        View root = pay.getWindow().getDecorView();
        assertEquals("Swift Dzire", text(root, R.id.van_name));
        assertEquals("2021 VXi", text(root, R.id.van_model));
        assertEquals("2832", text(root, R.id.price));

        // The backend does not pay orders yet, so the click must end in the retry toast, and the
        // test expects no screen to be started.
        pay.findViewById(R.id.pay).performClick();
        waitUntil(() -> "Payment not completed. Please try again.".equals(toast()));
        assertNull(next(pay));

        // From here the backend reports the order as paid, so the same button now leads to
        // Thank_you.
        backend.setPaysOrders(true);
        pay.findViewById(R.id.pay).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent thanks = next(pay);
        assertEquals(Thank_you.class.getName(), thanks.getComponent().getClassName());
        // The booking id is the order id, which begins with ORDER; the payment id only has to be
        // non-empty.
        assertTrue(thanks.getStringExtra("Booking_id").startsWith("ORDER"));
        assertFalse(thanks.getStringExtra("Payment_id").isEmpty());
    }

    @Test
    public void tokenCallAnswersForTheOrder() throws Exception {
        // execute() runs each Retrofit call synchronously, so the replies can be read without
        // waiting.
        ServiceWrapper wrapper = new ServiceWrapper(null);
        Token_Res first = wrapper.getTokenCall("1", "FTSTRAVEL", "ORDER1", "2832").execute().body();
        Token_Res again = wrapper.getTokenCall("1", "FTSTRAVEL", "ORDER1", "2832").execute().body();
        Token_Res other = wrapper.getTokenCall("1", "FTSTRAVEL", "ORDER2", "2832").execute().body();
        // Asking twice for ORDER1 must give the same token, while ORDER2 gets another; a fresh
        // order is not yet paid.
        assertEquals(first.getToken(), again.getToken());
        assertNotEquals(first.getToken(), other.getToken());
        assertFalse(first.isPaid());

        AtomicBoolean headersAdded = new AtomicBoolean();
        // The interceptor only records that it ran and passes the request on unchanged, which
        // shows that the wrapper puts the given interceptor on the call chain.
        new ServiceWrapper(chain -> {
            headersAdded.set(true);
            return chain.proceed(chain.request());
        }).getTokenCall("1", "FTSTRAVEL", "ORDER3", "2832").execute();
        assertTrue(headersAdded.get());
    }

    @Test
    public void confirmedBookingShowsItsDetailsAndActions() {
        priced();
        // The extras are what Enter_booking_details passes on success; the vehicle and dates come
        // from priced().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Thank_you.class).putExtra("Booking_id", "ORDER7").putExtra("Payment_id", "TOKEN7");
        Thank_you thanks = open(Thank_you.class, intent);
        View root = thanks.getWindow().getDecorView();
        assertEquals("Swift Dzire", text(root, R.id.van_Name));
        assertEquals("Bengaluru", text(root, R.id.vehicle_loc));
        assertEquals("2026-12-21 10:00", text(root, R.id.end_datess));

        // Phone, track and details each start one screen, read in turn with next. They are a dial
        // of the stored v_mobileNumber, a maps address built from the stored latitude and
        // longitude, and the booking history.
        root.findViewById(R.id.phone).performClick();
        Intent dial = next(thanks);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000001", dial.getDataString());
        root.findViewById(R.id.track).performClick();
        assertEquals("http://maps.google.com/maps?daddr=12.9352,77.6245", next(thanks).getDataString());
        root.findViewById(R.id.b_details).performClick();
        assertEquals(Booking_history.class.getName(), next(thanks).getComponent().getClassName());

        // Download loads the invoice into the WebView. Its URL carries the stored start date,
        // actual_price 2400, the booking amount 2832 taken from maintance, the stored gst for both
        // gst and sgst, and the Payment_id as p_mode.
        root.findViewById(R.id.download).performClick();
        WebView web = thanks.findViewById(R.id.webview);
        String invoice = shadowOf(web).getLastLoadedUrl();
        assertTrue(invoice, invoice.startsWith(backend.base() + "android_API/Booking_Invoice.php?username=Asha Singh&startdate=2026-12-20 10:00"));
        assertTrue(invoice, invoice.endsWith("&booking_id=ORDER7&actual_price=2400&booking_amount=2832&gst=216&sgst=216&mobile=9000000002&p_mode=TOKEN7"));

        // A wait dialog is showing while the invoice page loads.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Once the page has loaded, the wait ends and the invoice goes to the printer.
        shadowOf(web).getWebViewClient().onPageFinished(web, invoice);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Back asks for confirmation and leaves the screen open.
        thanks.onBackPressed();
        assertEquals("Are you sure you want to exit?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertFalse(thanks.isFinishing());
    }
}
