/*
 * Static helpers shared by the screens, adapters and services. Every dialog helper builds through
 * newBuilder and does nothing when the context is null or its activity is finishing; the session
 * dialogs end by finishing the task's activities and clearing the stored user. Fonts are loaded
 * once per name into a synchronized cache. Image loading goes through one Universal-Image-Loader
 * configured with CustomImageDownaloder, and the display options carry the headers it sends. Time
 * helpers read and write the server's GMT "yyyy-MM-dd'T'HH:mm:ss" form. The recipient-selection
 * fields are static and shared by every caller in the process.
 */
package com.telrevex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.telrevex.R;
import com.telrevex.activities.ContactDetailsActivity_;
import com.telrevex.activities.LoginActivity;
import com.telrevex.application.FNSApplication;
import com.telrevex.models.FavoritesPost;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.Users;
import com.telrevex.models.MyPost;
import com.telrevex.models.Post;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens, adapters, models and services: dialogs, fonts, keyboard,
 * network state, image loading, time formatting, text encoding, image and file helpers, and the
 * recipient selection of the add-recipients screen.
 */
public class Utilities {

    /** Server timestamps: GMT, "yyyy-MM-dd'T'HH:mm:ss" (optionally followed by ".SSS'Z'"). */
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Request code given to the Play services error dialog for the activity it starts to resolve
     * the problem.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Upper bound in pixels for each side of a thumbnail; getThumbnailBitmap fits larger bitmaps
     * into a 200×200 box.
     */
    private static final int THUMBNAIL_SIZE = 200;

    /**
     * Fonts already loaded, keyed by name, shared across threads and guarded by locking the map
     * itself; entries are never removed.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Selection state of the add-recipients screen. Being static, it outlives the screen and stays
     * shared process-wide until it is cleared or replaced.
     */
    private static List<Users> messagesUsersChipList = new ArrayList<>();
    private static List<Users> messagesUsersList = new ArrayList<>();
    private static int individualMembersListSizeInAddRecipients = 0;

    // ---------------------------------------------------------------- dialogs

    public static void showAlertDialog(Context context, String title, String message) {
        // A null context or a finishing activity makes the call return without showing anything.
        if (isFinishing(context)) {
            return;
        }
        AlertDialog.Builder builder = newBuilder(context, title, message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Dialog for an e-mail that is not registered: its button (buttonText, "Join us") opens the
     * contact details screen with the typed e-mail.
     */
    public static void showAlertDialog(final Activity activity, String title, String message, String buttonText,
                                       final String email) {
        if (isFinishing(activity)) {
            return;
        }
        AlertDialog.Builder builder = newBuilder(activity, title, message);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The email captured when the dialog was built is the one passed on, even if the
                // field has changed since.
                Intent intent = new Intent(activity, ContactDetailsActivity_.class);
                intent.putExtra("email", email);
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /** Alert shown over the navigation drawer; OK closes the drawer too. */
    public static void showAlertDialogDrawer(Activity activity, String title, String message,
                                             final DrawerLayout drawerLayout) {
        if (isFinishing(activity)) {
            return;
        }
        AlertDialog.Builder builder = newBuilder(activity, title, message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // When drawerLayout is null, OK only dismisses the dialog.
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
            }
        });
        builder.show();
    }

    /**
     * Alert for a failed session call. For a session-expired code ("902", or HTTP 440) OK clears
     * the user and returns to the login screen (SharedInstance.clearUserDetails), closing the
     * screens below as logout does.
     */
    public static void showAlertDialogSession(final Activity activity, String title, String message,
                                              final String code, final SharedPreferenceData_ sharedPreferenceData) {
        if (isFinishing(activity)) {
            return;
        }
        // Only these two codes count as expired. Any other code, null included, gives a cancelable
        // dialog whose OK only dismisses it.
        final boolean sessionExpired = "902".equals(code) || "440".equals(code);
        AlertDialog.Builder builder = newBuilder(activity, title, message);
        // An expired-session dialog cannot be closed with Back or by touching outside it, so the
        // only way out is OK and the logout path.
        builder.setCancelable(!sessionExpired);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (sessionExpired) {
                    // The task's activities are finished first, then the stored user is cleared
                    // using this activity as the context.
                    activity.finishAffinity();
                    SharedInstance.getInstance().clearUserDetails(activity, sharedPreferenceData);
                }
            }
        });
        builder.show();
    }

    /**
     * Shown once the user was found inactive or the session expired (the caller has cleared the
     * session). OK clears the user and returns to the login screen, where the user (email) can
     * sign in again.
     */
    public static void showSessionExpiredAlertDialog(final Activity activity, String message, String email) {
        if (isFinishing(activity)) {
            return;
        }
        // The empty title makes newBuilder set no title.
        AlertDialog.Builder builder = newBuilder(activity, "", message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finishAffinity();
                // This builds a new SharedPreferenceData_ from the activity, whereas
                // showAlertDialogSession uses the caller's instance.
                SharedInstance.getInstance().clearUserDetails(activity, new SharedPreferenceData_(activity));
            }
        });
        builder.show();
    }

    /** Alert whose OK closes the current screen. */
    public static void showAlertLoginDialog(final Activity activity, String title, String message) {
        if (isFinishing(activity)) {
            return;
        }
        AlertDialog.Builder builder = newBuilder(activity, title, message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // OK closes only the current activity and leaves the ones below it in place.
                activity.finish();
            }
        });
        builder.show();
    }

    /**
     * Login of an inactive user: OK asks the club to reactivate the account
     * (LoginActivity.showProgressDialog -> marketing notify).
     */
    public static void DisplayAlertDialogInactiveUser(final Activity activity, final String email, String title,
                                                      String message) {
        if (isFinishing(activity)) {
            return;
        }
        AlertDialog.Builder builder = newBuilder(activity, title, message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only a LoginActivity reacts to OK; from any other activity the button just
                // dismisses the dialog.
                if (activity instanceof LoginActivity) {
                    ((LoginActivity) activity).showProgressDialog(email);
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * A null or empty title is left unset, so no title is shown; the message is set even when it
     * is null.
     */
    private static AlertDialog.Builder newBuilder(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        return builder;
    }

    private static boolean isFinishing(Context context) {
        // Returns true for a null context as well, which turns every dialog helper into a no-op
        // without a context; a context that is not an activity is never treated as finishing.
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    // ---------------------------------------------------------------- fonts, keyboard, window

    /** Loads fonts/NAME.ttf from the assets (NAME as in R.string.Lato_Regular, e.g. "Lato-Regular"). */
    private static Typeface getTypeface(Context context, String fontName) {
        // Lookup and creation both run under the lock, so two threads asking for the same name
        // create the font only once; "Lato-Bold", for example, is read from fonts/Lato-Bold.ttf.
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(fontName);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
                typefaces.put(fontName, typeface);
            }
            return typeface;
        }
    }

    public static void setTypeface(TextView textView, String fontName, Context context) {
        // A null view or context is ignored.
        if (textView == null || context == null) {
            return;
        }
        textView.setTypeface(getTypeface(context, fontName));
    }

    /** Bold Lato on the title of the activity's toolbar. */
    public static void applyFontForToolbarTitle(Activity activity) {
        // Searches the whole window view tree depth first and uses the first Toolbar it finds; if
        // none is found, nothing changes.
        Toolbar toolbar = findToolbar(activity.getWindow().getDecorView());
        if (toolbar != null) {
            applyFontForToolbarTitle(activity, toolbar, activity.getResources().getString(R.string.Lato_Bold));
        }
    }

    public static void applyFontForToolbarTitle(Activity activity, Toolbar toolbar, String fontName) {
        if (toolbar == null) {
            return;
        }
        Typeface typeface = getTypeface(activity, fontName);
        // Only the toolbar's direct TextView children get the font; text views nested deeper are
        // not touched.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    /**
     * Depth-first search that visits children in index order and returns the first match.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }

    /** Regular Lato on every text view inside the given view (e.g. an expandable text view). */
    public static void overrideFonts(Context context, View view) {
        // Recurses through every ViewGroup and sets the font on each leaf TextView; subclasses
        // such as Button and EditText count as TextView.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                overrideFonts(context, group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(getTypeface(context, context.getResources().getString(R.string.Lato_Regular)));
        }
    }

    /** Hides the soft keyboard of the focused view. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used, which still targets this
        // window's keyboard.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard when the screen leaves the foreground and keeps it hidden on return. */
    public static void hideKeybord(Activity activity) {
        if (activity == null) {
            return;
        }
        // The soft input mode is set before hiding, so the keyboard stays hidden when the window
        // regains focus later.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideKeyboard(activity);
    }

    public static void setStatusBarTranslucent(boolean makeTranslucent, Activity activity) {
        if (makeTranslucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // ---------------------------------------------------------------- device and process

    public static boolean checkInternetConnection(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a network that reports itself as connected gives true; a connecting or absent
        // network gives false, as does a missing context or service.
        return networkInfo != null && networkInfo.isConnected();
    }

    /** True unless one of this app's processes is in the foreground. */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The app counts as foreground only if a process with importance IMPORTANCE_FOREGROUND
            // lists this package; a missing service or process list counts as background.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean isServiceRunning(Class<?> serviceClass) {
        // Uses the application instance rather than a caller's context, so it can be called from
        // anywhere; it returns false while that instance is null.
        Context context = FNSApplication.getInstance();
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                // Compares fully qualified class names against every running service the system
                // reports.
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Shows Play services' own dialog when they are missing and the user can fix it. */
    public static void CheckForGooglePlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        // A problem the user cannot resolve is only logged, and no dialog is shown.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                Dialog dialog = apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
                if (dialog != null) {
                    dialog.show();
                }
            } else {
                FNSLogger.i(SharedInstance.getTag(), "Google Play services not supported on this device");
            }
        }
    }

    // ---------------------------------------------------------------- image loading (UIL)

    /** The shared Universal-Image-Loader, initialised once with the header-sending downloader. */
    public static ImageLoader initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initialization happens once per process; later calls return the already configured
        // loader and ignore their context. The application context keeps the loader from holding
        // an activity.
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .imageDownloader(new CustomImageDownaloder(context.getApplicationContext()))
                    .threadPoolSize(10)
                    .build();
            imageLoader.init(configuration);
        }
        return imageLoader;
    }

    /** Options for avatars in the feed lists: placeholder while loading, session headers. */
    public static DisplayImageOptions initFeedListImageLoaderOptions() {
        // The same placeholder is shown while loading, for an empty Uri and on failure.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_image_50)
                .showImageOnFail(R.drawable.default_image_50)
                .showImageOnLoading(R.drawable.default_image_50)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                .extraForDownloader(sessionHeaders()).build();
    }

    /** Options for the media thumbnails of a post's collage. */
    public static DisplayImageOptions initChildAdapterImageLoaderOptions() {
        return new DisplayImageOptions.Builder()
                .displayer(new FadeInBitmapDisplayer(500))
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.video_background)
                .showImageOnFail(R.drawable.video_background)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
                .extraForDownloader(sessionHeaders()).build();
    }

    /**
     * appKey is always sent, and sessionId only when the login details hold one. A new map is
     * built on each call, so no two options objects share one.
     */
    private static Map<String, String> sessionHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appKey", "YOUR_APP_KEY");
        if (SharedInstance.getInstance().getLoginDetails() != null
                && SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
        }
        return headers;
    }

    // ---------------------------------------------------------------- text

    /** Makes user text safe to send (URL encoding, UTF-8); decodeString reverses it. */
    public static String encodeString(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Uses form encoding: "Hi there & bye" becomes "Hi+there+%26+bye".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Reverses encodeString; text that is not encoded comes back unchanged (null stays null). */
    public static String decodeString(String text) {
        if (text == null) {
            return null;
        }
        try {
            // A malformed escape such as "100%" in plain text throws IllegalArgumentException, and
            // the text is then returned as given; a literal "+" in unencoded text still decodes to
            // a space.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** Plain text of (possibly HTML) content. */
    public static CharSequence replaceHTMLToText(String html) {
        if (html == null) {
            // Null gives an empty text rather than null.
            return "";
        }
        return Html.fromHtml(html);
    }

    // ---------------------------------------------------------------- time

    private static SimpleDateFormat utcFormat(String pattern) {
        // Locale.US keeps the digits and pattern letters stable whatever the device language; each
        // call creates a new formatter, because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * A server (GMT) timestamp in local time, in the same "yyyy-MM-dd'T'HH:mm:ss" layout; a value
     * that cannot be read comes back unchanged.
     */
    public static String modifyTimeGMTtoLocal(String gmtTime) {
        // Fewer than 19 characters cannot hold the "yyyy-MM-dd'T'HH:mm:ss" form, so the value is
        // returned as given.
        if (gmtTime == null || gmtTime.length() < 19) {
            return gmtTime;
        }
        try {
            // Only the first 19 characters are read, so fractional seconds and a trailing "Z" are
            // dropped, and a space separator is turned into "T". The UTC instant is then printed
            // in the device's default zone: "...T10:00:00.000Z" becomes "...T12:00:00" in a UTC+2
            // zone.
            Date date = utcFormat(SERVER_DATE_TIME).parse(gmtTime.substring(0, 19).replace(' ', 'T'));
            return new SimpleDateFormat(SERVER_DATE_TIME, Locale.US).format(date);
        } catch (ParseException e) {
            return gmtTime;
        }
    }

    /** Conversation date: "dd MMM yyyy". */
    public static String getFormattedDate(long timeInMillis) {
        // The device locale sets the month names.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(timeInMillis));
    }

    /** Day heading of messages: "Today", "Yesterday" or "dd MMM yyyy". */
    public static String getFormattedDateForMsg(long timeInMillis) {
        // A time today or yesterday returns the word alone, with no date.
        String relativeDay = relativeDay(timeInMillis);
        if (relativeDay != null) {
            return relativeDay;
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(timeInMillis));
    }

    /**
     * Posted time of a feed post or comment ("yyyy-MM-dd'T'HH:mm:ss"): "Today, 3:05 PM",
     * "Yesterday, 3:05 PM" or "12 Mar 2024, 3:05 PM".
     */
    public static String getFormattedDateNew(String dateTime) {
        if (dateTime == null || dateTime.length() < 19) {
            return dateTime == null ? "" : dateTime;
        }
        try {
            // The text is parsed in the device's default time zone, with no GMT shift applied
            // here, and the same 19-character cut and space-to-"T" rule as modifyTimeGMTtoLocal.
            Date date = new SimpleDateFormat(SERVER_DATE_TIME, Locale.US).parse(dateTime.substring(0, 19).replace(' ', 'T'));
            String time = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(date);
            String relativeDay = relativeDay(date.getTime());
            if (relativeDay != null) {
                return relativeDay + ", " + time;
            }
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date) + ", " + time;
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /**
     * Compares calendar days in the default zone: 23:59 yesterday gives "Yesterday", 00:01 today
     * gives "Today", and any other day, future days included, gives null.
     */
    private static String relativeDay(long timeInMillis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeInMillis);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) {
            return "Today";
        }
        // Stepping DAY_OF_YEAR back also rolls the year, so on the first day of a year "Yesterday"
        // matches the last day of the previous year.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) {
            return "Yesterday";
        }
        return null;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Both year and day of year must match; day of year alone would confuse the same date in
        // different years.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Now as a server timestamp (GMT, "yyyy-MM-dd'T'HH:mm:ss"). */
    public static String getCurrentTimeStamp() {
        // Uses the same layout that modifyTimeGMTtoLocal reads back.
        return utcFormat(SERVER_DATE_TIME).format(new Date());
    }

    /** Now in GMT as "yyyy-MM-dd HH:mm:ss", the form the feed times are kept in the preferences. */
    public static String getCurrentTimeStampYYYYMMDD() {
        // Uses a space instead of "T" between date and time; modifyTimeGMTtoLocal and
        // getFormattedDateNew both accept this form, because they swap the space for "T".
        return utcFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Now in UTC as a server timestamp ("yyyy-MM-dd'T'HH:mm:ss"). */
    public static String getUTCDateTime() {
        // Produces the same text as getCurrentTimeStamp.
        return utcFormat(SERVER_DATE_TIME).format(new Date());
    }

    /** Now in GMT as a server timestamp ("yyyy-MM-dd'T'HH:mm:ss"). */
    public static String getTodayGMTDateTime() {
        // Produces the same text as getCurrentTimeStamp.
        return utcFormat(SERVER_DATE_TIME).format(new Date());
    }

    // ---------------------------------------------------------------- files and images

    /** A text file of the assets, or null when it cannot be read. */
    public static String readAsset(AssetManager assetManager, String fileName) {
        if (assetManager == null || fileName == null) {
            return null;
        }
        InputStream input = null;
        try {
            input = assetManager.open(fileName);
            // The whole asset is decoded as UTF-8. An IOException is logged and gives null, and
            // the stream is closed either way.
            return new String(readAll(input), "UTF-8");
        } catch (IOException e) {
            FNSLogger.e(SharedInstance.getTag(), "readAsset " + fileName + ": " + e.getMessage());
            return null;
        } finally {
            closeQuietly(input);
        }
    }

    /** The bytes of a file, or null when it cannot be read. */
    public static byte[] getByteArrayFromFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        FileInputStream input = null;
        try {
            input = new FileInputStream(new File(filePath));
            // The whole file is read into memory, so reading a large video needs heap about as big
            // as the file.
            return readAll(input);
        } catch (IOException e) {
            FNSLogger.e(SharedInstance.getTag(), "getByteArrayFromFile " + filePath + ": " + e.getMessage());
            return null;
        } finally {
            closeQuietly(input);
        }
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads in 8 KiB chunks until the end of the stream and copies only the bytes actually
        // read.
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
        return output.toByteArray();
    }

    private static void closeQuietly(InputStream input) {
        if (input != null) {
            try {
                // A failure to close is ignored, so it never hides the result or the original
                // exception.
                input.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A small JPEG (thumbnail) of the bitmap. */
    public static byte[] getThumbnailByteArrayDataFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compresses the scaled bitmap to JPEG at quality 70; a bitmap already within the box is
        // compressed at its own size.
        getThumbnailBitmap(bitmap).compress(Bitmap.CompressFormat.JPEG, 70, output);
        return output.toByteArray();
    }

    /** The bitmap scaled down to fit THUMBNAIL_SIZE, keeping its proportions. */
    public static Bitmap getThumbnailBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A bitmap already within 200×200 is returned as the same object, not a copy.
        if (width <= THUMBNAIL_SIZE && height <= THUMBNAIL_SIZE) {
            return bitmap;
        }
        // The smaller ratio keeps both sides inside the box: 800×400 gives scale 0.25 and so
        // 200×100. No side rounds below 1, and because the proportions are kept, extractThumbnail
        // crops nothing.
        float scale = Math.min((float) THUMBNAIL_SIZE / width, (float) THUMBNAIL_SIZE / height);
        return ThumbnailUtils.extractThumbnail(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)));
    }

    /** A frame (at 1 s) of the video file the uri points at. */
    public static Bitmap retrieveVideoFrameFromVideo(Uri videoUri) throws Throwable {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            String scheme = videoUri.getScheme();
            // Remote videos are opened by URL with an empty header map; any other Uri is opened by
            // its path.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                retriever.setDataSource(videoUri.toString(), new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoUri.getPath());
            }
            // The time is in microseconds, so 1,000,000 means the frame at one second; the result
            // can be null when no frame is available.
            return retriever.getFrameAtTime(1000000L);
        } catch (Exception e) {
            // Any failure is rethrown as a Throwable that keeps the cause, and the retriever is
            // released on every path.
            throw new Throwable("Exception in retrieveVideoFrameFromVideo(Uri): " + e.getMessage(), e);
        } finally {
            if (retriever != null) {
                retriever.release();
            }
        }
    }

    /** The bitmap scaled to the screen width, keeping its proportions. */
    public static Bitmap bitmapResize(Activity activity, Bitmap bitmap) {
        if (bitmap == null || activity == null) {
            return bitmap;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int newWidth = metrics.widthPixels;
        if (newWidth <= 0 || bitmap.getWidth() <= 0) {
            return bitmap;
        }
        // Keeps the aspect ratio: a 1000×500 bitmap on a screen 1080 pixels wide becomes 1080×540.
        // Multiplying as float before dividing avoids integer truncation.
        int newHeight = Math.max(1, Math.round((float) bitmap.getHeight() * newWidth / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // Scales each axis on its own, without filtering, so unequal ratios stretch the image:
        // 400×200 resized to 100×100 halves the width and the height shrinks to half of that.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /** The bitmap turned upright according to the EXIF orientation of the image file. */
    public static Bitmap imageRotate(Bitmap bitmap, String imagePath) {
        if (bitmap == null || imagePath == null) {
            return bitmap;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are handled; mirrored orientations, and files whose
            // EXIF cannot be read, leave the bitmap as it is.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            FNSLogger.e(SharedInstance.getTag(), "imageRotate: " + e.getMessage());
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A rotation of 90 or 270 swaps width and height in the new bitmap; filtering smooths the
        // rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // ---------------------------------------------------------------- list lookups

    public static Post getPostObjectFromList(List<Post> posts, int id) {
        if (posts != null) {
            for (Post post : posts) {
                // The boxed id is unboxed for ==, so ids are compared by value; entries with a
                // null id are skipped, and the first match is returned.
                if (post != null && post.getId() != null && post.getId() == id) {
                    return post;
                }
            }
        }
        return null;
    }

    public static MyPost getMyPostObjectFromList(List<MyPost> posts, int id) {
        if (posts != null) {
            for (MyPost post : posts) {
                // Same lookup as for Post: entries with a null id are skipped, and the first match
                // is returned.
                if (post != null && post.getId() != null && post.getId() == id) {
                    return post;
                }
            }
        }
        return null;
    }

    public static FavoritesPost getFavPostObjectFromList(List<FavoritesPost> posts, int id) {
        if (posts != null) {
            for (FavoritesPost post : posts) {
                // Same lookup as for Post: entries with a null id are skipped, and the first match
                // is returned.
                if (post != null && post.getId() != null && post.getId() == id) {
                    return post;
                }
            }
        }
        return null;
    }

    /** The message with msgId; a non-empty conversationId must match the message's too. */
    public static Message getMessageObjectFromList(List<Message> messages, String msgId, String conversationId) {
        if (messages == null || msgId == null) {
            return null;
        }
        for (Message message : messages) {
            // A message matches by id. The conversation test passes when conversationId is empty
            // or the message has no conversation id, so a message without one matches any
            // conversation. The first match is returned.
            if (message != null && msgId.equals(message.getId())
                    && (TextUtils.isEmpty(conversationId) || message.getConversationId() == null
                    || conversationId.equals(message.getConversationId()))) {
                return message;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- recipient selection

    /** Users shown as chips (selected) on the add-recipients screen. */
    public static List<Users> getMessagesUsersChipList() {
        // Returns the live list, not a copy, so a caller's changes act on the shared selection.
        return messagesUsersChipList;
    }

    public static void setMessagesUserChipList(Users user) {
        // Adds with no duplicate check, so selecting the same user twice gives two chips.
        messagesUsersChipList.add(user);
    }

    public static void clearMessagesUsersChipList() {
        messagesUsersChipList.clear();
    }

    /** All users listed on the add-recipients screen. */
    public static List<Users> getMessagesUsersList() {
        return messagesUsersList;
    }

    public static void setMessagesUserList(List<Users> users) {
        // Keeps the given list itself; null becomes a new empty list, so the getter never returns
        // null.
        messagesUsersList = users != null ? users : new ArrayList<Users>();
    }

    public static int getIndividualMembersListSizeInAddRecipients() {
        return individualMembersListSizeInAddRecipients;
    }

    public static void setIndividualMembersListSizeInAddRecipients(int size) {
        // The value is only stored and returned here; nothing in these helpers derives or checks
        // it.
        individualMembersListSizeInAddRecipients = size;
    }
}
