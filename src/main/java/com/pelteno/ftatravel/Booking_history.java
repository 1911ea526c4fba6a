/*
 * Sets up a toolbar with an up arrow and a ViewPager whose tabs come from the adapter returned by
 * pages(). Owner_booking_history overrides only pages to show the owner's tabs in the same layout.
 */
package com.pelteno.ftatravel;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelteno.ftatravel.adapter.BookingHistoryAdapter;

/**
 * The user's rides in tabs from BookingHistoryAdapter, under a toolbar titled by the manifest
 * label.
 */
public class Booking_history extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_history);
        Toolbar toolbar = findViewById(R.id.sec_test_toolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = findViewById(R.id.sec_test_viewpager);
        viewPager.setAdapter(pages());
        TabLayout tabLayout = findViewById(R.id.sec_tab_layout);
        // The TabLayout builds its tabs from the adapter's page titles and keeps them in step with
        // swipes.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The only hook subclasses replace. Everything else in onCreate stays shared.
     */
    protected FragmentPagerAdapter pages() {
        return new BookingHistoryAdapter(getSupportFragmentManager());
    }
}
