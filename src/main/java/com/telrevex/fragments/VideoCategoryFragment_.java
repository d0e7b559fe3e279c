/*
 * Extends VideoCategoryFragment with the AndroidAnnotations wiring: it injects VideosEvents,
 * inflates and binds the layout views, calls afterViews, and runs the annotated methods on the
 * right thread. Views are bound in onViewChanged, which onViewCreated triggers, and cleared in
 * onDestroyView. UI-thread methods run inline on the main thread and are posted from any other
 * thread, while getVideoTagsById always runs on the background executor. builder() creates
 * instances and attaches the argument bundle.
 */
package com.telrevex.fragments;

import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrevex.R;
import com.telrevex.businessevents.VideosEvents_;
import com.telrevex.ui.NonSwipeableViewPager;
import com.telrevex.utils.Constants;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoCategoryFragment_ extends VideoCategoryFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed while init_ runs, so the registration in init_
        // attaches this fragment to it. The earlier notifier is then restored.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView runs, or after onDestroyView, there is no root view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent class returns null, so the layout is inflated here without being attached to
        // the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_video_category, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not held. onViewChanged
        // binds them again when a new view is created.
        contentView_ = null;
        video_search_tabs = null;
        video_search_viewpager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Gets the VideosEvents bean from its factory, using the hosting activity.
        videosEvents = VideosEvents_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then calls afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VideoCategoryFragment_.FragmentBuilder_ builder() {
        return new VideoCategoryFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        video_search_tabs = (TabLayout) hasViews.internalFindViewById(R.id.video_search_tabs);
        video_search_viewpager = (NonSwipeableViewPager) hasViews.internalFindViewById(R.id.video_search_viewpager);
        // Runs only after both views are looked up, because setUpViewPager uses them.
        afterViews();
    }

    @Override
    void showProgressDialog(final TabLayout.Tab tab, final String tagId) {
        // On the main thread the call runs inline; from any other thread it is posted to the main
        // thread with no delay. The same rule applies to showAlertDialog and publishResult below.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showProgressDialog(tab, tagId);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    VideoCategoryFragment_.super.showProgressDialog(tab, tagId);
                }
            }, 0L);
        }
    }

    @Override
    public void showAlertDialog(final String errorMsg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(errorMsg);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    VideoCategoryFragment_.super.showAlertDialog(errorMsg);
                }
            }, 0L);
        }
    }

    @Override
    void publishResult(final TabLayout.Tab tab, final Constants.VideosTagsEnum videoTagsEnum) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.publishResult(tab, videoTagsEnum);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    VideoCategoryFragment_.super.publishResult(tab, videoTagsEnum);
                }
            }, 0L);
        }
    }

    @Override
    void getVideoTagsById(final TabLayout.Tab tab, final String tagId) {
        // Always runs on the background executor, even when called from the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    VideoCategoryFragment_.super.getVideoTagsById(tab, tagId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, VideoCategoryFragment> {

        @Override
        public VideoCategoryFragment build() {
            // Creates this subclass, so injection and view binding take place, and sets the
            // builder's collected arguments on it.
            VideoCategoryFragment_ fragment_ = new VideoCategoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
