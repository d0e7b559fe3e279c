/*
 * Supplies the three feed tabs to a ViewPager through FragmentStatePagerAdapter. getItem creates a
 * fresh generated fragment for positions 0, 1 and 2 and also stores it in tab1 to tab3.
 * instantiateItem records every fragment the base class returns, whether newly made or restored
 * from saved state, in registeredFragments by position. Callers can then look fragments up with
 * getRegisteredFragment, which also finds restored fragments that getItem never created. The tab
 * count comes from the constructor and is not checked against the three positions handled here.
 */
package com.telrevex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.telrevex.activities.FNSActivity;
import com.telrevex.fragments.FNSFeedsFragment;
import com.telrevex.fragments.FNSFeedsFragment_;
import com.telrevex.fragments.MyFavoriteFragment;
import com.telrevex.fragments.MyFavoriteFragment_;
import com.telrevex.fragments.MyFeedsFragment;
import com.telrevex.fragments.MyFeedsFragment_;
import com.telrevex.utils.FNSLogger;

/**
 * Fragment Pager adpater for holding 3 tabs (Feeds, My Feeds, Favourite Feeds).
 */

public class FNSFeedsPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;
    FNSFeedsFragment tab1;
    MyFeedsFragment tab2;
    MyFavoriteFragment tab3;
    /**
     * Maps each pager position to the fragment currently instantiated there.
     */
    SparseArray<android.support.v4.app.Fragment> registeredFragments = new SparseArray<>();

    FNSActivity activity;

    public FNSFeedsPagerAdapter(FragmentManager fm , int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    //return the fragment instance at the specified tab position.
    @Override
    public android.support.v4.app.Fragment getItem(int position) {

        // Any position other than 0, 1 or 2 returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                tab1 = new FNSFeedsFragment_();
                fragment = tab1;
                break;
            case 1:
                tab2 = new MyFeedsFragment_();
                fragment = tab2;
                break;
            case 2:
                tab3 = new MyFavoriteFragment_();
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

    //Replaces the stored fragment for the given tab with a new instance.
    public void refreshFragment(int position) {
        // The case values here run from 1 to 3 and map to tab1, tab2 and tab3. Only the field is
        // reassigned; the pager is not notified, and registeredFragments keeps its earlier entry.
        switch (position) {
            case 1:
                tab1 = new FNSFeedsFragment();
                break;
            case 2:
                tab2 = new MyFeedsFragment();
                break;
            case 3:
                tab3 = new MyFavoriteFragment();
                break;
            default:
                break;
        }
    }

    /**Keeps a reference to each instantiated fragment so it can be looked up later by position.**/
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FNSLogger.i("FlickerFeeds FeedsFragment- instantiateItem ", position + "");
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        // Overwrites any earlier entry for the same position, so the map always holds the most
        // recent instance.
        registeredFragments.put(position, fragment);

        FNSLogger.i("FlickerFeeds FeedsFragment- instantiateItem ", position + "");
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        FNSLogger.i("FlickerFeeds FeedsPagerAdapter-", "Inside getRegisteredFragment()");
        // Returns null for a position that has not been instantiated yet or has been destroyed.
        return registeredFragments.get(position);
    }

}
