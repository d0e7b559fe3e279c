/*
 * Extends MyFeedsFragment to supply its dependencies, inflate its layout, bind its views and click
 * handlers, and move three methods onto the main thread. onCreate runs init_ to fill the base
 * class's fields and register for view notifications. onViewCreated then triggers onViewChanged,
 * which looks up each view by id, attaches the two click listeners and finally calls afterViews.
 * onDestroyView drops every view reference again. Instances are made through builder(), which
 * attaches the argument bundle.
 */
package com.telrevex.fragments;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.MyFeedsListViewAdapter_;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.database.OrmLiteDBManager_;
import com.telrevex.utils.SharedPreferenceData_;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFeedsFragment_
    extends MyFeedsFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier, made current only during onCreate so that the registration in init_
     * goes to this fragment rather than to whichever notifier was active before.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView, and
     * internalFindViewById returns null in both windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so the swap lasts only for
        // this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected fields are already set by the time the
        // base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the base class takes precedence. Only a null result falls back to
        // inflating fragment_myfeeds, with attachToRoot false because the fragment manager
        // attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_myfeeds, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound view lets the destroyed hierarchy be collected while
        // the fragment instance itself stays alive.
        contentView_ = null;
        myFeedsListView = null;
        iv_postProfileImg = null;
        tv_postEnterText = null;
        swipyrefreshlayout_myFeeds = null;
        lodingTv = null;
        emptyText = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferenceData = new SharedPreferenceData_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = MyFeedsListViewAdapter_.getInstance_(getActivity());
        dbManager = OrmLiteDBManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the views and then calls afterViews; this needs
        // contentView_ to be set already.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the inflated layout, which is why the
        // listener setup below checks before use.
        myFeedsListView = ((ListView) hasViews.internalFindViewById(R.id.myFeedsListView));
        iv_postProfileImg = ((ImageView) hasViews.internalFindViewById(R.id.iv_postProfileImg));
        tv_postEnterText = ((TextView) hasViews.internalFindViewById(R.id.tv_postEnterText));
        swipyrefreshlayout_myFeeds = ((SwipyRefreshLayout) hasViews.internalFindViewById(R.id.swipyrefreshlayout_myFeeds));
        lodingTv = ((TextView) hasViews.internalFindViewById(R.id.loading));
        emptyText = ((TextView) hasViews.internalFindViewById(R.id.empty));
        // The camera icon is only needed for its click, so it stays a local instead of a field.
        View view_iv_postCameraImg = hasViews.internalFindViewById(R.id.iv_postCameraImg);
        if (tv_postEnterText!= null) {
            tv_postEnterText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFeedsFragment_.this.clickPostEnterText();
                }
            });
        }
        if (view_iv_postCameraImg!= null) {
            view_iv_postCameraImg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFeedsFragment_.this.clickPostCameraImage();
                }
            });
        }
        // Called last, so afterViews sees every field bound and both listeners attached.
        afterViews();
    }

    @Override
    public void stopRefresh() {
        // Runs inline when already on the main thread; otherwise it posts to the main thread with
        // no delay, so a background caller returns before the UI work happens. updateUI and
        // invalidateUserImage use the same check.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.stopRefresh();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MyFeedsFragment_.super.stopRefresh();
                }
            }, 0);
        }
    }

    @Override
    void updateUI() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUI();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MyFeedsFragment_.super.updateUI();
                }
            }, 0);
        }
    }

    @Override
    void invalidateUserImage(final AvatarUpdateEvent avatarUpdateEvent) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.invalidateUserImage(avatarUpdateEvent);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MyFeedsFragment_.super.invalidateUserImage(avatarUpdateEvent);
                }
            }, 0);
        }
    }

    /**
     * Collects arguments in the inherited args bundle. build() creates this subclass, so injection
     * and view binding still happen even though the declared return type is MyFeedsFragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyFeedsFragment> {


        @Override
        public MyFeedsFragment build() {
            MyFeedsFragment_ fragment_ = new MyFeedsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
