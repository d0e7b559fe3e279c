/*
 * Extends FNSFeedsFragment to supply its dependencies, view bindings, click handlers and thread
 * switching. During onCreate, init_ builds the beans and registers for view notifications. Once
 * the view exists, onViewCreated triggers onViewChanged, which binds the fields and listeners and
 * then calls afterViews. Overridden worker methods either post the parent implementation to the UI
 * thread or run it on a background executor. Instances come from builder(), which carries the
 * arguments into the new fragment.
 */
package com.telrevex.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.telrevex.R;
import com.telrevex.adapters.FeedsListViewAdapter_;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.businessevents.FeedEvents_;
import com.telrevex.collageview.AGVRecyclerViewAdapter;
import com.telrevex.database.OrmLiteDBManager_;
import com.telrevex.utils.SharedPreferenceData_;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FNSFeedsFragment_
        extends FNSFeedsFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance that delivers the view-changed callback to the listener
     * registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped in for the duration of init_, so
        // registerOnViewChangedListener attaches to this instance's notifier. The previous
        // notifier is then restored so that other objects being created are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Dependencies are built before super.onCreate so the parent's onCreate already sees them
        // set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before the view is created or after onDestroyView return null instead of
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may supply its own view; only when it returns null is fragment_fnsfeeds
        // inflated, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fnsfeeds, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the view and bound widgets are dropped here and
        // rebound on the next onViewChanged.
        contentView_ = null;
        feedsListView = null;
        iv_postProfileImg = null;
        swipyrefreshlayout_FnsFeeds = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferenceData = new SharedPreferenceData_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        feedEvents = FeedEvents_.getInstance_(getActivity());
        adapter = FeedsListViewAdapter_.getInstance_(getActivity());
        dbManager = OrmLiteDBManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for this instance after the parent's onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FNSFeedsFragment_.FragmentBuilder_ builder() {
        return new FNSFeedsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        feedsListView = ((ListView) hasViews.internalFindViewById(R.id.feedsListView));
        iv_postProfileImg = ((ImageView) hasViews.internalFindViewById(R.id.iv_postProfileImg));
        swipyrefreshlayout_FnsFeeds = ((SwipyRefreshLayout) hasViews.internalFindViewById(R.id.swipyrefreshlayout_FnsFeeds));
        View view_tv_postEnterText = hasViews.internalFindViewById(R.id.tv_postEnterText);
        View view_iv_postCameraImg = hasViews.internalFindViewById(R.id.iv_postCameraImg);
        // Each lookup is null-checked, so a layout without one of these views simply gets no
        // listener for it.
        if (view_tv_postEnterText != null) {
            view_tv_postEnterText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FNSFeedsFragment_.this.clickPostEnterText();
                }
            });
        }
        if (view_iv_postCameraImg != null) {
            view_iv_postCameraImg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FNSFeedsFragment_.this.clickPostCameraImage();
                }
            });
        }
        // Called last, so afterViews runs with every field above already bound.
        afterViews();
    }

    @Override
    void renderUI() {
        // Always posted to the UI thread with zero delay, so even a call from the UI thread runs
        // later rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FNSFeedsFragment_.super.renderUI();
            }

        }, 0L);
    }

    @Override
    public void stopRefresh() {
        // Unlike the other UI methods, this one runs inline when already on the main thread and is
        // posted only from other threads.
        if (Thread.currentThread() == android.os.Looper.getMainLooper().getThread()) {
            super.stopRefresh();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    FNSFeedsFragment_.super.stopRefresh();
                }

            }, 0L);
        }
    }

    @Override
    void updateUI() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FNSFeedsFragment_.super.updateUI();
            }

        }, 0L);
    }

    @Override
    void notifyCollageAdapter(final AGVRecyclerViewAdapter agvRecyclerViewAdapter) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FNSFeedsFragment_.super.notifyCollageAdapter(agvRecyclerViewAdapter);
            }

        }, 0L);
    }

    @Override
    void invalidateUserImage(final AvatarUpdateEvent avatarUpdateEvent) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FNSFeedsFragment_.super.invalidateUserImage(avatarUpdateEvent);
            }

        }, 0L);
    }

    @Override
    void updateFNSFeedsFragmentListView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FNSFeedsFragment_.super.updateFNSFeedsFragmentListView();
            }

        }, 0L);
    }

    @Override
    void setFeedFavouriteProperty(final int feedId, final boolean isFavourite) {
        // Runs the parent implementation off the UI thread; any Throwable is passed to the default
        // uncaught exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    FNSFeedsFragment_.super.setFeedFavouriteProperty(feedId, isFavourite);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void postFeed(final int feedId, final Bitmap bitmap, final String filePath, final String feedPost) {
        // Same background pattern as setFeedFavouriteProperty; the parameters are final so the
        // task can capture them.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    FNSFeedsFragment_.super.postFeed(feedId, bitmap, filePath, feedPost);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Collects arguments through the FragmentBuilder base class and applies them to a new instance
     * of this subclass.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FNSFeedsFragment_.FragmentBuilder_, FNSFeedsFragment>
    {


        @Override
        public FNSFeedsFragment build() {
            FNSFeedsFragment_ fragment_ = new FNSFeedsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
