/*
 * Subclass that moves MessageListAdapter's annotated methods onto the right threads. setImageUrl,
 * notifyUI and loadingCompleted run directly on the main thread or are posted to it with no delay,
 * and setProfile is queued on a background executor. The private constructor makes getInstance_
 * the only way to create one.
 */
package com.telrevex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class MessageListAdapter_
        extends MessageListAdapter {

    /**
     * Kept so that rebind can reapply a new context to the inherited field.
     */
    private Context context_;

    private MessageListAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static MessageListAdapter_ getInstance_(Context context) {
        return new MessageListAdapter_(context);
    }

    private void init_() {
        // Runs after the parent constructor, which has already used its own argument for the
        // inflater, fonts and loader.
        context = context_;
    }

    public void rebind(Context context) {
        // Only later resource and loader lookups see the new context; the inflater and fonts built
        // in the constructor stay as they were.
        context_ = context;
        init_();
    }

    @Override
    void setImageUrl(final ImageView ivProfile, final String convId, final int position) {
        // Calls through directly on the main thread so that the work happens before this method
        // returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setImageUrl(ivProfile, convId, position);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MessageListAdapter_.super.setImageUrl(ivProfile, convId, position);
            }

        }, 0L);
    }

    @Override
    void notifyUI() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyUI();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MessageListAdapter_.super.notifyUI();
            }

        }, 0L);
    }

    @Override
    void loadingCompleted(final Bitmap loadedImage) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loadingCompleted(loadedImage);
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MessageListAdapter_.super.loadingCompleted(loadedImage);
            }

        }, 0L);
    }

    @Override
    void setProfile(final String avtar) {
        // Any error is handed to the thread's default uncaught exception handler instead of being
        // dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MessageListAdapter_.super.setProfile(avtar);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
