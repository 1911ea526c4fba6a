/*
 * Activity that only shows the owner_redeem_status layout; ReedemWallet starts it when its status
 * card is tapped.
 */
package com.pelteno.ftatravel.Owner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelteno.ftatravel.R;

public class Redeem_status extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_redeem_status);

    }
}
