/*
 * Covers the search path from Home through the vehicle list to each row's actions, plus adding a
 * vehicle and Home's own checks. search() signs in user 2, fills the address and both dates on
 * Home, and opens Product_items with the intent Home starts. Each list test therefore begins from
 * a real search. Rows are read from the list's RecyclerView through row(). The Add_Vehicle test
 * searches afterwards to find its vehicle.
 */
package com.pelteno.ftatravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelteno.ftatravel.Vehicle_owner_details.Vehicle_owner_details;

import org.junit.Test;

public class SearchTest extends AppTest {

    /**
     * The ADD extra is checked before the list opens, so a search that drops the address fails
     * here rather than showing up as an empty list.
     */
    private Product_items search(String address) {
        signIn("2");
        Home home = open(Home.class);
        type(home, R.id.address, address);
        type(home, R.id.start_date, "2026-12-20 10:00");
        type(home, R.id.end_date, "2026-12-23 15:30");
        home.findViewById(R.id.search).performClick();
        Intent intent = next(home);
        assertEquals(address, intent.getStringExtra("ADD"));
        return open(Product_items.class, intent);
    }

    @Test
    public void searchListsTheCityVansWithTheirRates() {
        Product_items items = search("MG Road, Bengaluru");
        // The search also stores the address and dates in BOOKPREF, where Product_details later
        // reads them.
        assertEquals("MG Road, Bengaluru", prefs("BOOKPREF").getString("state", null));
        assertEquals("2026-12-23 15:30", prefs("BOOKPREF").getString("end_date", null));
        assertEquals("MG Road, Bengaluru", ((Toolbar) items.findViewById(R.id.sec_test_toolbar)).getTitle().toString());
        assertEquals("2026-12-20 10:00", text(items.getWindow().getDecorView(), R.id.t_start_date));
        assertEquals("Car", ((TabLayout) items.findViewById(R.id.sec_tab_layout)).getTabAt(0).getText().toString());

        // Row 0 is the free vehicle. Its rates of 130 an hour, 2400 a day and 36000 a month are
        // the ones PricingTest computes with.
        View swift = row(items.getWindow().getDecorView(), R.id.car_recyclerview, 0);
        assertEquals("Swift Dzire", text(swift, R.id.van_name));
        assertEquals("2021 VXi", text(swift, R.id.model));
        assertEquals("Koramangala", text(swift, R.id.area_name));
        assertEquals("5.0KM", text(swift, R.id.km));
        assertEquals("2400", text(swift, R.id.perday));
        assertEquals("130", text(swift, R.id.hours));
        assertEquals("36000", text(swift, R.id.permonth));
        // Each rate's label is the first child of the rate view's parent, so this checks that
        // labels and values are paired.
        int[] rates = {R.id.hours, R.id.perday, R.id.permonth};
        String[] labels = {"Per hour", "Per day", "Per month"};
        for (int i = 0; i < rates.length; i++) {
            assertEquals(labels[i], ((TextView) ((ViewGroup) swift.findViewById(rates[i]).getParent()).getChildAt(0)).getText().toString());
        }
        // A free vehicle shows Book and hides Booked; row 1 is booked and shows the reverse.
        assertEquals(View.VISIBLE, swift.findViewById(R.id.booking).getVisibility());
        assertEquals(View.GONE, swift.findViewById(R.id.booked).getVisibility());

        View booked = row(items.getWindow().getDecorView(), R.id.car_recyclerview, 1);
        assertEquals("Innova Crysta", text(booked, R.id.van_name));
        assertEquals("3.9KM", text(booked, R.id.km));
        assertEquals(View.GONE, booked.findViewById(R.id.booking).getVisibility());
        assertEquals(View.VISIBLE, booked.findViewById(R.id.booked).getVisibility());

        // Scrolling reuses the booked row for the free Swift, which must be bookable again.
        RecyclerView list = items.findViewById(R.id.car_recyclerview);
        ((ProductAdapter) list.getAdapter()).onBindViewHolder((ProductAdapter.ProductViewHolder) list.getChildViewHolder(booked), 0);
        // Binding position 0 into the booked row's holder must reset both visibilities and the
        // button text.
        assertEquals(View.VISIBLE, booked.findViewById(R.id.booking).getVisibility());
        assertEquals(View.GONE, booked.findViewById(R.id.booked).getVisibility());
        assertEquals("Book", text(booked, R.id.booking));
    }

    @Test
    public void rowActionsOpenTheMapTheOwnerAndTheBooking() {
        Product_items items = search("MG Road, Bengaluru");
        View swift = row(items.getWindow().getDecorView(), R.id.car_recyclerview, 0);
        // The map action opens a geo URI built from the vehicle's latitude and longitude.
        swift.findViewById(R.id.show_on_map).performClick();
        Intent map = next(items);
        assertEquals("geo:12.9352,77.6245", map.getData().toString());

        swift.findViewById(R.id.booking).performClick();
        // Book passes the vehicle id as the ID extra, the same extra that PricingTest opens
        // Product_details with.
        assertEquals("1", next(items).getStringExtra("ID"));

        swift.findViewById(R.id.more_info).performClick();
        Intent more = next(items);
        assertEquals(Vehicle_owner_details.class.getName(), more.getComponent().getClassName());
        Vehicle_owner_details owner = open(Vehicle_owner_details.class, more);
        // The owner screen fills in after its load, so the test waits for the status text before
        // reading the name.
        waitForText(owner.getWindow().getDecorView(), R.id.status, "Verified By FTS Travel");
        assertEquals("Ravi Kumar", text(owner.getWindow().getDecorView(), R.id.profile_name));
    }

    @Test
    public void aCityWithoutVansOffersToJoin() {
        Product_items items = search("Marina Beach, Chennai");
        View root = items.getWindow().getDecorView();
        // With no vehicles for the address, the list shows the empty text and the car_no image
        // instead of rows.
        waitForText(root, R.id.no_text, "No Car Available");
        assertEquals(R.drawable.car_no, shadowOf(((ImageView) root.findViewById(R.id.no_bike)).getDrawable()).getCreatedFromResId());
        tap(items, items.findViewById(R.id.join));
        assertEquals(Add_Vehicle.class.getName(), next(items).getComponent().getClassName());
    }

    @Test
    public void addedVehicleIsListedForItsCity() {
        signIn("1");
        Add_Vehicle add = open(Add_Vehicle.class);
        // An empty form is refused with a toast.
        add.findViewById(R.id.add).performClick();
        assertEquals("Please fill all the fields", toast());
        int[] ids = {R.id.van_name, R.id.van_model, R.id.van_no, R.id.city, R.id.area_name, R.id.price};
        String[] values = {"Xylo", "2018 E8", "TN07GH3456", "Chennai", "Marina Beach", "1800"};
        for (int i = 0; i < ids.length; i++) type(add, ids[i], values[i]);
        add.findViewById(R.id.add).performClick();
        waitUntil(add::isFinishing);

        // A search as user 2 lists the vehicle that user 1 added, at 0.0KM.
        View xylo = row(search("Marina Beach, Chennai").getWindow().getDecorView(), R.id.car_recyclerview, 0);
        assertEquals("Xylo", text(xylo, R.id.van_name));
        assertEquals("0.0KM", text(xylo, R.id.km));
    }

    @Test
    public void homeRefusesEmptyFieldsAndSuggestsPlaces() {
        Home home = open(Home.class);
        // With nothing typed, search shows the toast and starts no screen.
        home.findViewById(R.id.search).performClick();
        assertEquals("Please enter the address and both dates", toast());
        assertEquals(null, next(home));

        AutoCompleteTextView address = home.findViewById(R.id.address);
        address.setText("mysuru");
        // The place suggestions arrive after a reply, so the test waits for the adapter; "mysuru"
        // must give exactly two places.
        waitUntil(() -> address.getAdapter() != null);
        ListAdapter places = address.getAdapter();
        assertEquals(2, places.getCount());
        assertEquals("Mysuru Palace, Mysuru", places.getItem(0));
        assertEquals("Gokulam, Mysuru", places.getItem(1));
    }

    @Test
    public void homeButtonsOpenTheOtherScreens() {
        Home home = open(Home.class);
        int[] buttons = {R.id.profile, R.id.history, R.id.owner_bookings, R.id.wallet};
        Class<?>[] screens = {Profile.class, Booking_history.class, Owner_booking_history.class, Booking_wallet.class};
        // Buttons and screens are paired by index, and each click must start its own screen.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
        assertTrue(home.findViewById(R.id.search).isEnabled());
    }
}
