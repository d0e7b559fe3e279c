/*
 * Extends MessageListFragment to supply view lookup, widget injection and thread dispatch. init_
 * runs inside onCreate while this instance's notifier is temporarily installed, so the listener it
 * registers belongs to this instance. onViewCreated then fires onViewChanged, which looks up the
 * widgets by id, wires list clicks to handleListItemClick and calls afterView. UI methods are
 * rerouted to the main thread, data-loading methods run their superclass bodies on
 * BackgroundExecutor threads, and onDestroyView clears every view field.
 */
package com.telrevex.fragments;

import android.databinding.ObservableList;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.MessageListAdapter_;
import com.telrevex.database.OrmLiteDBManager_;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Message;
import com.telrevex.services.FNSDataSource_;
import com.telrevex.utils.SharedPreferenceData_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageListFragment_
    extends MessageListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_; notifyViewChanged in onViewCreated calls
     * them once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView, so id lookups return null outside that
     * window.
     */
    private View contentView_;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        } else {
            return (T) contentView_.findViewById(id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one, so registerOnViewChangedListener
        // inside init_ adds this fragment to it. The previous notifier is restored afterwards so
        // that later components register with their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected helpers already exist when the superclass's
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass returns null, so the layout is inflated here. attachToRoot is false
        // because the fragment manager adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_message, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so dropping the root and widget references here keeps
        // it from holding the torn-down hierarchy.
        contentView_ = null;
        messageListView = null;
        empty = null;
        lodingTv = null;
        mProgressbar = null;
        rootLayout = null;
    }

    /**
     * Obtains the data source, adapter and database manager through getInstance_ with the
     * activity, so getActivity() must already be non-null when onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        sharedPreferenceData = new SharedPreferenceData_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fnsDataSource = FNSDataSource_.getInstance_(getActivity());
        messageListAdapter = MessageListAdapter_.getInstance_(getActivity());
        dbManager = OrmLiteDBManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the registered listener now that the view exists, which fills the
        // widget fields and then runs afterView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Creating fragments through this builder instantiates this subclass with its injection, not
     * the bare MessageListFragment.
     */
    public static MessageListFragment_.FragmentBuilder_ builder() {
        return new MessageListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from the layout. The click listener is
        // wired only when the list view was found.
        messageListView = ((ListView) hasViews.internalFindViewById(R.id.messageListView));
        empty = ((TextView) hasViews.internalFindViewById(android.R.id.empty));
        lodingTv = ((TextView) hasViews.internalFindViewById(R.id.loading));
        mProgressbar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressbarMsg));
        rootLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.frag_main_msg));
        if (messageListView!= null) {
            messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                    // Only the position is forwarded; the adapter view, row view and row id are
                    // dropped.
                    MessageListFragment_.this.handleListItemClick(position);
                }

            }
            );

        }
        // Called last so that afterView sees every widget field already assigned.
        afterView();
    }

    @Override
    void handleMessageReadConversationBackgroundCall(final Conversation conversation) {
        // On the main thread the superclass body runs directly. From any other thread it is posted
        // with zero delay through UiThreadExecutor, and in that case this call returns before the
        // body runs. Every UI method below follows the same pattern.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.handleMessageReadConversationBackgroundCall(conversation);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageListFragment_.super.handleMessageReadConversationBackgroundCall(conversation);
                }

            }, 0L);
        }
    }

    @Override
    public void showAlertDialog(final String errorMsg) {
        // Because of the dispatch, background loaders can call this directly even though dialogs
        // must be shown on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(errorMsg);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageListFragment_.super.showAlertDialog(errorMsg);
                }

            }, 0L);
        }
    }

    @Override
    public void setAdapter(final ObservableList<Conversation> conversationList, final List<Message> msgList) {
        // The parameters are final so the posted Runnable can capture them. The lists are passed
        // by reference, so changes made to them before the post runs are visible to the
        // superclass.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setAdapter(conversationList, msgList);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageListFragment_.super.setAdapter(conversationList, msgList);
                }

            }, 0L);
        }
    }

    @Override
    public void setDataNullAdapter(final String errMsg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setDataNullAdapter(errMsg);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageListFragment_.super.setDataNullAdapter(errMsg);
                }

            }, 0L);
        }
    }

    @Override
    public void showProgressBar() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showProgressBar();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageListFragment_.super.showProgressBar();
                }

            }, 0L);
        }
    }

    @Override
    public void dismissProgressBar() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.dismissProgressBar();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageListFragment_.super.dismissProgressBar();
                }

            }, 0L);
        }
    }

    @Override
    void initProgressDialog() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.initProgressDialog();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    MessageListFragment_.super.initProgressDialog();
                }

            }, 0L);
        }
    }

    @Override
    void setMessagesReadForConversation(final ObservableList<Conversation> conversationList, final int position) {
        // The superclass body runs on a BackgroundExecutor thread and this call returns at once.
        // Any Throwable is handed to the default uncaught-exception handler, the same place an
        // uncaught exception on an ordinary thread goes. The other background methods below follow
        // this pattern.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageListFragment_.super.setMessagesReadForConversation(conversationList, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getListedConversation(final List<Message> messageList, final List<Conversation> conversationListTemp) {
        // The third argument names a serial queue. Tasks that share that name run one at a time in
        // submission order instead of concurrently.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "conversationList") {


            @Override
            public void execute() {
                try {
                    MessageListFragment_.super.getListedConversation(messageList, conversationListTemp);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void beginSearch(final String query) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageListFragment_.super.beginSearch(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void getConversationsAndMessage() {
        // Returns before any loading starts, so a caller cannot rely on data from this load being
        // present when the call returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageListFragment_.super.getConversationsAndMessage();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void getInitialConversationsAndMessage() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageListFragment_.super.getInitialConversationsAndMessage();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void getInitialConversations() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageListFragment_.super.getInitialConversations();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void getMsgAndConversationList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MessageListFragment_.super.getMsgAndConversationList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * A fluent builder whose build() always returns the MessageListFragment_ subclass, typed as
     * MessageListFragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MessageListFragment_.FragmentBuilder_, MessageListFragment>
    {


        @Override
        public MessageListFragment build() {
            MessageListFragment_ fragment_ = new MessageListFragment_();
            // args is the Bundle accumulated by the builder's setters; storing it as the
            // fragment's arguments lets it survive recreation by the fragment manager.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
