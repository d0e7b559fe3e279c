/*
 * Generated subclass that supplies the dependency injection and threading declared by the
 * annotations on CommentListAdapter. getInstance_ builds the adapter and injects MyProfileEvents.
 * handleRoles and publishRoleListResult run directly on the main thread and are otherwise posted
 * to it, while fetchRole always runs the base method on the BackgroundExecutor.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.os.Looper;

import com.telrevex.businessevents.MyProfileEvents_;
import com.telrevex.utils.Constants;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class CommentListAdapter_
    extends CommentListAdapter
{

    /**
     * Kept separately from the parent's context so that rebind can re-inject dependencies with a
     * new context.
     */
    private Context context_;

    private CommentListAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    /**
     * The only way to build this adapter, because the constructor is private.
     */
    public static CommentListAdapter_ getInstance_(Context context) {
        return new CommentListAdapter_(context);
    }

    private void init_() {
        myProfileEvents = MyProfileEvents_.getInstance_(context_);
    }

    /**
     * Replaces only the injection context and MyProfileEvents, while the parent's context and
     * activity fields keep the original values.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void handleRoles(final String userRole) {
        // Calling from the main thread runs the method synchronously, matching the REUSE
        // propagation on the annotation.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.handleRoles(userRole);
        } else {
            // Posts to the main thread with an empty id and no delay.
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CommentListAdapter_.super.handleRoles(userRole);
                }

            }
            , 0L);
        }
    }

    @Override
    void publishRoleListResult(final Constants.RolesEnum rolesEnumResponse) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.publishRoleListResult(rolesEnumResponse);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CommentListAdapter_.super.publishRoleListResult(rolesEnumResponse);
                }

            }
            , 0L);
        }
    }

    @Override
    public void fetchRole() {
        // Queued on the background executor with an empty id, no delay and an empty serial key, so
        // fetchRole returns before the lookup runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CommentListAdapter_.super.fetchRole();
                } catch (Throwable e) {
                    // Any failure in the background lookup goes to the default uncaught exception
                    // handler instead of being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
