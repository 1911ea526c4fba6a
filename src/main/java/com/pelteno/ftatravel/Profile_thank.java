/*
 * Shows a screen titled KYC Success whose single button opens Home.
 */
package com.pelteno.ftatravel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Profile_thank extends AppCompatActivity {
    Button upload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_thank);
        setTitle("KYC Success");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        upload=findViewById(R.id.upload);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home is started on top of this screen without finishing it, so Back from Home
                // returns here.
                Intent intent = new Intent(Profile_thank.this,Home.class);
                startActivity(intent);
            }
        });
    }
}
