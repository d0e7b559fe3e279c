/*
 * Lists the first entry of the shared video-tag tree, sorted by display order, and forwards taps
 * to the host activity. onAttach records the activity, shows frag_main when the host is an
 * FNSActivity, and requires the context to implement OnFragmentInteractionListener. afterViews
 * runs once the views are injected; it sorts the sub-tags and either binds them to the list or
 * shows the empty-state text. onDetach clears the listener so that taps after detachment are not
 * forwarded.
 */
package com.telrevex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.adapters.FNSVideoSecondLevelAdaptor;
import com.telrevex.application.FNSApplication;
import com.telrevex.models.SecondLevelTag;
import com.telrevex.utils.SharedInstance;
import com.squareup.leakcanary.RefWatcher;

import java.util.Collections;
import java.util.Comparator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * A simple {@link Fragment} subclass. Activities that
 * calling this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
@EFragment(R.layout.fragment_fnsmotivation)
public class MotivationFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Built in afterViews over the shared sub-tag list itself, so it shows the order produced by
     * the sort.
     */
    FNSVideoSecondLevelAdaptor fnsVideoSearchAdaptor;
    @ViewById(R.id.noDataTvMotivations)
    TextView noDataTvMotivations;
    /**
     * Non-null only between onAttach and onDetach, and onItemClick checks it before forwarding.
     */
    private OnFragmentInteractionListener mListener;
    FragmentActivity _activity;
    @ViewById(R.id.lvMotivation)
    ListView lvMotivation;

    @AfterViews
    void afterViews(){
        // Index 0 is read after only a null check on the tag list, so that list must hold at least
        // one entry for get(0) to succeed.
        if(SharedInstance.getInstance() != null && SharedInstance.getInstance().getVideoTagNew() !=null
                && SharedInstance.getInstance().getVideoTagNew().getTags()!=null
                &&  SharedInstance.getInstance().getVideoTagNew().getTags().get(0)!=null
                &&  SharedInstance.getInstance().getVideoTagNew().getTags().get(0).getTags()!=null) {

            // Sorts the shared tree's list in place, ascending by display order. Orders 2, 0, 1
            // become 0, 1, 2, and tags with equal orders keep their previous relative positions
            // because the sort is stable.
            Collections.sort(SharedInstance.getInstance().getVideoTagNew().getTags().get(0).getTags(), new Comparator<SecondLevelTag>() {
                public int compare(SecondLevelTag e1, SecondLevelTag e2) {
                    int o1 = e1.getDispOrder().intValue();
                    int o2 = e2.getDispOrder().intValue();
                    // Returns -1, 0 or 1 from an explicit comparison of the two int values instead
                    // of subtracting them.
                    return o1 < o2 ? -1 : (o1 == o2 ? 0 : 1);
                }
            });
        if(SharedInstance.getInstance().getVideoTagNew() != null ) {
            fnsVideoSearchAdaptor = new FNSVideoSecondLevelAdaptor(_activity, SharedInstance.getInstance().getVideoTagNew().getTags().get(0).getTags());
            if (lvMotivation != null) {
                // With no sub-tags only the no-data text is shown, and the list gets neither an
                // adapter nor a click listener.
                if (SharedInstance.getInstance().getVideoTagNew().getTags().get(0).getTags().isEmpty()) {
                    noDataTvMotivations.setVisibility(View.VISIBLE);
                } else {
                    lvMotivation.setAdapter(fnsVideoSearchAdaptor);
                    lvMotivation.setOnItemClickListener(this);
                }
            }
        }
        }
    }

    public MotivationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();
        // The check is against FNSActivity but the cast is to FNSActivity_, so the host must
        // actually be an FNSActivity_. frag_main is made visible only when that view exists.
        if (_activity instanceof FNSActivity) {
            if (((FNSActivity_) _activity).frag_main != null) {
                ((FNSActivity_) _activity).frag_main.setVisibility(View.VISIBLE);
            }

        }
        // Any host that does not implement the listener interface fails attachment with a
        // RuntimeException.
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
        // Get a reference to the ReferenceWatcher
        // and attach it to this fragment
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        // Leak watching happens only when the application supplies a RefWatcher for this context.
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated by the generated subclass
        return null;
    }
    public void refreshList(){

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            // Passes the parent fragment so the host knows which container the tap came from; it
            // is null when this fragment is added directly to an activity.
            mListener.onMotivationFragmentInteraction(getParentFragment(),parent,view,position,id);
        }
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {

        void onMotivationFragmentInteraction(Fragment fragment,AdapterView<?> parent, View view, int position, long id);

    }

}
