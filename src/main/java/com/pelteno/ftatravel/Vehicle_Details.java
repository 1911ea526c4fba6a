/*
 * Shows a vehicle's RC, pollution and insurance images by appending the relative paths from the
 * launching intent's extras to the shared server base and loading each into its view with Picasso.
 */
package com.pelteno.ftatravel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

public class Vehicle_Details extends AppCompatActivity {
    ImageView polutions, insurances, rcs;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle__details);
        polutions= findViewById(R.id.polution);
        insurances= findViewById(R.id.insurance);
        rcs= findViewById(R.id.rc);
        setTitle("Vegicle Document");
        // setDisplayShowHomeEnabled shows the home icon but does not add the up arrow that the
        // other screens enable with setDisplayHomeAsUpEnabled.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        sharedPreferences = getSharedPreferences("BOOKPREF", MODE_PRIVATE);

        Domain domain = new Domain();
        // A missing extra is concatenated as "null", so Picasso is asked for a path ending in that
        // text.
        Picasso.get().load(domain.getProfile_img()+getIntent().getStringExtra("RC")).fit().centerCrop().into(rcs);
        Picasso.get().load(domain.getProfile_img()+getIntent().getStringExtra("POLUTION")).fit().centerCrop().into(polutions);
        Picasso.get().load(domain.getProfile_img()+getIntent().getStringExtra("INSURANCE")).fit().centerCrop().into(insurances);
    }
}
