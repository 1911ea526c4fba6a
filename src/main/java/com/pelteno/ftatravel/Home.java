/*
 * Collects an address and a booking start and end, then lists vehicles for that address. Typing at
 * or above the field's threshold fetches place suggestions on a worker thread and swaps them in as
 * the dropdown adapter. Search rejects blank input, writes state, start_date and end_date into
 * BOOKPREF for later screens, and opens Product_items with the address as the ADD extra. Four more
 * buttons each open a screen through open.
 */
package com.pelteno.ftatravel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelteno.ftatravel.models.PlaceApi;

import java.util.ArrayList;

/**
 * The booking search: an address with place suggestions and the start and end of the booking
 * (yyyy-MM-dd HH:mm). Search saves them into BOOKPREF and lists the vehicles there. The other
 * buttons open the profile, the rides, the owner's bookings and the wallet.
 */
public class Home extends AppCompatActivity {
    AutoCompleteTextView address;
    EditText start_date, end_date;
    Button search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        address = findViewById(R.id.address);
        start_date = findViewById(R.id.start_date);
        end_date = findViewById(R.id.end_date);
        search = findViewById(R.id.search);

        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String input = s.toString();
                // Below the AutoCompleteTextView's threshold no lookup starts. For example, with a
                // threshold of 2, one typed letter does nothing.
                if (input.length() < address.getThreshold()) {
                    return;
                }
                // PlaceApi reads from the network, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each qualifying keystroke starts its own thread. The suggestion list
                        // that finishes last is the one left on screen.
                        final ArrayList<String> places = new PlaceApi().autoComplete(input);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A new adapter replaces the previous one each time, so
                                // suggestions from earlier input are discarded.
                                address.setAdapter(new ArrayAdapter<>(Home.this, android.R.layout.simple_dropdown_item_1line, places));
                            }
                        });
                    }
                }).start();
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String state = address.getText().toString().trim();
                String start = start_date.getText().toString().trim();
                String end = end_date.getText().toString().trim();
                // Only emptiness is checked; the text of the dates is stored as typed.
                if (state.isEmpty() || start.isEmpty() || end.isEmpty()) {
                    makeToast("Please enter the address and both dates");
                    return;
                }
                // Written before Product_items starts so that later screens such as
                // Enter_booking_details find these values. apply updates the in-memory copy at
                // once and writes to disk in the background.
                SharedPreferences.Editor editor = getSharedPreferences(Product_details.BOOKPREF, MODE_PRIVATE).edit();
                editor.putString("state", state);
                editor.putString("start_date", start);
                editor.putString("end_date", end);
                editor.apply();
                Intent intent = new Intent(Home.this, Product_items.class);
                intent.putExtra("ADD", state);
                startActivity(intent);
            }
        });

        open(R.id.profile, Profile.class);
        open(R.id.history, Booking_history.class);
        open(R.id.owner_bookings, Owner_booking_history.class);
        open(R.id.wallet, Booking_wallet.class);
    }

    /**
     * Binds a button to start the given activity, leaving Home on the back stack.
     */
    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, screen));
            }
        });
    }

    public void makeToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
