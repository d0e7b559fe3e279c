/*
 * Supplies a ViewPager with one FNSFacilityProgramsFragment per tab. Each time the base adapter
 * asks, a new fragment is created through newInstance with the tab position and an empty second
 * argument. The tab count is fixed in the constructor, and the context argument is accepted but
 * not kept.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrevex.fragments.FNSFacilityProgramsFragment;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

/**
 *  Fragment Pager adpater that shows a facility programs fragment for each tab.
 */

public class FNSOwnerProgramViewPager extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public FNSOwnerProgramViewPager(FragmentManager fm , int NumOfTabs, Context context) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: Calling FNSFacilityProgramsFragment " +position + "newInstance : ");
        // Every position, whatever its value, gets the same fragment type; only the position
        // passed to newInstance differs.
        FNSFacilityProgramsFragment tab = FNSFacilityProgramsFragment.newInstance(position, "");
        return tab;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
