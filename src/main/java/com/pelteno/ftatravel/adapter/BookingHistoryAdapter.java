/*
 * Supplies a three-tab pager of ride history fragments: completed, cancelled and upcoming, in that
 * order. The page count is the title array's length, so the array and the switch in getItem must
 * list the same pages in the same order.
 */
package com.pelteno.ftatravel.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelteno.ftatravel.fragment.CancelRide;
import com.pelteno.ftatravel.fragment.CompleteRide;
import com.pelteno.ftatravel.fragment.UpcommingRide;

public class BookingHistoryAdapter extends FragmentPagerAdapter
{

    private String []page={"Complete","Cancelled","Upcomming"};

    public BookingHistoryAdapter(@NonNull FragmentManager fm)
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
                return new CompleteRide();
            case 1:
                return new CancelRide();
            case 2:
                return new UpcommingRide();

            // Positions outside 0 to 2 fall back to the completed-ride page.
            default:
                return new CompleteRide();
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
        return page[position];
    }
}
