/*
 * Supplies the owner's three ride history tabs, completed, cancelled and upcoming, as fragments in
 * that order. getCount is the title array's length, so the titles and the getItem cases must stay
 * in step.
 */
package com.pelteno.ftatravel.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelteno.ftatravel.Owner.OCancelRide;
import com.pelteno.ftatravel.Owner.OCompleteRide;
import com.pelteno.ftatravel.Owner.OUpcommingRide;

public class OwnerBookingHistoryAdapter extends FragmentPagerAdapter
{
    private String []page={"Complete","Cancelled","Upcomming"};
    public OwnerBookingHistoryAdapter(@NonNull FragmentManager fm)
    {
        super(fm);
    }
    @NonNull
    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:
                return new OCompleteRide();
            case 1:
                return new OCancelRide();
            case 2:
                return new OUpcommingRide();
            default:
                // Any position beyond 2 yields the completed-ride page.
                return new OCompleteRide();
        }
    }

    @Override
    public int getCount()
    {
        return page.length;
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        // An index past the array's end throws ArrayIndexOutOfBoundsException, unlike getItem,
        // which falls back.
        return page[position];
    }
}
