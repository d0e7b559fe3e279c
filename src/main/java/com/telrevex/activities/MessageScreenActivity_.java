/*
 * Subclass of MessageScreenActivity that wires up the screen at runtime through AndroidAnnotations
 * helpers: it creates collaborators, copies launch extras into fields, binds views once a layout
 * is set, and moves selected methods onto the main thread or a background executor. Creation
 * follows a fixed order: onCreate injects dependencies and extras before the base onCreate runs,
 * then setting the layout fires onViewChanged, which looks up views, attaches the image click
 * listener and calls start and then afterViews. Overridden methods keep the base behaviour but
 * change the thread it runs on, so callers may invoke them from any thread. IntentBuilder_ is the
 * matching launcher and writes the same extra keys that this class reads back.
 */
package com.telrevex.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.businessevents.LoginEvents_;
import com.telrevex.businessevents.MessageEvents_;
import com.telrevex.database.OrmLiteDBManager_;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Message;
import com.telrevex.utils.Constants;
import com.telrevex.utils.SharedPreferenceData_;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so the notifier can look views up through this activity, and
 * OnViewChangedListener so it is called back each time content is set.
 */
public final class MessageScreenActivity_
    extends MessageScreenActivity
    implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by injectExtras_ and IntentBuilder_, so changing one string changes
     * both sides, but intents built elsewhere with the old literal would no longer be read.
     */
    public final static String CONVERSATION_CREATED_BY_EXTRA = "CONVERSATION_CREATED_BY";
    public final static String IMAGE_URL_EXTRA = "KEY_IMAGE_URL";
    public final static String FROM_CREATE_NEW_GROUP_EXTRA = "FromCreateNewGroup";
    public final static String GROUP_TYPE_EXTRA = "KEY_GROUP_TYPE";
    public final static String USER_ID_EXTRA = "KEY_USER_ID";
    public final static String GROUP_NAME_EXTRA = "GROUP_NAME";
    public final static String CONVERSATION_AVATAR_EXTRA = "CONVERSATION_AVATAR";
    public final static String CONVERSATION_ID_EXTRA = "KEY_CONVERSATION_ID";
    /**
     * USER_NAME_EXTRA and NAME_EXTRA hold the same key, so the name and userName fields are both
     * filled from one extra, and whichever of the builder's name or userName setters runs last
     * decides the value for both.
     */
    public final static String USER_NAME_EXTRA = "NAME";
    public final static String NAME_EXTRA = "NAME";
    /**
     * Per-instance notifier; listeners registered while it is the current global notifier are
     * called whenever this activity's content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier as the global one and returns the one
        // it replaced; the registration inside init_ relies on this swap having already happened.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Dependencies and extras are in place before the base onCreate runs, so it may read them,
        // but the view fields are still unbound at this point.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made later by other objects from
        // landing on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which fires onViewChanged and binds the views.
        setContentView(R.layout.activity_message_screen);
    }

    /**
     * Fills the injected fields; the SharedPreferenceData_ is created fresh for each activity,
     * while the other collaborators come from getInstance_ factories.
     */
    private void init_(Bundle savedInstanceState) {
        sharedPreferenceData = new SharedPreferenceData_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginEvent = LoginEvents_.getInstance_(this);
        ormLiteDBManager = OrmLiteDBManager_.getInstance_(this);
        messageEvents = MessageEvents_.getInstance_(this);
        // dbManager and ormLiteDBManager are both filled from the same factory call with the same
        // context.
        dbManager = OrmLiteDBManager_.getInstance_(this);
        // Runs last, so by the time super.onCreate executes, the fields have already been set from
        // the launching intent.
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies listeners after the base call, so onViewChanged runs
     * every time content is replaced, rebinding the views and calling start and afterViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Unchecked cast: a wrong T is not caught here but at the caller's assignment, so if the
     * layout held a different widget under an id, the cast in onViewChanged would throw
     * ClassCastException; an id absent from the layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    /**
     * Entry points for launching this screen from a context or either kind of fragment; each
     * returns a builder aimed at this class.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Fields are assigned straight from the lookups, so any id missing from the current layout
     * leaves its field null; only postImageView is null-checked before it is used.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rootLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.activity_message_screen));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.app_bar));
        messageBodyEditText = ((EditText) hasViews.internalFindViewById(R.id.messageBodyEdittext));
        notification_text = ((TextView) hasViews.internalFindViewById(R.id.notification_text));
        recyclerViewMessage = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewMessage));
        postImageView = ((ImageView) hasViews.internalFindViewById(R.id.postImageView));
        notification_not_a_member_layout = ((PercentRelativeLayout) hasViews.internalFindViewById(R.id.notification_not_a_member_layout));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout));
        if (postImageView!= null) {
            postImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Forwards taps to the base no-argument onClick; the tapped View is not passed
                    // on.
                    MessageScreenActivity_.this.onClick();
                }

            });
        }
        // start runs before afterViews, and both run only after every view field above has been
        // assigned.
        start();
        afterViews();
    }

    /**
     * Only keys that are present overwrite fields; absent keys keep whatever value the field
     * already had, and a null extras bundle leaves every field unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CONVERSATION_ID_EXTRA)) {
                conversationId = extras_.getString(CONVERSATION_ID_EXTRA);
            }
            if (extras_.containsKey(CONVERSATION_CREATED_BY_EXTRA)) {
                conversationCreatedBy = extras_.getString(CONVERSATION_CREATED_BY_EXTRA);
            }
            if (extras_.containsKey(CONVERSATION_AVATAR_EXTRA)) {
                conversationAvatar = extras_.getString(CONVERSATION_AVATAR_EXTRA);
            }
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(GROUP_TYPE_EXTRA)) {
                groupType = extras_.getString(GROUP_TYPE_EXTRA);
            }
            if (extras_.containsKey(IMAGE_URL_EXTRA)) {
                image_url = extras_.getString(IMAGE_URL_EXTRA);
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userID = extras_.getString(USER_ID_EXTRA);
            }
            if (extras_.containsKey(GROUP_NAME_EXTRA)) {
                groupName = extras_.getString(GROUP_NAME_EXTRA);
            }
            if (extras_.containsKey(USER_NAME_EXTRA)) {
                userName = extras_.getString(USER_NAME_EXTRA);
            }
            if (extras_.containsKey(FROM_CREATE_NEW_GROUP_EXTRA)) {
                // Read as a Serializable and cast, so a value of any other type stored under this
                // key throws ClassCastException here.
                fromCreateNewGroup = ((Boolean) extras_.getSerializable(FROM_CREATE_NEW_GROUP_EXTRA));
            }
        }
    }

    /**
     * Re-reading extras keeps fields in step with a replacement intent, but because injectExtras_
     * only overwrites keys that are present, values from the earlier intent survive; for example,
     * a new intent carrying only KEY_CONVERSATION_ID keeps the old GROUP_NAME value.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Main-thread wrapper: when called on the main thread, the base method runs synchronously
     * before this returns; from any other thread it is posted to the UI thread with zero delay, so
     * the caller continues before the base code has run. Every method from here through
     * showRetryAlert follows this pattern.
     */
    @Override
    void showSesseionExpireDialog(final String message, final String email) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showSesseionExpireDialog(message, email);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.showSesseionExpireDialog(message, email);
                }

            }, 0L);
        }
    }

    /**
     * The email reference is captured when the call is made and handed to the base method whenever
     * the posted task runs.
     */
    @Override
    public void notifyToMarketingUI(final String email) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyToMarketingUI(email);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.notifyToMarketingUI(email);
                }

            }, 0L);
        }
    }

    /**
     * Both arguments are captured as final values, so later changes to the caller's variables do
     * not affect a posted call.
     */
    @Override
    void handleMarketingNotifyResult(final boolean bRequested, final String errorMsg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.handleMarketingNotifyResult(bRequested, errorMsg);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.handleMarketingNotifyResult(bRequested, errorMsg);
                }

            }, 0L);
        }
    }

    /**
     * This single-argument overload and the two-argument showAlertDialog are wrapped separately,
     * and each does its own thread check.
     */
    @Override
    public void showAlertDialog(final String errorMsg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(errorMsg);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.showAlertDialog(errorMsg);
                }

            }, 0L);
        }
    }

    @Override
    void showDialogNotification(final String messageType) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showDialogNotification(messageType);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.showDialogNotification(messageType);
                }

            }, 0L);
        }
    }

    /**
     * With no arguments, a posted call reads activity state when it runs, not when it was
     * requested.
     */
    @Override
    public void updateUiNotification() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUiNotification();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.updateUiNotification();
                }

            }, 0L);
        }
    }

    /**
     * The enum response is captured at call time and handed unchanged to the base method on the
     * main thread.
     */
    @Override
    void publishUserListResult(final Constants.MessageEnum messageEnumResponse) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.publishUserListResult(messageEnumResponse);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.publishUserListResult(messageEnumResponse);
                }

            }, 0L);
        }
    }

    /**
     * Separate from showAlertDialog(String) despite the similar name; each is dispatched on its
     * own.
     */
    @Override
    public void showAlertDialogs(final String errorMsg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialogs(errorMsg);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.showAlertDialogs(errorMsg);
                }

            }, 0L);
        }
    }

    /**
     * When called off the main thread, the refresh indicator stops only once the main thread
     * processes the posted task.
     */
    @Override
    public void removeRefreshing() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.removeRefreshing();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.removeRefreshing();
                }

            }, 0L);
        }
    }

    /**
     * The fromEvent string travels with the posted task, so the base method still sees which
     * caller asked for the update.
     */
    @Override
    public void setFilterListToRecycleView(final String fromEvent) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setFilterListToRecycleView(fromEvent);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.setFilterListToRecycleView(fromEvent);
                }

            }, 0L);
        }
    }

    @Override
    public void notifyAdapter() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyAdapter();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.notifyAdapter();
                }

            }, 0L);
        }
    }

    /**
     * Package-private overload taking a title and a message; it uses the same thread check as the
     * public one-argument form.
     */
    @Override
    void showAlertDialog(final String title, final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(title, message);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.showAlertDialog(title, message);
                }

            }, 0L);
        }
    }

    /**
     * The posted task holds the ImageView reference until it runs, even if that view has left the
     * screen in the meantime.
     */
    @Override
    public void setImageFromLoader(final String uri, final ImageView imageView) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setImageFromLoader(uri, imageView);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.setImageFromLoader(uri, imageView);
                }

            }, 0L);
        }
    }

    @Override
    public void showAlertDialogSessionExpired(final String errorMsg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialogSessionExpired(errorMsg);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.showAlertDialogSessionExpired(errorMsg);
                }

            }, 0L);
        }
    }

    /**
     * The list reference itself, not a copy, is handed to the main thread, so any changes the
     * caller makes to it before the task runs are seen by the base method.
     */
    @Override
    void handleConversationList(final List<Conversation> conversationList) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.handleConversationList(conversationList);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.handleConversationList(conversationList);
                }

            }, 0L);
        }
    }

    /**
     * position is the value at call time; if the list it indexes changes before a posted call
     * runs, the base method receives the old index alongside msg.
     */
    @Override
    public void showRetryAlert(final String title, final String message, final int position, final Message msg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showRetryAlert(title, message, position, msg);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageScreenActivity_.super.showRetryAlert(title, message, position, msg);
                }

            }, 0L);
        }
    }

    /**
     * Background wrapper: each call is queued on BackgroundExecutor and returns at once, so the
     * base method never runs on the calling thread; any Throwable, Errors included, is handed to
     * the default uncaught-exception handler instead of ending inside the task. Every method from
     * here through getLatestMessages follows this pattern.
     */
    @Override
    public void notifyToMarketing(final String email) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageScreenActivity_.super.notifyToMarketing(email);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The conversationId parameter shadows the field of the same name; the task passes the
     * argument given at call time, not the field's value when it runs.
     */
    @Override
    void callAllConversationAndMessages(final String messageType, final String conversationId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageScreenActivity_.super.callAllConversationAndMessages(messageType, conversationId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * query and roleId are captured at call time, so each call queues its own task with its own
     * values.
     */
    @Override
    void getRecipients(final String query, final String roleId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageScreenActivity_.super.getRecipients(query, roleId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * No arguments are captured, so the base method reads fields on the worker thread at whatever
     * moment the task runs.
     */
    @Override
    void refreshList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageScreenActivity_.super.refreshList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Returns before any conversations are fetched; results must reach the UI through the
     * main-thread wrappers above.
     */
    @Override
    void queueGetConversations() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageScreenActivity_.super.queueGetConversations();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * All six arguments are captured at call time; nothing here checks them, so null values reach
     * the base method unchanged.
     */
    @Override
    void postVimeoMessage(final String userId, final String msgId, final String conversationId, final String msgString, final String vimeoUrl, final String vimeoThumb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageScreenActivity_.super.postVimeoMessage(userId, msgId, conversationId, msgString, vimeoUrl, vimeoThumb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Returns at once, so the calling code cannot tell from this call whether posting succeeded.
     */
    @Override
    void postTextMessage(final String userId, final String msgId, final String conversationId, final String message) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageScreenActivity_.super.postTextMessage(userId, msgId, conversationId, message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The Bitmap is shared by reference with the worker thread, so recycling or changing it
     * elsewhere while the task runs would affect what the base method reads.
     */
    @Override
    void postBitmap(final String userId, final String msgId, final String msgText, final String conversationId, final Bitmap bitmap, final String filePath) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageScreenActivity_.super.postBitmap(userId, msgId, msgText, conversationId, bitmap, filePath);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * filePath is passed as a string only; the file is read, if at all, on the worker thread when
     * the task runs.
     */
    @Override
    void postVideo(final String userId, final String msgId, final String msgText, final String conversationId, final String filePath) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageScreenActivity_.super.postVideo(userId, msgId, msgText, conversationId, filePath);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Each call queues another task, so repeated calls can leave several fetches running.
     */
    @Override
    void getLatestMessages() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageScreenActivity_.super.getLatestMessages();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Collects extras under the same keys that injectExtras_ reads and launches
     * MessageScreenActivity_; it remembers which kind of fragment, if any, started it so that
     * startForResult can route the launch through that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MessageScreenActivity_.class);
        }

        /**
         * getActivity() is read once, here; the fragment itself is kept for startForResult.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MessageScreenActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MessageScreenActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in priority order: support fragment, then platform fragment, then an
         * Activity context through ActivityCompat, otherwise a plain startActivity. The
         * support-fragment path does not pass lastOptions, and the last path ignores requestCode,
         * so no result returns; for example, a builder made from an Application context with
         * startForResult(5) just starts the screen.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter holds only the context, for follow-up calls after the launch.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra and returns this builder cast to its own type, so calls can
         * be chained.
         */
        public IntentBuilder_ conversationId(String conversationId) {
            return ((MessageScreenActivity_ .IntentBuilder_) super.extra(CONVERSATION_ID_EXTRA, conversationId));
        }

        public IntentBuilder_ conversationCreatedBy(String conversationCreatedBy) {
            return ((MessageScreenActivity_ .IntentBuilder_) super.extra(CONVERSATION_CREATED_BY_EXTRA, conversationCreatedBy));
        }

        public IntentBuilder_ conversationAvatar(String conversationAvatar) {
            return ((MessageScreenActivity_ .IntentBuilder_) super.extra(CONVERSATION_AVATAR_EXTRA, conversationAvatar));
        }

        /**
         * Writes the same key as userName below, so calling both keeps only the later value.
         */
        public IntentBuilder_ name(String name) {
            return ((MessageScreenActivity_ .IntentBuilder_) super.extra(NAME_EXTRA, name));
        }

        public IntentBuilder_ groupType(String groupType) {
            return ((MessageScreenActivity_ .IntentBuilder_) super.extra(GROUP_TYPE_EXTRA, groupType));
        }

        public IntentBuilder_ image_url(String image_url) {
            return ((MessageScreenActivity_ .IntentBuilder_) super.extra(IMAGE_URL_EXTRA, image_url));
        }

        public IntentBuilder_ userID(String userID) {
            return ((MessageScreenActivity_ .IntentBuilder_) super.extra(USER_ID_EXTRA, userID));
        }

        public IntentBuilder_ groupName(String groupName) {
            return ((MessageScreenActivity_ .IntentBuilder_) super.extra(GROUP_NAME_EXTRA, groupName));
        }

        public IntentBuilder_ userName(String userName) {
            return ((MessageScreenActivity_ .IntentBuilder_) super.extra(USER_NAME_EXTRA, userName));
        }

        /**
         * Stored under the key that injectExtras_ reads back with getSerializable and a Boolean
         * cast.
         */
        public IntentBuilder_ fromCreateNewGroup(Boolean fromCreateNewGroup) {
            return ((MessageScreenActivity_ .IntentBuilder_) super.extra(FROM_CREATE_NEW_GROUP_EXTRA, fromCreateNewGroup));
        }

    }

}
