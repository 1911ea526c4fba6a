/*
 * Supplies a two-tab wallet pager, a today page then a redeem page, titled from the page array
 * whose length sets the count.
 */
package com.pelteno.ftatravel.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelteno.ftatravel.Owner.ReedemWallet;
import com.pelteno.ftatravel.Owner.TodayWallet;

public class OwnerWalletPagerAdapter extends FragmentPagerAdapter
{
    private String []page={"Toady","Reedem"};
    public OwnerWalletPagerAdapter(@NonNull FragmentManager fm)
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
                return new TodayWallet();
            case 1:
                return new ReedemWallet();
            default:
                // Out-of-range positions fall back to the today page.
                return new TodayWallet();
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
        // Titles are indexed by position, matching the case order in getItem.
        return page[position];
    }
}
