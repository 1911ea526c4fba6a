/*
 * Shows wallet pages as tabs. It titles the toolbar "Wallet" and installs it as the action bar
 * with an up arrow. It gives the ViewPager an OwnerWalletPagerAdapter built on this activity's
 * fragment manager, then links the TabLayout to it, so each page gets a tab and switching either
 * one moves the other.
 */
package com.pelteno.ftatravel;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelteno.ftatravel.adapter.OwnerWalletPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class Booking_wallet extends AppCompatActivity {

    ProgressDialog progressDialog;

    TextView amountr;

    SharedPreferences sharedPreferences;

    RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_wallet);

        TabLayout tabLayout = findViewById(R.id.sec_tab_layout);
        ViewPager viewPager = findViewById(R.id.sec_test_viewpager);
        Toolbar toolbar = findViewById(R.id.sec_test_toolbar);


        toolbar.setTitle("Wallet");
        // Must run before the two calls below, since getSupportActionBar has no bar to return
        // until a toolbar is installed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        viewPager.setAdapter(new OwnerWalletPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);


    }
}
