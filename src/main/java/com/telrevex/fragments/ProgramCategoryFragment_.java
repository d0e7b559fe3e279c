/*
 * Extends ProgramCategoryFragment to supply its preferences and program-event bean, inflate
 * fragment_program_category, bind its tabs, pager and loading text, and fix the thread each
 * overridden method runs on. onCreate runs init_ under this fragment's view notifier, and
 * onViewCreated triggers onViewChanged to look the views up; onDestroyView releases them. The
 * three fetch methods are pushed onto BackgroundExecutor. The publish, progress and dialog methods
 * are moved to the main thread, so they may be called from worker threads. Callers create
 * instances through builder().
 */
package com.telrevex.fragments;

import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.businessevents.ProgramsEvents_;
import com.telrevex.ui.NonSwipeableViewPager;
import com.telrevex.utils.Constants;
import com.telrevex.utils.SharedPreferenceData_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgramCategoryFragment_
    extends ProgramCategoryFragment
    implements HasViews, OnViewChangedListener {

    /**
     * Made current only during onCreate, so init_ registers this fragment with its own notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null outside the span from onCreateView to onDestroyView, and internalFindViewById returns
     * null then too.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The injected fields are set before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class takes precedence; otherwise the layout is inflated without
        // attaching it, which is left to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_program_category, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and the bound views lets the old hierarchy be collected while the
        // fragment itself survives.
        contentView_ = null;
        program_category_tabs = null;
        program_category_viewpager = null;
        tvLoading = null;
    }

    private void init_(Bundle savedInstanceState) {
        sharedPreferenceData = new SharedPreferenceData_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        programsEvents = ProgramsEvents_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after super.onViewCreated, when contentView_ is already assigned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProgramCategoryFragment_.FragmentBuilder_ builder() {
        return new ProgramCategoryFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids missing from the layout; no listeners are attached here.
        program_category_tabs = ((TabLayout) hasViews.internalFindViewById(R.id.program_category_tabs));
        program_category_viewpager = ((NonSwipeableViewPager) hasViews.internalFindViewById(R.id.program_category_viewpager));
        tvLoading = ((TextView) hasViews.internalFindViewById(R.id.loading));
    }

    @Override
    void initializeViewPager(final boolean dismissProgressBar) {
        // Unlike the methods below, this posts even when called on the main thread. The pager
        // setup therefore always runs in a later message, after the current call has returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProgramCategoryFragment_.super.initializeViewPager(dismissProgressBar);
            }
        }, 0);
    }

    @Override
    void showProgressDialog(final TabLayout.Tab tab, final String tagId) {
        // Runs inline on the main thread, otherwise posts with no delay. publishResult, both
        // publish…Result methods and both dialog methods repeat this check.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showProgressDialog(tab, tagId);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProgramCategoryFragment_.super.showProgressDialog(tab, tagId);
                }
            }, 0);
        }
    }

    @Override
    void publishResult(final TabLayout.Tab tab) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.publishResult(tab);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProgramCategoryFragment_.super.publishResult(tab);
                }
            }, 0);
        }
    }

    @Override
    void publishMyProgramsResult(final Constants.ProgramsEnum programsEnum, final Constants.ProgramsEnum fnsProgramsEnum) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.publishMyProgramsResult(programsEnum, fnsProgramsEnum);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProgramCategoryFragment_.super.publishMyProgramsResult(programsEnum, fnsProgramsEnum);
                }
            }, 0);
        }
    }

    @Override
    void publishOwnerProgramsResult(final Constants.ProgramsEnum ownerFnsProgramsEnum) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.publishOwnerProgramsResult(ownerFnsProgramsEnum);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProgramCategoryFragment_.super.publishOwnerProgramsResult(ownerFnsProgramsEnum);
                }
            }, 0);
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
                    ProgramCategoryFragment_.super.showAlertDialogSessionExpired(errorMsg);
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
                    ProgramCategoryFragment_.super.showAlertDialog(errorMsg);
                }
            }, 0);
        }
    }

    @Override
    void getListProgramsData(final TabLayout.Tab tab, final String tagId) {
        // Runs the base fetch on the background pool and returns at once. The empty id and serial
        // put the task in no cancel group and no serial queue, so concurrent calls may overlap.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ProgramCategoryFragment_.super.getListProgramsData(tab, tagId);
                } catch (Throwable e) {
                    // Without this, an exception would end inside the executor. Passing it to the
                    // default uncaught-exception handler treats it like a crash on an ordinary
                    // thread, which on Android normally ends the process.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getListProgramsDataByName(final boolean bNormalProgramsFlow) {
        // Same background dispatch and error forwarding as getListProgramsData.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ProgramCategoryFragment_.super.getListProgramsDataByName(bNormalProgramsFlow);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getOwnerListProgramsDataByName(final boolean bNormalProgramsFlow) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ProgramCategoryFragment_.super.getOwnerListProgramsDataByName(bNormalProgramsFlow);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * build() returns this subclass so injection and binding apply, and the inherited args bundle
     * becomes the fragment's arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ProgramCategoryFragment> {


        @Override
        public ProgramCategoryFragment build() {
            ProgramCategoryFragment_ fragment_ = new ProgramCategoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
