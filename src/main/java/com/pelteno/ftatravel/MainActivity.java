package com.pelteno.ftatravel;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens Home for a signed-in user, else Login, then finishes.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean signedIn = getSharedPreferences("MyPref", MODE_PRIVATE).getString("user_id", null) != null;
        startActivity(new Intent(this, signedIn ? Home.class : Login.class));
        finish();
    }
}
