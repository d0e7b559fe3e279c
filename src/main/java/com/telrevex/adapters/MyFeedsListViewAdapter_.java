/*
 * Subclass of MyFeedsListViewAdapter that supplies its dependencies and controls which thread its
 * hooks run on. Construction and rebind both run init_, which registers for view-change callbacks
 * and fills dbManager, feedEvents and context from the current context; onViewChanged then binds
 * expandable_text. The three UI methods run inline on the main thread and are posted to it
 * otherwise, while setFeedFavouriteProperty always runs on the background executor.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.businessevents.FeedEvents_;
import com.telrevex.database.OrmLiteDBManager_;
import com.telrevex.utils.Constants;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFeedsListViewAdapter_
    extends MyFeedsListViewAdapter
    implements OnViewChangedListener {
    private Context context_;

    private MyFeedsListViewAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static MyFeedsListViewAdapter_ getInstance_(Context context) {
        return new MyFeedsListViewAdapter_(context);
    }

    /**
     * Registering here means the next view-change notification calls onViewChanged on this object.
     */
    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dbManager = OrmLiteDBManager_.getInstance_(context_);
        feedEvents = FeedEvents_.getInstance_(context_);
        context = context_;
    }

    /**
     * Swaps in a new context and repeats all of init_, so the injected managers are fetched again
     * for that context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expandable_text = (TextView) hasViews.internalFindViewById(R.id.expandable_text);
    }

    @Override
    public void updateTextExpand(final TextView textView) {
        // The main looper's thread decides the path. Off the main thread the call is posted with
        // an empty id and no delay, so it runs later and the caller does not wait for it.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MyFeedsListViewAdapter_.super.updateTextExpand(textView);
                }
            }, 0);
        } else {
            super.updateTextExpand(textView);
        }
    }

    /**
     * Same main-thread routing as updateTextExpand; the arguments are final so the posted Runnable
     * can capture them.
     */
    @Override
    void handleFavouriteFeedEnumResult(final Constants.FavouriteFeedEnum favouriteFeedEnum, final boolean isFavourite, final int feedId) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MyFeedsListViewAdapter_.super.handleFavouriteFeedEnumResult(favouriteFeedEnum, isFavourite, feedId);
                }
            }, 0);
        } else {
            super.handleFavouriteFeedEnumResult(favouriteFeedEnum, isFavourite, feedId);
        }
    }

    @Override
    public void showAlertDialog(final String errorMsg) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MyFeedsListViewAdapter_.super.showAlertDialog(errorMsg);
                }
            }, 0);
        } else {
            super.showAlertDialog(errorMsg);
        }
    }

    @Override
    void setFeedFavouriteProperty(final int feedId, final boolean isFavourite) {
        // Runs the base method on a background thread, so this call returns before the favourite
        // property is written.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    MyFeedsListViewAdapter_.super.setFeedFavouriteProperty(feedId, isFavourite);
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler rather
                    // than being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
