/*
 * Supplies the two program tabs to a ViewPager. Position 0 builds a MyProgramsFragment and
 * position 1 an FNSProgramsFragment, each through newInstance with its position. A log line is
 * written before each creation, and the newest instance is kept in tab1 or tab2. Any other
 * position returns null, so the tab count given to the constructor should not exceed two.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telrevex.fragments.FNSProgramsFragment;
import com.telrevex.fragments.MyProgramsFragment;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

/**
 *  Fragment Pager adpater for holding 2 tabs (My Programs, Programs).
 */

public class FNSProgramViewPager extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    MyProgramsFragment tab1;
    FNSProgramsFragment tab2;
    /**
     * The context parameter is not stored; only the tab count is kept.
     */
    public FNSProgramViewPager(FragmentManager fm , int NumOfTabs, Context context) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment tab = null;

        switch (position) {
            case 0:
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: Calling MyProgramsFragment newInstance : ");
                tab1 = MyProgramsFragment.newInstance(position, "");
                tab = tab1;
                break;
            case 1:
                FNSLogger.v(SharedInstance.getTag(), "PROGRAMS_LOGGER_TAG: Calling FNSProgramsFragment newInstance : ");
                tab2 = FNSProgramsFragment.newInstance(position, "");
                tab = tab2;
                break;
            default:
                break;
        }
        // Stays null when the position matched neither case.
        return tab;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
