/*
 * Loads two images whose relative paths are stored under "adhar_front" and "adhar_back" in the
 * "MyPref" preferences, prefixing each with the Domain base, into the front and back views with
 * Picasso; the action bar shows an up arrow.
 */
package com.pelteno.ftatravel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

public class View_Adhar_Details extends AppCompatActivity {
    ImageView adhar_frontened, adhar_backs;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view__adhar__details);

        adhar_frontened= findViewById(R.id.adhar_frontened);
        adhar_backs= findViewById(R.id.adhar_backs);
        setTitle("Adhar Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences=getSharedPreferences("MyPref", MODE_PRIVATE);
        Domain domain=new Domain();

        // A missing key yields null, which is concatenated as "null" into the requested path.
        Picasso.get().load(domain.getProfile_img()+sharedPreferences.getString("adhar_front",null)).fit().centerCrop().into(adhar_frontened);
        Picasso.get().load(domain.getProfile_img()+sharedPreferences.getString("adhar_back",null)).fit().centerCrop().into(adhar_backs);
    }
}
