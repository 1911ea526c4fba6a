/*
 * Shows two stored document images, the PAN card and the selfie. Each file name saved under
 * "pancard" or "e_p" in the MyPref preferences is appended to the image base path from Domain, and
 * Picasso loads the result.
 */
package com.pelteno.ftatravel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

public class View_Pan_Selfi_Details extends AppCompatActivity {
    ImageView pancard, selfie;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view__adhar__details);

        // The PAN card goes into the view with id adhar_frontened and the selfie into adhar_backs,
        // both in the view__adhar__details layout.
        pancard= findViewById(R.id.adhar_frontened);
        selfie= findViewById(R.id.adhar_backs);
        setTitle("Pan Card / Selfi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences=getSharedPreferences("MyPref", MODE_PRIVATE);
        Domain domain=new Domain();

        // fit() sizes each image to its view, and centerCrop fills the view and trims whatever
        // overflows.
        Picasso.get().load(domain.getProfile_img()+sharedPreferences.getString("pancard",null)).fit().centerCrop().into(pancard);
        Picasso.get().load(domain.getProfile_img()+sharedPreferences.getString("e_p",null)).fit().centerCrop().into(selfie);
    }
}
