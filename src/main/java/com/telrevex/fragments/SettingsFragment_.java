/*
 * Carries out what the annotations on SettingsFragment declare. In onCreate it fills the injected
 * preference and bean fields; it then inflates and holds the content view, binds settingsListView
 * once the view exists, and calls afterViews. Methods marked for the main thread run inline when
 * already on it and are otherwise posted with no delay. Methods marked for the background are
 * queued on BackgroundExecutor. Instances are created through builder(), which attaches the
 * arguments.
 */
package com.telrevex.fragments;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telrevex.R;
import com.telrevex.businessevents.LoginEvents_;
import com.telrevex.utils.Constants;
import com.telrevex.utils.LogoutUtil_;
import com.telrevex.utils.SharedPreferenceData_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment_ extends SettingsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    /**
     * Holds this instance's view-change listeners; onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that init_ registers this fragment with its
        // own notifier, then restored so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null
        // rather than throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base method returns null, so the layout is inflated here and kept as contentView_
        // for findViewById.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references lets the destroyed view hierarchy be released while the
        // fragment itself lives on.
        contentView_ = null;
        settingsListView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Preferences and both beans are obtained with the current activity as context; the
        // listener registers with the notifier installed in onCreate.
        sharedPreferenceData = new SharedPreferenceData_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loginEvents = LoginEvents_.getInstance_(getActivity());
        logoutUtil = LogoutUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier calls onViewChanged, which binds the list and runs afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field is bound before afterViews runs, because afterViews dereferences it without a
        // null check.
        settingsListView = ((ListView) hasViews.internalFindViewById(R.id.settingsListView));
        afterViews();
    }

    @Override
    void getNotificationStatus() {
        // Runs inline on the main thread; from any other thread it is posted with zero delay, so
        // it runs after this call returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.getNotificationStatus();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SettingsFragment_.super.getNotificationStatus();
                }


            }, 0L);
        }
    }

    @Override
    void publishgetNotificationSettingResult(final Constants.NotificationEnum notificationEnumResponse) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.publishgetNotificationSettingResult(notificationEnumResponse);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SettingsFragment_.super.publishgetNotificationSettingResult(notificationEnumResponse);
                }


            }, 0L);
        }
    }

    @Override
    void showProgressDialog() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showProgressDialog();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SettingsFragment_.super.showProgressDialog();
                }


            }, 0L);
        }
    }

    @Override
    void disnmissProgressDialog() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.disnmissProgressDialog();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SettingsFragment_.super.disnmissProgressDialog();
                }


            }, 0L);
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
                    SettingsFragment_.super.showAlertDialog(errorMsg);
                }


            }, 0L);
        }
    }

    @Override
    void getNotificationSetting() {
        // Any Throwable escaping the base method is passed to the thread's default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SettingsFragment_.super.getNotificationSetting();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    @Override
    public void changeNotificationSetting(final int status) {
        // Returns at once; the request and the dialog dismissal in its finally step happen on the
        // background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SettingsFragment_.super.changeNotificationSetting(status);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SettingsFragment>
    {


        @Override
        public SettingsFragment build() {
            // Builds the subclass rather than the base class, so the injection and threading above
            // apply, and the builder's arguments become the fragment's arguments.
            SettingsFragment_ fragment_ = new SettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
