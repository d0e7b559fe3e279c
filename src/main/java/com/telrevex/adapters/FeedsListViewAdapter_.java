/*
 * Subclass of FeedsListViewAdapter that supplies its collaborators and decides which thread each
 * inherited method runs on. Both the constructor and rebind call init_, which fills the
 * feedEvents, myProfileEvents, dbManager and context fields from the held context. Five UI-facing
 * methods run the parent body directly when called on the main thread and otherwise post it there
 * with no delay. fetchRole and setFeedFavouriteProperty always hand the parent body to
 * BackgroundExecutor and pass any Throwable to the default uncaught handler.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.telrevex.businessevents.FeedEvents_;
import com.telrevex.businessevents.MyProfileEvents_;
import com.telrevex.database.OrmLiteDBManager_;
import com.telrevex.utils.Constants;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class FeedsListViewAdapter_
  extends FeedsListViewAdapter
{
  /**
   * Context that init_ reads; rebind replaces it so every collaborator can be pulled again for a
   * new context.
   */
  private Context context_;
  
  /**
   * Private, so instances come only from getInstance_, and each call makes a new adapter; the
   * parent constructor finishes before init_, so code in that constructor still sees the injected
   * fields unset.
   */
  private FeedsListViewAdapter_(Context context)
  {
    super(context);
    this.context_ = context;
    init_();
  }
  
  public static FeedsListViewAdapter_ getInstance_(Context context)
  {
    return new FeedsListViewAdapter_(context);
  }
  
  private void init_()
  {
    this.feedEvents = FeedEvents_.getInstance_(this.context_);
    this.myProfileEvents = MyProfileEvents_.getInstance_(this.context_);
    this.dbManager = OrmLiteDBManager_.getInstance_(this.context_);
    this.context = this.context_;
  }
  
  /**
   * Swaps the context and repeats init_, which replaces all four injected fields together.
   */
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }
  
	public void updateTextExpand(final TextView textView)
  {
    // An identity check against the main looper's thread picks between running inline and posting,
    // so a call made on the main thread takes effect before the caller's next statement.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.updateTextExpand(textView);
    } else {
      UiThreadExecutor.runTask("", new Runnable()
      {
        public void run()
        {
          FeedsListViewAdapter_.super.updateTextExpand(textView);
        }
      }, 0L);
    }
  }
  
  public void handleRoles(final String userRole)
  {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.handleRoles(userRole);
    } else {
      UiThreadExecutor.runTask("", new Runnable()
      {
        public void run()
        {
          FeedsListViewAdapter_.super.handleRoles(userRole);
        }
      }, 0L);
    }
  }
  
  void handleFavouriteFeedEnumResult(final Constants.FavouriteFeedEnum favouriteFeedEnum, final boolean isFavourite, final int feedId)
  {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.handleFavouriteFeedEnumResult(favouriteFeedEnum, isFavourite, feedId);
    } else {
      UiThreadExecutor.runTask("", new Runnable()
      {
        public void run()
        {
          FeedsListViewAdapter_.super.handleFavouriteFeedEnumResult(favouriteFeedEnum, isFavourite, feedId);
        }
      }, 0L);
    }
  }
  
	public void showAlertDialog(final String errorMsg)
  {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.showAlertDialog(errorMsg);
    } else {
      UiThreadExecutor.runTask("", new Runnable()
      {
        public void run()
        {
          FeedsListViewAdapter_.super.showAlertDialog(errorMsg);
        }
      }, 0L);
    }
  }
  
  void publishRoleListResult(final Constants.RolesEnum rolesEnumResponse)
  {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.publishRoleListResult(rolesEnumResponse);
    } else {
      UiThreadExecutor.runTask("", new Runnable()
      {
        public void run()
        {
          FeedsListViewAdapter_.super.publishRoleListResult(rolesEnumResponse);
        }
      }, 0L);
    }
  }
  
  /**
   * Returns at once while the parent's role lookup runs on a background thread; anything it throws
   * is handed to the default uncaught handler instead of being dropped inside the executor task.
   */
  public void fetchRole()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          FeedsListViewAdapter_.super.fetchRole();
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  /**
   * Same background hand-off as fetchRole, with feedId and isFavourite captured as finals so the
   * task sees the values from the call.
   */
  void setFeedFavouriteProperty(final int feedId, final boolean isFavourite)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          FeedsListViewAdapter_.super.setFeedFavouriteProperty(feedId, isFavourite);
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
