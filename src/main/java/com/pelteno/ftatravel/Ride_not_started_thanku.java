package com.pelteno.ftatravel;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Message screen for a booked ride that has not started. Ride_Completed_Thank and
 * Ride_cancel_thankYou only name their own title and sentence.
 */
public class Ride_not_started_thanku extends AppCompatActivity {
    protected String title = "Ride Not Started";
    protected String message = "Your ride has not started yet. The vehicle details show once it starts.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ride_thank);
        setTitle(title);
        TextView text = findViewById(R.id.message);
        text.setText(message);
    }
}
