/*
 * Subclasses FavFeedsListViewAdapter through the AndroidAnnotations runtime to inject its event
 * objects and view, and to run chosen calls on the right thread. Instances come from getInstance_,
 * which runs init_: that step registers for view-change callbacks and fetches FeedEvents_ and
 * MyProfileEvents_ for the context. rebind repeats the same step for a new context. The overridden
 * UI methods run the parent's code on the main thread, either directly or by posting it. The role
 * and favourite methods hand the parent's code to the background executor.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.businessevents.FeedEvents_;
import com.telrevex.businessevents.MyProfileEvents_;
import com.telrevex.utils.Constants;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavFeedsListViewAdapter_
  extends FavFeedsListViewAdapter
  implements OnViewChangedListener
{
  /**
   * Context used for injection; init_ copies it into the parent's context field.
   */
  private Context context_;
  
  /**
   * Private so that instances come only through getInstance_, and init_ runs for each one.
   */
  private FavFeedsListViewAdapter_(Context context) {
    super(context);
    context_ = context;
    init_();
  }
  
  public static FavFeedsListViewAdapter_ getInstance_(Context context) {
    return new FavFeedsListViewAdapter_(context);
  }
  
  private void init_() {
    // Registers with the notifier current at this moment, so onViewChanged fires when that
    // notifier reports its views.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    feedEvents = FeedEvents_.getInstance_(context_);
    myProfileEvents = MyProfileEvents_.getInstance_(context_);
    context = context_;
  }
  
  /**
   * Replaces the context and fetches both event objects again. The adapter drops its references to
   * the previous ones.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews) {
    // The cast assumes the view with this id is a TextView; if no such view exists, the field
    // becomes null.
    expandable_text = (TextView) hasViews.internalFindViewById(R.id.expandable_text);
  }
  
  @Override
  public void updateTextExpand(final TextView textView) {
    // A call already on the main looper's thread runs inline, in order with its caller. Other
    // calls are posted with no delay and an empty id, so they run later and this method returns at
    // once.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.updateTextExpand(textView);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        
        @Override
        public void run() {
          FavFeedsListViewAdapter_.super.updateTextExpand(textView);
        }
      }, 0);
    }
  }
  
  @Override
  void publishRoleListResult(final Constants.RolesEnum rolesEnumResponse) {
    // Same routing as updateTextExpand: inline on the main thread, otherwise posted to it.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.publishRoleListResult(rolesEnumResponse);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        
        @Override
        public void run() {
          FavFeedsListViewAdapter_.super.publishRoleListResult(rolesEnumResponse);
        }
      }, 0);
    }
  }
  
  @Override
  public void handleRoles(final String userRole) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.handleRoles(userRole);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        
        @Override
        public void run() {
          FavFeedsListViewAdapter_.super.handleRoles(userRole);
        }
      }, 0);
    }
  }
  
  @Override
  void handleFavouriteFeedEnumResult(final Constants.FavouriteFeedEnum favouriteFeedEnum, final boolean isFavourite) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.handleFavouriteFeedEnumResult(favouriteFeedEnum, isFavourite);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        
        @Override
        public void run() {
          FavFeedsListViewAdapter_.super.handleFavouriteFeedEnumResult(favouriteFeedEnum, isFavourite);
        }
      }, 0);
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
          FavFeedsListViewAdapter_.super.showAlertDialog(errorMsg);
        }
      }, 0);
    }
  }
  
  @Override
  void getRolesData(final String query, final String roleId) {
    // The parent's work runs on the background executor, so this method returns before that work
    // starts or finishes, and callers cannot read its effect right after the call.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          FavFeedsListViewAdapter_.super.getRolesData(query, roleId);
        } catch (Throwable e) {
          // Any throwable is forwarded to the default uncaught handler, so it is reported as it
          // would be on a plain thread rather than lost inside the executor task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  @Override
  public void fetchRole() {
    // Same background hand-off and error forwarding as getRolesData.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          FavFeedsListViewAdapter_.super.fetchRole();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  @Override
  void setFeedFavouriteProperty(final int feedId, final boolean isFavourite) {
    // The favourite change is also handed to the background executor; the parent's work may still
    // be running after this method has returned.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          FavFeedsListViewAdapter_.super.setFeedFavouriteProperty(feedId, isFavourite);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
