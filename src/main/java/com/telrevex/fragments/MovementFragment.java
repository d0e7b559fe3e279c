/*
 * Lists the third entry of the shared video-tag tree, sorted by display order, and forwards taps
 * to the host activity. onAttach records the activity and requires it to implement
 * OnFragmentInteractionListener. afterViews sorts that entry's sub-tags, builds the adapter and
 * binds it to the list, showing the no-data text when there are no tags. onDetach clears the
 * listener so that later taps are not forwarded.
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
@EFragment(R.layout.fragment_fnsmovement)
public class MovementFragment extends Fragment implements AdapterView.OnItemClickListener {

    @ViewById(R.id.noDataTvMovement)
    TextView noDataTvMovement;
    FNSVideoSecondLevelAdaptor fnsVideoSearchAdaptor;
    private OnFragmentInteractionListener mListener;
    /**
     * Captured in onAttach and used as the adapter's context once afterViews runs.
     */
    FragmentActivity _activity;
    @ViewById(R.id.lvMovement)
    ListView lvMovement;
    public MovementFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();

        // A host without the listener interface fails attachment here with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    @AfterViews
     void afterViews(){
        // Index 2 is read after only a null check on the tag list, so that list must hold at least
        // three entries for get(2) to succeed.
        if(SharedInstance.getInstance() != null && SharedInstance.getInstance().getVideoTagNew() !=null
                && SharedInstance.getInstance().getVideoTagNew().getTags()!=null
        && SharedInstance.getInstance().getVideoTagNew().getTags().get(2)!=null
                && SharedInstance.getInstance().getVideoTagNew().getTags().get(2).getTags()!=null) {
            // Sorts the shared list in place, so every reader of SharedInstance sees the new
            // order. Display orders 5, 5, 1 become 1, 5, 5, with the two 5s in their previous
            // relative order.
            Collections.sort(SharedInstance.getInstance().getVideoTagNew().getTags().get(2).getTags(), new Comparator<SecondLevelTag>() {
                public int compare(SecondLevelTag e1, SecondLevelTag e2) {
                    // Returns 1, 0 or -1 by comparing int values. getDispOrder is called twice for
                    // each side.
                    return e1.getDispOrder().intValue() > e2.getDispOrder().intValue() ? 1 : (e1.getDispOrder().intValue() == e2.getDispOrder().intValue() ? 0 : -1);
                }
            });

            fnsVideoSearchAdaptor = new FNSVideoSecondLevelAdaptor(_activity, SharedInstance.getInstance().getVideoTagNew().getTags().get(2).getTags());
            if (lvMovement != null) {
                // Here the adapter and click listener are set whether or not the list is empty, so
                // an empty list shows the no-data text together with an empty adapter.
                if (SharedInstance.getInstance().getVideoTagNew().getTags().get(2).getTags().isEmpty()) {
                    noDataTvMovement.setVisibility(View.VISIBLE);
                }
                lvMovement.setAdapter(fnsVideoSearchAdaptor);
                lvMovement.setOnItemClickListener(this);
            }
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity reference; onItemClick does nothing while this is null.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Get a reference to the ReferenceWatcher
        // and attach it to this fragment
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null) {
            // The destroyed fragment is handed to LeakCanary only if a watcher was returned.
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
            // getParentFragment() is null when this fragment is hosted directly by an activity,
            // and the listener receives that null as is.
            mListener.onMovementFragmentInteraction(getParentFragment(),parent,view,position,id);
        }
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {

        void onMovementFragmentInteraction(Fragment childFragment, AdapterView<?> parent, View view, int position, long id);

    }
}
