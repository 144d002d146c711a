/*
 * Backs a ViewPager with a fixed list of fragments: the page at position n is the list's nth
 * fragment, and the page count is the list size.
 */
package com.bririnia.android.fruit.shell.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of MainActivity's ViewPager, one fragment per tab in list order.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Stored by reference as the caller passed it.
     */
    private final List<Fragment> fragmentList;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions are 0-based and must be below getCount.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
