/*
 * Hosts a video screen whose layout comes from the @EFragment annotation and whose logic is
 * limited to lifecycle wiring. onAttach requires the host activity to implement
 * OnFragmentInteractionListener and stores it. onCreate, which runs after onAttach, reports the
 * creation to that listener and publishes the injected database manager through the SharedInstance
 * singleton. onDetach drops the listener, and onDestroy hands the fragment to LeakCanary.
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link VideoFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
@EFragment(R.layout.fragment_video)
public class VideoFragment extends Fragment {

    FragmentActivity _activity;
    @Bean
    OrmLiteDBManager dbManager;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    public OnFragmentInteractionListener mListener;

    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(mListener!=null) {
            mListener.onVideoFragmentInteraction(this, savedInstanceState);
        }
        // dbManager is injected by AndroidAnnotations through @Bean; storing it in SharedInstance
        // lets code with no reference to this fragment reach the same manager.
        SharedInstance.getInstance().setDBManager(dbManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

         // Returning null lets the AndroidAnnotations-generated subclass inflate the layout named
         // in @EFragment.
         return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();
        // Throws a RuntimeException naming the context when the host does not implement the
        // listener, so onCreate can rely on mListener being set.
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
        mListener = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // LeakCanary reports the fragment if it is still reachable after destruction; the null
        // check skips watching when the application supplies no watcher.
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if(refWatcher!=null)
            refWatcher.watch(this);
    }

    public  interface OnFragmentInteractionListener{
        void onVideoFragmentInteraction(Fragment fragment, Bundle savedInstanceState);

    }
}
