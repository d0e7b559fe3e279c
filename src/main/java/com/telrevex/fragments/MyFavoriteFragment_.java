/*
 * Builds the favourite-feeds fragment by extending MyFavoriteFragment with setup code around the
 * lifecycle. During onCreate it creates its collaborators and registers itself with its own view
 * notifier. Once the view exists, onViewCreated triggers onViewChanged, which binds the layout
 * widgets, attaches the click handlers and then calls afterViews. Several overridden methods move
 * their super call onto the main thread, and setFeedFavouriteProperty moves its call to a
 * background task. The nested builder creates instances that carry an argument bundle.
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
import com.telrevex.adapters.FavFeedsListViewAdapter_;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.businessevents.FeedEvents_;
import com.telrevex.database.OrmLiteDBManager_;
import com.telrevex.utils.Constants;
import com.telrevex.utils.SharedPreferenceData_;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFavoriteFragment_ extends MyFavoriteFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view held from onCreateView until onDestroyView; internalFindViewById looks views up
     * inside it.
     */
    private View contentView_;
    /**
     * Holds the listeners registered during init_, so that view binding for this instance fires
     * only when this instance's view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyFavoriteFragment_()
    {
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    /**
     * Must run while onCreate has installed onViewChangedNotifier_, because
     * registerOnViewChangedListener adds this fragment to whichever notifier is currently
     * installed.
     */
    private void init_(Bundle bundle)
    {
        sharedPreferenceData = new SharedPreferenceData_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        feedEvents = FeedEvents_.getInstance_(getActivity());
        adapter = FavFeedsListViewAdapter_.getInstance_(getActivity());
        dbManager = OrmLiteDBManager_.getInstance_(getActivity());
    }

    public <T extends View> T internalFindViewById(int id)
    {
        // Before onCreateView or after onDestroyView this yields null, so the null checks in
        // onViewChanged skip wiring the listeners.
        if (contentView_ == null)
        {
            return null;
        } else
        {
            return (T) contentView_.findViewById(id);
        }
    }

    public void onCreate(Bundle bundle)
    {
        // The order here is swap, init_, super.onCreate, restore; skipping the swap would register
        // this fragment with whatever notifier was installed before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        // The superclass may supply its own view; only when it returns null is fragment_favfeeds
        // inflated, with attachToRoot false because the fragment's container attaches the view
        // itself.
        contentView_ = super.onCreateView(inflater, container, bundle);
        if (contentView_ == null)
        {
            contentView_ = inflater.inflate(R.layout.fragment_favfeeds, container, false);
        }
        return contentView_;
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing every view reference means later calls do not touch widgets from a destroyed
        // hierarchy, and the old views are not kept reachable.
        contentView_ = null;
        favfeedsListView = null;
        iv_postProfileImg = null;
        tv_postEnterText = null;
        emptyText = null;
        lodingTv = null;
        swipyrefreshlayout_fevFeed = null;
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Each lookup returns null if the layout lacks that id, so the fields may stay null.
        favfeedsListView = (ListView)hasviews.internalFindViewById(R.id.favfeedsListView);
        iv_postProfileImg = (ImageView)hasviews.internalFindViewById(R.id.iv_postProfileImg);
        tv_postEnterText = (TextView)hasviews.internalFindViewById(R.id.tv_postEnterText);
        emptyText = (TextView)hasviews.internalFindViewById(R.id.empty);
        lodingTv = (TextView)hasviews.internalFindViewById(R.id.loading);
        swipyrefreshlayout_fevFeed = (SwipyRefreshLayout)hasviews.internalFindViewById(R.id.swipyrefreshlayout_fevFeed);
        // The camera image stays local because only its click listener is needed.
        View postCameraImg = hasviews.internalFindViewById(R.id.iv_postCameraImg);
        if (tv_postEnterText != null)
        {
            tv_postEnterText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View clickedView)
                {
                    clickPostEnterText();
                }

            });
        }
        if (postCameraImg != null)
        {
            postCameraImg.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View clickedView)
                {
                    clickPostCameraImage();
                }

            });
        }
        // Runs last, so afterViews sees every field bound and both click listeners attached.
        afterViews();
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Calls onViewChanged on each listener registered in init_, which here is this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void stopRefresh()
    {
        // On the main thread the super call runs at once; from any other thread it is posted to
        // the UI thread with zero delay, so the caller returns before it runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.stopRefresh();
            return;
        } else
        {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    MyFavoriteFragment_.super.stopRefresh();
                }
            }, 0L);
            return;
        }
    }



    /**
     * Same main-thread handoff as stopRefresh; the parameters are final so the posted Runnable can
     * capture them.
     */
    void handleFavouriteFeedEnumResult(final int feedId, final Constants.FavouriteFeedEnum favouriteFeedEnum, final boolean isFavourite)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.handleFavouriteFeedEnumResult(feedId, favouriteFeedEnum, isFavourite);
            return;
        } else
        {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    MyFavoriteFragment_.super.handleFavouriteFeedEnumResult(feedId, favouriteFeedEnum, isFavourite);
                }
            }, 0L);
            return;
        }
    }

    /**
     * Uses the same main-thread handoff as stopRefresh, passing the event to the posted task.
     */
    void invalidateUserImage(final AvatarUpdateEvent event)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.invalidateUserImage(event);
            return;
        } else
        {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    MyFavoriteFragment_.super.invalidateUserImage(event);
                }
            }, 0L);
            return;
        }
    }

    /**
     * Uses the same handoff; a dialog requested from a background thread is shown later on the UI
     * thread.
     */
    public void showAlertDialog(final String errorMsg)
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.showAlertDialog(errorMsg);
            return;
        } else
        {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    MyFavoriteFragment_.super.showAlertDialog(errorMsg);
                }
            }, 0L);
            return;
        }
    }

    void setFeedFavouriteProperty(final int feedId, final boolean isFavourite)
    {
        // The super call always runs as a background task, even when called from the main thread;
        // any Throwable goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute()
            {
                try
                {
                    MyFavoriteFragment_.super.setFeedFavouriteProperty(feedId, isFavourite);
                    return;
                }
                catch (Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Uses the same main-thread handoff as stopRefresh.
     */
    void updateUI()
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.updateUI();
            return;
        } else
        {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run()
                {
                    MyFavoriteFragment_.super.updateUI();
                }
            }, 0L);
            return;
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyFavoriteFragment>
    {

        public FragmentBuilder_()
        {
        }

        public MyFavoriteFragment build()
        {
            // Creates the subclass, so the setup above takes effect, and passes the arguments
            // collected through the builder.
            MyFavoriteFragment_ fragment_ = new MyFavoriteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
