/*
 * Robolectric tests of the ride-history, owner, wallet and document screens, driven through their
 * tabs and list rows against the backend that AppTest starts. Helpers select a pager tab and wait
 * for its fragment's view, and they read the tab titles. Other helpers hold or drop raw
 * connections on a local ServerSocket that never answers. The tests cover a user's rides by
 * status, an empty history, an owner's bookings, failed calls after their screens are gone, and
 * the wallet with a bank confirmation.
 */
package com.pelteno.ftatravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelteno.ftatravel.Owner.OCancelRide;
import com.pelteno.ftatravel.Owner.OCompleteRide;
import com.pelteno.ftatravel.Owner.OUpcommingRide;
import com.pelteno.ftatravel.Owner.Redeem_status;
import com.pelteno.ftatravel.fragment.CompleteRide;
import com.pelteno.ftatravel.fragment.UpcommingRide;
import com.squareup.picasso.PicassoProbe;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HistoryTest extends AppTest {

    /** The view of the tab at position, once the pager has made it. */
    private static View tab(AppCompatActivity activity, int position, Class<? extends Fragment> page) {
        ((ViewPager) activity.findViewById(R.id.sec_test_viewpager)).setCurrentItem(position);
        // Setting the current item only asks the pager for the page, so the main looper is run
        // until a fragment of that class has a view.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getClass() == page && f.getView() != null));
        // Matches the class exactly, so a subclass such as CancelRide is never taken for
        // UpcommingRide.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getClass() == page).findFirst().get().getView();
    }

    private static String tabTitles(AppCompatActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.sec_tab_layout);
        StringBuilder titles = new StringBuilder();
        // Joins the tab labels with single spaces and trims the trailing one, giving "Complete
        // Cancelled Upcomming" for three tabs.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append(' ');
        return titles.toString().trim();
    }

    @Test
    public void myRidesListEachStatusWithItsActions() {
        // Signs in as user 2, whose bookings on the backend supply the rows checked below.
        signIn("2");
        Booking_history history = open(Booking_history.class);
        assertEquals("Booking History", history.getSupportActionBar().getTitle());
        assertEquals("Complete Cancelled Upcomming", tabTitles(history));

        // Tab 0 is Complete. row waits for the first ride and lays the list out so the row has a
        // view.
        View completed = row(tab(history, 0, CompleteRide.class), R.id.book_recycler, 0);
        assertEquals("Swift Dzire", text(completed, R.id.van_name));
        assertEquals("2 Nov, 2026 10:30", text(completed, R.id.start));
        // The completed status is an image, not text, and it is checked by the mipmap it was
        // created from.
        assertEquals(R.mipmap.completed, shadowOf(((ImageView) completed.findViewById(R.id.status_img)).getDrawable()).getCreatedFromResId());
        completed.findViewById(R.id.vehicle_details).performClick();
        // For a completed ride, vehicle details opens the completed message screen instead of the
        // vehicle documents.
        assertEquals(Ride_Completed_Thank.class.getName(), next(history).getComponent().getClassName());

        // Tab 2 is Upcomming, and its view is kept because two rows are read from it.
        View upcoming = tab(history, 2, UpcommingRide.class);
        View booked = row(upcoming, R.id.book_recycler, 0);
        assertEquals("Booked(Not Started)", text(booked, R.id.ride_stat));
        assertEquals("24", text(booked, R.id.start_date_d));
        assertEquals("Dec", text(booked, R.id.start_date_m));
        // Hour and minute are not zero-padded, so nine o'clock reads 9:0.
        assertEquals("26 Dec, 2026 9:0", text(booked, R.id.end));
        assertEquals("8496", text(booked, R.id.price));
        booked.findViewById(R.id.vehicle_details).performClick();
        // A booked ride that has not started opens the not-started message instead of the
        // documents.
        assertEquals(Ride_not_started_thanku.class.getName(), next(history).getComponent().getClassName());
        booked.findViewById(R.id.booking_details).performClick();
        // The details screen is opened from the intent the click started, and its text must list
        // booking id, vehicle name and vehicle number, one per line.
        Booking_details details = open(Booking_details.class, next(history));
        assertTrue(text(details.getWindow().getDecorView(), R.id.details).contains("Booking id: 101\nVehicle: Innova Crysta\nVehicle number: KA03CD5678"));
        booked.findViewById(R.id.follow_direction).performClick();
        // Follow direction starts a view intent whose data is a maps address ending in the
        // destination as latitude,longitude.
        assertEquals("http://maps.google.com/maps?daddr=12.9784,77.6408", next(history).getDataString());

        // The second row is the running ride, and its vehicle details carry the three document
        // file names as extras.
        View running = row(upcoming, R.id.book_recycler, 1);
        assertEquals("Running", text(running, R.id.ride_stat));
        running.findViewById(R.id.vehicle_details).performClick();
        Intent documents = next(history);
        assertEquals("rc_3.png", documents.getStringExtra("RC"));
        assertEquals("polution_3.png", documents.getStringExtra("POLUTION"));
        assertEquals("insurance_3.png", documents.getStringExtra("INSURANCE"));

        // Installed before Vehicle_Details opens, so the image loads it starts can be read back
        // with uriOf.
        PicassoProbe.install(history);
        View vehicle = open(Vehicle_Details.class, documents).getWindow().getDecorView();
        // Waits for the insurance image. Each document address has to be the backend base followed
        // by the file name from the extras.
        waitUntil(() -> PicassoProbe.uriOf(vehicle, R.id.insurance) != null);
        assertEquals(backend.base() + "rc_3.png", PicassoProbe.uriOf(vehicle, R.id.rc));
        assertEquals(backend.base() + "polution_3.png", PicassoProbe.uriOf(vehicle, R.id.polution));
        assertEquals(backend.base() + "insurance_3.png", PicassoProbe.uriOf(vehicle, R.id.insurance));
    }

    @Test
    public void noRidesOffersASearch() {
        signIn("1");
        Booking_history history = open(Booking_history.class);
        View page = tab(history, 0, CompleteRide.class);
        // User 1 has no completed rides as a customer, so the tab shows the empty text and the
        // search button.
        waitForText(page, R.id.no_text, "No Any Booking Found");
        // tap sends a real touch at the button's centre, so the button has to be shown and laid
        // out, unlike with performClick.
        tap(history, page.findViewById(R.id.join));
        assertEquals(Home.class.getName(), next(history).getComponent().getClassName());
        Ride_cancel_thankYou cancelled = open(Ride_cancel_thankYou.class);
        // Ride_cancel_thankYou keeps its parent's layout and onCreate and only replaces the title
        // and message in its instance initializer, which runs before onCreate.
        assertEquals("This ride was cancelled.", text(cancelled.getWindow().getDecorView(), R.id.message));
    }

    @Test
    public void ownerSeesTheBookingsOfTheirVehicles() {
        signIn("1");
        Owner_booking_history owner = open(Owner_booking_history.class);
        assertEquals("Complete Cancelled Upcomming", tabTitles(owner));
        // As an owner, user 1 sees the bookings of their vehicles on tab 2, with price and pickup
        // location.
        View booked = row(tab(owner, 2, OUpcommingRide.class), R.id.book_recycler, 0);
        assertEquals("8496", text(booked, R.id.price));
        assertEquals("MG Road, Bengaluru", text(booked, R.id.location));
        booked.findViewById(R.id.booking_details).performClick();
        Owner_booking_details details = open(Owner_booking_details.class, next(owner));
        // The owner's details list the customer id, the customer's number and the vehicle id, one
        // per line.
        assertTrue(text(details.getWindow().getDecorView(), R.id.details).contains("Customer id: 2\nCustomer's number: 9000000002\nVehicle id: 2"));
        booked.findViewById(R.id.user_details).performClick();
        // User details passes the customer id as the C_ID extra.
        assertEquals("2", next(owner).getStringExtra("C_ID"));

        View completed = row(tab(owner, 0, OCompleteRide.class), R.id.book_recycler, 0);
        completed.findViewById(R.id.user_details).performClick();
        // On a completed booking, the same button opens the completed message screen instead.
        assertEquals(Ride_Completed_Thank.class.getName(), next(owner).getComponent().getClassName());

        PicassoProbe.install(owner);
        // Opens User_Details directly with customer id 1. Each document address is the backend
        // base plus a file name ending in that id.
        Intent customer = new Intent(RuntimeEnvironment.getApplication(), User_Details.class).putExtra("C_ID", "1");
        View documents = open(User_Details.class, customer).getWindow().getDecorView();
        waitUntil(() -> PicassoProbe.uriOf(documents, R.id.dl) != null);
        assertEquals(backend.base() + "adhar_front_1.png", PicassoProbe.uriOf(documents, R.id.adhar_frontened));
        assertEquals(backend.base() + "pancard_1.png", PicassoProbe.uriOf(documents, R.id.pan_card));
        assertEquals(backend.base() + "dl_front_1.png", PicassoProbe.uriOf(documents, R.id.dl));
        assertEquals(backend.base() + "selfie_1.png", PicassoProbe.uriOf(documents, R.id.profile));
    }

    /** Takes each call the app makes within a second, answering none. */
    private static List<Socket> calls(ServerSocket server) throws IOException {
        List<Socket> calls = new ArrayList<>();
        // Each accept waits at most one second. The first timeout ends the loop and returns every
        // connection accepted so far, which can be none.
        server.setSoTimeout(1000);
        try {
            while (true) calls.add(server.accept());
        } catch (SocketTimeoutException none) {
            return calls;
        }
    }

    /** Closes the held calls unanswered, and the ones the app's connection retries on, as a failing server does. */
    private static void drop(ServerSocket server, List<Socket> held) throws IOException {
        // Closing connections can make the app's HTTP client retry, so the server is polled again
        // after each round. The loop ends only when a whole second passes with no new call.
        while (!held.isEmpty()) {
            for (Socket call : held) call.close();
            held = calls(server);
        }
        // Runs the main looper so the error callbacks from the closed calls are delivered.
        waitUntil(() -> true);
    }

    @Test
    public void droppedCallsEndTheSpinnerAndSpareALeftScreen() throws Exception {
        signIn("1");
        try (ServerSocket server = new ServerSocket(0)) {
            // Points the app at a port that accepts connections but never replies, so every
            // request hangs until it is dropped.
            System.setProperty("ftatravel.base", "http://127.0.0.1:" + server.getLocalPort() + "/travel/stay/");
            ActivityController<Owner_booking_history> owner = Robolectric.buildActivity(Owner_booking_history.class).setup();
            // Opening the Cancelled tab and the search results starts their requests, which are
            // all collected before either screen is destroyed.
            tab(owner.get(), 1, OCancelRide.class);
            Intent search = new Intent(RuntimeEnvironment.getApplication(), Product_items.class).putExtra("ADD", "MG Road, Bengaluru");
            ActivityController<Product_items> results = Robolectric.buildActivity(Product_items.class, search).setup();
            List<Socket> unanswered = calls(server);
            // Both screens are destroyed before their calls fail, so the error callbacks arrive
            // after the screens are gone and must not crash the run.
            owner.destroy();
            results.destroy();
            drop(server, unanswered);

            Owner_booking_history open = open(Owner_booking_history.class);
            // A fresh owner screen whose requests fail while it is open has to hide its progress
            // bar and toast the connection error.
            View page = tab(open, 2, OUpcommingRide.class);
            drop(server, calls(server));
            waitUntil(() -> page.findViewById(R.id.book_progressbar).getVisibility() == View.GONE);
            assertEquals("Server linking failed !!! Check your Internet Connection.", toast());
        }
    }

    @Test
    public void walletShowsTheBalanceAndLastPayout() {
        signIn("1");
        Booking_wallet wallet = open(Booking_wallet.class);
        View root = wallet.getWindow().getDecorView();
        // Waits until the balance is shown, then checks the amount and date of the last payout.
        waitForText(root, R.id.amou, "1164");
        assertEquals("1500", text(root, R.id.paid_amount));
        assertEquals("2026-12-01 18:00", text(root, R.id.paid_date));
        // The wallet's two tabs, with the titles spelled as the screen sets them.
        assertEquals("Toady Reedem", tabTitles(wallet));
        wallet.findViewById(R.id.reedem_status).performClick();
        assertEquals(Redeem_status.class.getName(), next(wallet).getComponent().getClassName());

        // The bank-added screen shows its four extras unchanged in four text views.
        Intent bank = new Intent(RuntimeEnvironment.getApplication(), Thanku_bank_added.class).putExtra("BANK_ACC_NO", "001122")
                .putExtra("IFSC", "SBIN0001").putExtra("BANK_NAME", "SBI").putExtra("branch_add", "Koramangala");
        View added = open(Thanku_bank_added.class, bank).getWindow().getDecorView();
        assertEquals("001122 SBIN0001 SBI Koramangala", text(added, R.id.acc_no) + " " + text(added, R.id.ifsc) + " "
                + text(added, R.id.bank_name) + " " + text(added, R.id.branch_address));
    }
}
