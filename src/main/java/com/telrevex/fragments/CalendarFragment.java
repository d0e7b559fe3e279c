/*
 * Wires the calendar tab to its host activity. onAttach takes the activity as the listener,
 * onCreate hands this fragment and its saved state to that listener, and onDetach drops the
 * reference. The layout comes from the annotation. After destruction the fragment is passed to
 * LeakCanary, so a reference kept past that point is reported as a leak.
 */
package com.telrevex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.telrevex.R;
import com.telrevex.application.FNSApplication;
import com.squareup.leakcanary.RefWatcher;

import org.androidannotations.annotations.EFragment;

/**
 * Host of the Programs (calendar) tab. Its layout holds the {@code frag_main_calendar} container;
 * the hosting activity adds the program category screen into it through
 * {@link OnFragmentInteractionListener#onCalendarFragmentInteraction}.
 */
@EFragment(R.layout.fragment_calendar)
public class CalendarFragment extends Fragment {

    FragmentActivity _activity;
    public OnFragmentInteractionListener mListener;

    public CalendarFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mListener != null) {
            mListener.onCalendarFragmentInteraction(this, savedInstanceState);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();
        // A host that does not implement the listener fails at attach time with a
        // RuntimeException, so this fragment can only sit in activities that implement it.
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
        // Cleared so the detached fragment keeps no reference to the old activity.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null)
            refWatcher.watch(this);
    }

    /**
     * Called once per onCreate with the saved state, which is null on a first creation and
     * non-null after a recreation.
     */
    public interface OnFragmentInteractionListener {
        void onCalendarFragmentInteraction(Fragment fragment, Bundle savedInstanceState);
    }
}
