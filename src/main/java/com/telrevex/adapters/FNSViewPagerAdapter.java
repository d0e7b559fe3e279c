/*
 * Supplies the Motivation, Meals and Movement tabs to a ViewPager. getItem creates a fresh
 * generated fragment for positions 0 to 2 and keeps the latest one in tab1 to tab3, and any other
 * position returns null. refreshFragment and resetVariable act only on those fields. The tab count
 * is fixed in the constructor.
 */
package com.telrevex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrevex.fragments.MealsFragment;
import com.telrevex.fragments.MealsFragment_;
import com.telrevex.fragments.MotivationFragment;
import com.telrevex.fragments.MotivationFragment_;
import com.telrevex.fragments.MovementFragment;
import com.telrevex.fragments.MovementFragment_;

public class FNSViewPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    MotivationFragment tab1;
    MealsFragment tab2;
    MovementFragment tab3;

    public FNSViewPagerAdapter(FragmentManager fm , int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        switch (position) {
            case 0:
                tab1 = new MotivationFragment_();
                fragment = tab1;
                break;

            case 1:
                tab2 = new MealsFragment_();
                fragment = tab2;
                break;

            case 2:
                tab3 = new MovementFragment_();
                fragment = tab3;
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



    public void refreshFragment(int position) {
        // The case values run from 1 to 3 and map to tab1, tab2 and tab3. Each case takes the held
        // fragment and calls refreshList on the one last created by getItem, if there is one.
        // The pager is not notified, so it keeps showing the fragment it already holds.
        switch (position) {
            case 1:
                if (tab1 != null) tab1.refreshList();
                break;

            case 2:
                if (tab2 != null) tab2.refreshList();
                break;

            case 3:
                if (tab3 != null) tab3.refreshList();
                break;

            default:
                break;
        }
    }

    /**
     * Drops only this adapter's references; fragments the pager already holds stay where they are.
     */
    public void resetVariable() {
        tab1 = null;
        tab2 = null;
        tab3 = null;
    }
}
