/*
 * Shows the third-level tags of one SecondLevelTag in a list, sorted by display order, and
 * forwards item taps to the host activity. newInstance packs a position and the tag into the
 * arguments. onAttach finds the activity toolbar, routes its navigation button to onBackPressed
 * and requires the host to implement OnFragmentInteractionListener. afterViews then titles the
 * toolbar and fills the list. Back presses pop the parent fragment's child back stack and restore
 * the title, or finish the activity when that stack is empty.
 */
package com.telrevex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity;
import com.telrevex.activities.ShareFNSVideoActivity_;
import com.telrevex.adapters.FNSVideoSecondLevelAdaptor;
import com.telrevex.application.FNSApplication;
import com.telrevex.models.SecondLevelTag;
import com.telrevex.models.ThirdLevelTag;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.util.Collections;
import java.util.Comparator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VideoSubCategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@EFragment(R.layout.fragment_fnsmeals)
public class VideoSubCategoryFragment extends BackHandledFragment implements AdapterView.OnItemClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    FragmentActivity _activity;
    /**
     * Bound by AndroidAnnotations to the list in fragment_fnsmeals, so it is available in
     * afterViews but not yet in onAttach.
     */
    @ViewById(R.id.lvMeals)
    ListView videoSearchListView;
    FNSVideoSecondLevelAdaptor fnsVideoSearchAdaptor;
    Toolbar toolbar;
    MenuItem drawerIcon;
    SearchView searchView;
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = getActivity();
        // Looked up on the activity rather than in this fragment's layout; if the host has no
        // app_bar view this stays null and afterViews does nothing.
        toolbar = (Toolbar) getActivity().findViewById(R.id.app_bar);
        if(_activity instanceof FNSActivity) {
            // Only FNSActivity hosts get onPrepareOptionsMenu calls, and that is where searchView
            // and drawerIcon are assigned.
            setHasOptionsMenu(true);
        }
        if(toolbar!=null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();

                }
            });
        }
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return null;
    }
    public static VideoSubCategoryFragment newInstance(int position, SecondLevelTag secondLevelTag) {
        // Creates the generated subclass so that view binding and @AfterViews run; the tag travels
        // as a Serializable argument, which the fragment manager keeps across recreation.
        VideoSubCategoryFragment fragment = new VideoSubCategoryFragment_();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, position);
        args.putSerializable(ARG_PARAM2, secondLevelTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if(refWatcher!=null)
            refWatcher.watch(this);
    }

    @AfterViews
    void afterViews(){
        if(toolbar!=null) {
            // An int stored with putInt reads back through getSerializable as a boxed Integer, so
            // both checks pass whenever newInstance was used.
            if (getArguments() != null && getArguments().getSerializable(ARG_PARAM1) != null && getArguments().getSerializable(ARG_PARAM2) != null) {
                int position = getArguments().getInt(ARG_PARAM1);
                FNSLogger.i("Position",position+"----");
                toolbar.setNavigationIcon(R.drawable.arrow_back);
                SecondLevelTag secondLevelTag = (SecondLevelTag)getArguments().getSerializable(ARG_PARAM2);
                // For example, a tag named Soups gives the title "Share Soups" in the share
                // activity and "Soups" elsewhere.
                if (_activity instanceof ShareFNSVideoActivity_) {
                    toolbar.setTitle("Share " + secondLevelTag.getTag());
                } else {
                    toolbar.setTitle(secondLevelTag.getTag());
                }
                if (secondLevelTag.getTags() != null)
                    Collections.sort(secondLevelTag.getTags(), new Comparator<ThirdLevelTag>() {
                        @Override
                        public int compare(ThirdLevelTag str1, ThirdLevelTag str2) {
                            return (str1.getDispOrder() > str2.getDispOrder() ? 1 : (str1.getDispOrder() < str2.getDispOrder() ? -1 : 0));
                        }
                    });
                // The adapter receives the sorted list itself, which is null when the tag has no
                // child tags.
                fnsVideoSearchAdaptor = new FNSVideoSecondLevelAdaptor(_activity, secondLevelTag.getTags());
                if (videoSearchListView != null) {
                    videoSearchListView.setAdapter(fnsVideoSearchAdaptor);
                    videoSearchListView.setOnItemClickListener(this);
                }
            }
        }
    }

    public void refreshList(){
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.mListener!=null){
            // Passes the parent fragment rather than this one, together with the raw click
            // arguments.
            this.mListener.onVideoSubCategoryFragmentInteraction(this.getParentFragment(), parent,view,position,id);
        }
    }

    @Override
    public String getTagText() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Requires a non-null parent fragment, so this fragment must have been added as a child
        // fragment.
        if (getParentFragment().getChildFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragment().getChildFragmentManager().popBackStack();
            // Reports the press as handled only while the fragment is still added to a live
            // activity; otherwise it falls through to false after popping.
            if(_activity!=null&&isAdded()){
                if(_activity instanceof FNSActivity) {
                    ((AppCompatActivity) _activity).getSupportActionBar().setTitle(getResources().getString(R.string.FNS_Resources));
                    toolbar.setNavigationIcon(null);
                    // An expanded search is collapsed and the keyboard hidden, so the previous
                    // screen does not open with the keyboard still showing.
                    if (!searchView.isIconified()) {
                        searchView.setIconified(true);
                        Utilities.hideKeyboard(_activity);
                    }
                }else if(_activity instanceof ShareFNSVideoActivity_) {
                    ((AppCompatActivity) _activity).getSupportActionBar().setTitle(getResources().getString(R.string.FNS_Resources_Share));
                }
                return true;
            }
        }else {
            // With nothing left to pop, leaving this fragment closes the activity, and false is
            // returned.
            _activity.finish();
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        MenuItem mSearchMenuItem = menu.findItem(R.id.action_search);
        drawerIcon= menu.findItem(R.id.action_profile);
        // The menu must contain action_search and action_profile. The search item's action view is
        // kept for onBackPressed, and the profile item is hidden while this list is shown.
        searchView = (SearchView) mSearchMenuItem.getActionView();
        drawerIcon.setVisible(false);
    }

    public  interface OnFragmentInteractionListener{
        void onVideoSubCategoryFragmentInteraction(Fragment fragment, AdapterView<?> parent, View view, int position, long id);

    }
}
