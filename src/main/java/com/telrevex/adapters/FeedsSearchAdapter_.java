/*
 * Subclass of FeedsSearchAdapter that injects myProfileEvents through init_ and changes which
 * thread three inherited methods run on. handleRoles and publishRoleListResult run inline on the
 * main thread and are otherwise posted to it, so the parent's dialogs and activity starts happen
 * on the UI thread. fetchRole always runs the parent body on a background thread, so the parent's
 * click handler returns before the role lookup finishes.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.os.Looper;

import com.telrevex.businessevents.MyProfileEvents_;
import com.telrevex.utils.Constants;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class FeedsSearchAdapter_
  extends FeedsSearchAdapter
{
  private Context context_;
  
  /**
   * Private, so instances come only from getInstance_, and each call makes a new adapter; the
   * parent constructor has already run by the time init_ sets myProfileEvents.
   */
  private FeedsSearchAdapter_(Context context)
  {
    super(context);
    this.context_ = context;
    init_();
  }
  
  public static FeedsSearchAdapter_ getInstance_(Context context)
  {
    return new FeedsSearchAdapter_(context);
  }
  
  private void init_()
  {
    this.myProfileEvents = MyProfileEvents_.getInstance_(this.context_);
  }
  
  /**
   * Points the adapter at a new context and fetches myProfileEvents again for it.
   */
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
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
          FeedsSearchAdapter_.super.handleRoles(userRole);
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
          FeedsSearchAdapter_.super.publishRoleListResult(rolesEnumResponse);
        }
      }, 0L);
    }
  }
  
  public void fetchRole()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute()
      {
        try
        {
          FeedsSearchAdapter_.super.fetchRole();
        }
        catch (Throwable e)
        {
          // A Throwable from the background lookup goes to the default uncaught handler instead of
          // being dropped inside the executor task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
