package com.pelteno.ftatravel;

import androidx.fragment.app.FragmentPagerAdapter;

import com.pelteno.ftatravel.adapter.OwnerBookingHistoryAdapter;

/**
 * The bookings of the owner's vehicles, in the tabs of OwnerBookingHistoryAdapter.
 */
public class Owner_booking_history extends Booking_history {

    @Override
    protected FragmentPagerAdapter pages() {
        return new OwnerBookingHistoryAdapter(getSupportFragmentManager());
    }
}
