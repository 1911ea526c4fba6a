/*
 * Supplies a pager with one tab. The page array holds the tab titles and sets the count, and every
 * position gets a new Car fragment.
 */
package com.pelteno.ftatravel.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelteno.ftatravel.Car;

/**
 * Vehicle tabs. Car is the only vehicle list, so it is the one page.
 */
public class ProductPagerAdapter extends FragmentPagerAdapter
{
    /**
     * Its length is the tab count, so adding a title adds a tab, but getItem would still return a
     * Car for that tab.
     */
    private String []page={"Car"};
    public ProductPagerAdapter(@NonNull FragmentManager fm)
    {
        super(fm);
    }
    @NonNull
    @Override
    public Fragment getItem(int position)
    {
        return new Car();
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
