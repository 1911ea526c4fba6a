/*
 * Loads two images whose paths are stored under "d_l" and "prof" in the "MyPref" preferences,
 * prefixed with the Domain base, into a ZoomageView and a plain ImageView with Picasso; the action
 * bar shows an up arrow.
 */
package com.pelteno.ftatravel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;

public class View_DL_Details extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * The front image uses the zoomage library's ZoomageView, which supports pinch zoom, while the
     * back image is a plain ImageView.
     */
    ZoomageView dl_front;
    ImageView dl_back;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view__dl__details);

        dl_front = findViewById(R.id.dl_front);
        dl_back = findViewById(R.id.dl_back);

        setTitle("Drivery License");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);

        Domain domain = new Domain();
        Picasso.get().load(domain.getProfile_img() + sharedPreferences.getString("d_l", null)).fit().centerCrop().into(dl_front);
        // The "prof" path is shown in the view named dl_back; a missing key is concatenated as
        // "null".
        Picasso.get().load(domain.getProfile_img() + sharedPreferences.getString("prof", null)).fit().centerCrop().into(dl_back);
    }
}
