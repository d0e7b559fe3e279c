/*
 * Wraps android.util.Log with one static method per level. Each writes only in debug builds, and
 * only when the tag and message are non-null and not blank; otherwise the call does nothing.
 */
package com.telrevex.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.telrevex.BuildConfig;

public class FNSLogger {

    public static void i(@NonNull String tag, @NonNull String msg) {

        if (BuildConfig.DEBUG) {
            // The null checks still run because @NonNull is only an annotation; text that is all
            // spaces is dropped too.
            if (tag != null && msg != null && tag.trim().length() > 0 && msg.trim().length() > 0)
                Log.i(tag, msg);
        }
    }

    public static void e(@NonNull String tag, @NonNull String msg) {
        if (BuildConfig.DEBUG) {
            if (tag != null && msg != null && tag.trim().length() > 0 && msg.trim().length() > 0)
                Log.e(tag, msg);
        }
    }

    public static void d(@NonNull String tag, @NonNull String msg) {

        if (BuildConfig.DEBUG) {
            if (tag != null && msg != null && tag.trim().length() > 0 && msg.trim().length() > 0)
                Log.d(tag, msg);
        }
    }

    public static void v(@NonNull String tag, @NonNull String msg) {

        if (BuildConfig.DEBUG) {
            if (tag != null && msg != null && tag.trim().length() > 0 && msg.trim().length() > 0)
                Log.v(tag, msg);
        }
    }

    public static void w(@NonNull String tag, @NonNull String msg) {
        if (BuildConfig.DEBUG) {
            if (tag != null && msg != null && tag.trim().length() > 0 && msg.trim().length() > 0)
                Log.w(tag, msg);
        }
    }

    public static void e(@NonNull String tag, @NonNull String msg, @NonNull Throwable tr) {
        if (BuildConfig.DEBUG) {
            // A null Throwable drops the whole entry instead of logging it without a stack trace.
            if (tag != null && msg != null && tr != null && tag.trim().length() > 0 && msg.trim().length() > 0)
                Log.e(tag, msg, tr);
        }
    }
}
