/*
 * Feeds tab container that binds to its host as a listener in onAttach, asks the host in onCreate
 * to fill the tab, and releases the host in onDetach. It also publishes its injected ORMLite
 * manager through SharedInstance, so other code can reach the database. Once destroyed, it hands
 * itself to LeakCanary.
 */
package com.telrevex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrevex.R;
import com.telrevex.application.FNSApplication;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.utils.SharedInstance;
import com.squareup.leakcanary.RefWatcher;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

/**
 * Container of the feeds screen: on creation it asks its activity, through
 * {@link FeedFragment.OnFragmentInteractionListener}, to put the feeds into frag_main_feeds.
 */
@EFragment(R.layout.fragment_feed)
public class FeedFragment extends Fragment {

    FragmentActivity _activity;
    /**
     * Injected by the annotation-generated subclass before the body of onCreate runs.
     */
    @Bean
    OrmLiteDBManager dbManager;
    public OnFragmentInteractionListener mListener;

    public FeedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener != null) {
            // The listener runs before SharedInstance receives this fragment's manager, so
            // anything the listener does at once still sees whatever SharedInstance held before.
            mListener.onFeedFragmentInteraction(this, savedInstanceState);
        }
        SharedInstance.getInstance().setDBManager(dbManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning null lets the annotation-generated subclass inflate fragment_feed itself.
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();
        // A host without the listener throws here, at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so no reference to the detached activity remains.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null)
            refWatcher.watch(this);
    }

    public interface OnFragmentInteractionListener {
        void onFeedFragmentInteraction(Fragment fragment, Bundle savedInstanceState);
    }
}
