/*
 * Supplies two tabs to a ViewPager, each backed by a freshly created DayViewFragment_, and keeps
 * the latest instances in tab1 and tab2. The tab count comes from the constructor, and positions
 * other than 0 and 1 return null. Both positions use the same fragment class with no arguments, so
 * this adapter itself gives the two tabs no distinguishing data.
 */
package com.telrevex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrevex.fragments.DayViewFragment;
import com.telrevex.fragments.DayViewFragment_;

public class FNSProgramsViewPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;


    DayViewFragment tab1;
    DayViewFragment tab2;

    public FNSProgramsViewPagerAdapter(FragmentManager fm , int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        switch (position) {
            case 0:
                tab1 = new DayViewFragment_();
                fragment = tab1;
                break;

            case 1:
                tab2 = new DayViewFragment_();
                fragment = tab2;
                break;

            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
