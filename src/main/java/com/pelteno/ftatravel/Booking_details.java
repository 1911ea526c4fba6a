/*
 * Lists a booking's details as "label: value" lines in one TextView. The values are read from the
 * string extras named in rows. Owner_booking_details reuses this screen with its own rows.
 */
package com.pelteno.ftatravel;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the booking extras that Booking_history_Adapter sends, one labelled line each.
 */
public class Booking_details extends AppCompatActivity {

    /**
     * Each extra key with the label it is shown under.
     */
    protected String[][] rows = {
            {"B_ID", "Booking id"}, {"VAN_NAME", "Vehicle"}, {"VAN_NO", "Vehicle number"},
            {"BOOK_LOC", "Booking location"}, {"V_LOC", "Vehicle location"}, {"START_DATE", "From"},
            {"END_DATE", "To"}, {"RIDE_START", "Ride status"}, {"V_MOBILE", "Owner's number"},
            {"ACTUAL_AMOUNT", "Price"}, {"GST", "GST"}, {"SGST", "SGST"}, {"B_AMOUNT", "Booking amount"},
            {"PAYMENT_MODE", "Payment mode"}, {"PRODUCT_ID", "Vehicle id"}, {"CUS_ID", "Customer id"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_details);
        StringBuilder details = new StringBuilder();
        // Rows are shown in array order. An extra that is absent yields null, which StringBuilder
        // appends as the text "null".
        for (String[] row : rows) {
            details.append(row[1]).append(": ").append(getIntent().getStringExtra(row[0])).append('\n');
        }
        TextView text = findViewById(R.id.details);
        // trim drops the newline left after the last row.
        text.setText(details.toString().trim());
    }
}
