/*
 * Subclass of SyncManager that turns each queue method into a fire-and-forget task. Every override
 * captures its arguments and hands a BackgroundExecutor task to the executor. That task later
 * calls the same method on the superclass with the same arguments. The caller's thread returns at
 * once, so callers cannot rely on the superclass work having started or finished when the call
 * returns, and any result must reach them some other way. Anything the superclass call throws goes
 * to the default uncaught-exception handler rather than back to the caller.
 */
package com.telrevex.services;

import android.content.Context;

import com.telrevex.utils.Constants;

import org.androidannotations.api.BackgroundExecutor;

public final class SyncManager_
        extends SyncManager
{

    /**
     * Context handed to getInstance_ or rebind; the code here only stores it and never reads it.
     */
    private Context context_;

    /**
     * Private, so getInstance_ is the only way to build one; it stores the context and then runs
     * the empty init_ hook.
     */
    private SyncManager_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Builds a fresh instance on every call, so two calls never share one object or its context.
     */
    public static SyncManager_ getInstance_(Context context) {
        return new SyncManager_(context);
    }

    /**
     * Empty hook run after every context change; there is nothing to set up.
     */
    private void init_() {
    }

    /**
     * Replaces the stored context on an existing instance and runs init_ again, just as the
     * constructor does.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns right away, and the superclass fetch runs later on a background thread. The nine
     * arguments are captured as final values, so the task sees exactly the ones passed in.
     */
    public void queueGetNewFeeds(final int pageNo, final int pageSize, final String tagid, final Constants.ScheduleFeedsEnum statsFilters, final boolean persist, final boolean tfFeeds, final boolean isScheduledCall, final boolean selfPost, final boolean getNewFeedsData) {
        // The task is created with a zero delay, so the executor may start it as soon as it
        // schedules it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // SyncManager_.super targets the parent's implementation; a plain call would
                    // reach this override again and only queue another task.
                    SyncManager_.super.queueGetNewFeeds(pageNo, pageSize, tagid, statsFilters,persist,tfFeeds,isScheduledCall,selfPost,getNewFeedsData);
                } catch (Throwable e) {
                    // Catching Throwable keeps errors inside the task; they go to the default
                    // handler together with the worker thread that raised them.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same background hand-off as queueGetNewFeeds, delegating to the superclass method of the
     * same name.
     */
    public void queueGetPreviousFeeds(final int pageNo, final int pageSize, final String tagid, final Constants.ScheduleFeedsEnum statsFilters, final boolean persist, final boolean tfFeeds, final boolean isScheduledCall, final boolean selfPost, final boolean getNewFeedsData) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SyncManager_.super.queueGetPreviousFeeds(pageNo, pageSize, tagid, statsFilters,persist,tfFeeds,isScheduledCall,selfPost,getNewFeedsData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same pattern: returns at once and runs the superclass method later with the captured
     * arguments.
     */
    public void queueGetNewFavFeeds(final int pageNo, final int pageSize, final String tagid, final Constants.ScheduleFeedsEnum statsFilters, final boolean persist, final boolean tfFeeds, final boolean isScheduledCall, final boolean selfPost, final boolean getNewFeedsData) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SyncManager_.super.queueGetNewFavFeeds(pageNo, pageSize, tagid, statsFilters,persist,tfFeeds,isScheduledCall,selfPost,getNewFeedsData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same pattern: returns at once and runs the superclass method later with the captured
     * arguments.
     */
    public void queueGetPreviousFavFeeds(final int pageNo, final int pageSize, final String tagid, final Constants.ScheduleFeedsEnum statsFilters, final boolean persist, final boolean tfFeeds, final boolean isScheduledCall, final boolean selfPost, final boolean getNewFeedsData) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SyncManager_.super.queueGetPreviousFavFeeds(pageNo, pageSize, tagid, statsFilters,persist,tfFeeds,isScheduledCall,selfPost,getNewFeedsData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same pattern: returns at once and runs the superclass method later with the captured
     * arguments.
     */
    public void queueGetNewMyFeeds(final int pageNo, final int pageSize, final String tagid, final Constants.ScheduleFeedsEnum statsFilters, final boolean persist, final boolean tfFeeds, final boolean isScheduledCall, final boolean selfPost, final boolean getNewFeedsData) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SyncManager_.super.queueGetNewMyFeeds(pageNo, pageSize, tagid, statsFilters,persist,tfFeeds,isScheduledCall,selfPost,getNewFeedsData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }



    /**
     * Same pattern: returns at once and runs the superclass method later with the captured
     * arguments.
     */
    public void queueGetPreviousMyFeeds(final int pageNo, final int pageSize, final String tagid, final Constants.ScheduleFeedsEnum statsFilters, final boolean persist, final boolean tfFeeds, final boolean isScheduledCall, final boolean selfPost, final boolean getNewFeedsData) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SyncManager_.super.queueGetPreviousMyFeeds(pageNo, pageSize, tagid, statsFilters,persist,tfFeeds,isScheduledCall,selfPost,getNewFeedsData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }





    /**
     * Same hand-off with four captured arguments: a feed id, the first and last ids, and a filter.
     */
    public void queueGetFeedComments(final int feedId, final int firstFeedId, final int lastFeedId, final Constants.ScheduleFeedsEnum statsFilters) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SyncManager_.super.queueGetFeedComments(feedId, firstFeedId, lastFeedId, statsFilters);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Returns before the superclass method runs; persist, pageSize, direction and param reach it
     * unchanged.
     */
    public void queueGetPreviousMessages(final boolean persist, final  int pageSize, final int direction, final String param) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SyncManager_.super.queueGetPreviousMessages(persist, pageSize, direction, param);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }


    /**
     * Mirrors queueGetPreviousMessages, delegating to the superclass queueGetNextMessages on a
     * background thread.
     */
    public void queueGetNextMessages(final boolean persist, final  int pageSize, final int direction, final String param) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SyncManager_.super.queueGetNextMessages(persist, pageSize, direction, param);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }


}
