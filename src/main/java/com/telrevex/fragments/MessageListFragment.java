/*
 * Shows the user's conversation list, each row paired with that conversation's most recent visible
 * message, and lets the user open, long-press or search a conversation. Data comes from the
 * in-memory master objects on SharedInstance when online, or from the OrmLite database otherwise.
 * It is refreshed when the sync manager posts EventBus result events. Each load path ends in
 * getListedConversation, a serial background task that picks the latest message per conversation
 * and sorts both lists. It then hands them to setAdapter on the UI thread. Search works on
 * separate copies taken by setStaticLists and feeds its matches back through that same path.
 */
package com.telrevex.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.ConversationDeleteActivity_;
import com.telrevex.activities.FNSActivity;
import com.telrevex.activities.MessageScreenActivity_;
import com.telrevex.adapters.MessageListAdapter;
import com.telrevex.appevents.AvatarUpdateEvent;
import com.telrevex.appevents.ConvAndMessagesEvents;
import com.telrevex.appevents.ConversationGREvents;
import com.telrevex.appevents.ConversationsFetchEvents;
import com.telrevex.appevents.GroupAvatarUpdateEvent;
import com.telrevex.appevents.MessagesEvents;
import com.telrevex.application.FNSApplication;
import com.telrevex.comparators.DateComparatorConversation;
import com.telrevex.comparators.DateComparatorMsg;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.databinding.FragmentMessageBinding;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.Messages;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.converter.HttpMessageConversionException;

@EFragment(R.layout.fragment_message)
public class MessageListFragment extends Fragment implements Serializable {

    private static final String DATA_TAG = "MsgFragment";
    @Bean
    public MessageListAdapter messageListAdapter;
    @Bean
    public OrmLiteDBManager dbManager;
    @Pref
    public SharedPreferenceData_ sharedPreferenceData;
    @ViewById(R.id.progressbarMsg)
    ProgressBar mProgressbar;
    @ViewById(android.R.id.empty)
    TextView empty;
    @ViewById(R.id.loading)
    TextView lodingTv;
    @ViewById(R.id.frag_main_msg)
    FrameLayout rootLayout;
    @Bean
    FNSDataSource fnsDataSource;
    FNSActivity _activity;
    FragmentMessageBinding binding;
    /**
     * Copy of the message list used only by search; setStaticLists keeps just messages with no
     * group activity, so search matches chat text and not membership or system events.
     */
    List<Message> staticMessageList;
    /**
     * Copy of the conversation list used only by search, filled by setStaticLists whenever fresh
     * data is loaded.
     */
    ObservableList<Conversation> staticConversationList;
    /**
     * Last query passed to beginSearch; while it is non-empty, onResume skips reloading so the
     * filtered results stay on screen.
     */
    String searchText = null;
    ProgressDialog progressDialog;
    Context context;
    @ViewById(R.id.messageListView)
    ListView messageListView;
    /**
     * Message list most recently loaded by getMsgAndConversationList; each load assigns a fresh
     * list instead of clearing this one, so a background getListedConversation still reading the
     * old list is not disturbed.
     */
    ObservableList<Message> messageList = new ObservableArrayList<>();
    /**
     * Conversations in the order the list view shows them. setAdapter replaces it with the sorted
     * list it binds, so click and long-click positions index straight into it.
     */
    ObservableList<Conversation> conversationList;
    /**
     * Copies of the rows last bound by setAdapter, taken separately so later changes to the
     * adapter's lists do not alter them.
     */
    ArrayList<Message> messageListToDelete;
    ArrayList<Conversation> conversationListToDelete;
    ActionMode actionMode;
    /**
     * First visible row saved when a conversation is opened, so restoreListViewState can scroll
     * back to it after the next rebind.
     */
    private int index = 0;
    private OnFragmentInteractionListener mListener;

    public MessageListFragment() {
    }

    /**
     * Fails fast with a RuntimeException when the host context does not implement
     * OnFragmentInteractionListener; the host activity is also cast to FNSActivity here, so any
     * other host throws ClassCastException.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        FNSLogger.i("MessageListFragment onAttach", "hello");
        // Records this screen as the foreground one; onDetach clears it to null.
        SharedInstance.getInstance().setForegroundScreenName("MessageListFragment");
        _activity = (FNSActivity) getActivity();
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Registration is guarded because greenrobot EventBus throws when the same subscriber
     * registers twice, and onStart and onResume register again after onStop unregisters.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FNSLogger.i("MessageListFragment onCreateView", "hello");
        // Inflates through data binding, and the list view is then taken from the binding, so the
        // view used by the listeners below is the one that will be displayed.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message, container, false);
        messageListView = binding.messageListView;
        View footer = inflater.inflate(R.layout.footer_list, null);
        // The footer adds one extra row after the last conversation, so a row position can equal
        // conversationList.size(); the click handlers guard against that index.
        messageListView.addFooterView(footer);
        // Starts empty so a touch before the first load finds size 0 instead of a null list.
        conversationList = new ObservableArrayList<>();
        return binding.getRoot();
    }

    @AfterViews
    void afterView() {
        FNSLogger.i("MessageListFragment afterView start ", "hello");

        // Publishes the injected data source through SharedInstance so other code can reach it
        // without its own injection.
        if (fnsDataSource != null) {
            SharedInstance.getInstance().setFnsDataSource(fnsDataSource);
        }

        if (SharedInstance.getInstance().getLoginDetails() != null) {
            if (SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
                Map<String, String> headers = new HashMap<>();
                headers.put("appKey", "YOUR_APP_KEY");
                headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
            }
        }

        // A long press opens the delete screen for that conversation, passing only its id under
        // the "convId" extra.
        messageListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {
                // Rejects the footer row and any position past the data; returning false leaves
                // the long press unhandled, so no delete screen opens.
                if (position >= conversationList.size())
                    return false;
                Conversation conversation = conversationList.get(position);
                String convId = conversation.getId();
                Intent deleteIntent = new Intent(_activity, ConversationDeleteActivity_.class);
                deleteIntent.putExtra("convId", convId);
                FNSLogger.i("MessageListFragment afterView before start acitivty ", "hello");
                startActivity(deleteIntent);
                return true;
            }
        });

        FNSLogger.i("MessageListFragment afterView end ", "hello");

    }

    /**
     * Called after every adapter rebind; setting the adapter resets the scroll, and this jumps
     * back to the row saved in index, which stays 0 until a conversation is opened.
     */
    private void restoreListViewState() {
        FNSLogger.i("MessageListFragment restoreListViewState ", "hello");
        if (messageListView != null) {
            messageListView.setSelection(index);
        }
    }

    @Override
    public void onResume() {
        // Each return to this screen reloads from the master objects or the database, unless a
        // search is showing or an initial fetch is still running.
        FNSLogger.i(SharedInstance.getTag(), "Initial message changes :: onResume");
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SharedInstance.getInstance().setDBManager(dbManager);
        // A null or empty query counts as no search; with an active query nothing is reloaded, so
        // the filtered adapter survives returning from a conversation.
        if (searchText == null || searchText.equals("")) {
            FNSLogger.i(SharedInstance.getTag(), "Initial message changes :: onResume::Inside else");
            // The fetch flag is set by getInitialConversationsAndMessage, so a resume during the
            // first full fetch waits for the result event instead of loading twice.
            if (!SharedInstance.getInstance().isFetchConversations()) {
                getMsgAndConversationList();
            }
        } // checks for search text, avoids refresh of adapter.
    }

    @ItemClick(R.id.messageListView)
    void handleListItemClick(int position) {
        try {
            // Saved before leaving so restoreListViewState can scroll back on the next rebind.
            index = messageListView.getFirstVisiblePosition();
            // Sorting again with the comparator getListedConversation used before binding keeps
            // row positions matched to list indexes.
            Collections.sort(conversationList, new DateComparatorConversation());
            // Runs on a background thread with the same list object, so the id is read there, not
            // here.
            setMessagesReadForConversation(conversationList, position);
            Intent intent = new Intent(_activity, MessageScreenActivity_.class);


            Conversation conversation = conversationList.get(position);
            String id = conversation.getId();
            SharedInstance.getInstance().setSelectedConversationId(id);
            String type = conversation.getType();
            String groupName = conversation.getName();

            String avtar;
            // For a row with a posting user, the user's avatar is shown; otherwise the
            // conversation's own avatar is used.
            if (conversation != null && conversation.getPostedBy() != null) {
                avtar = conversation.getPostedBy().getAvatar();
            } else
                avtar = conversation.getAvatar();

            String avtarUrl = null;
            // Only a non-empty avatar path becomes a URL; otherwise KEY_IMAGE_URL is sent as null.
            if (avtar != null && !avtar.equals(""))
                avtarUrl = "https://media.example/api" + avtar;
            String name = "";
            // The display name and KEY_USER_ID are sent only when the poster and both names exist;
            // otherwise NAME is an empty string and no user id extra is added.
            if (conversation.getPostedBy() != null &&
                    conversation.getPostedBy().getFirstName() != null &&
                    conversation.getPostedBy().getLastName() != null) {
                name = conversation.getPostedBy().getFirstName() + " " + conversation.getPostedBy().getLastName();
                intent.putExtra("KEY_USER_ID", conversation.getPostedBy().getId());
            }

            intent.putExtra("GROUP_NAME", groupName);
            intent.putExtra("NAME", name);

            intent.putExtra("KEY_GROUP_TYPE", type);
            intent.putExtra("CONVERSATION_CREATED_BY", conversation.getCreatedBy());
            intent.putExtra("KEY_IMAGE_URL", avtarUrl); // user image url
            intent.putExtra("KEY_CONVERSATION_ID", id);
            intent.putExtra("CONVERSATION_AVATAR", conversation.getAvatar());
            // The conversation avatar is passed twice: built into a URL from the chosen avatar as
            // KEY_IMAGE_URL, and raw from the conversation as CONVERSATION_AVATAR.
            _activity.startActivity(intent);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    @Background
    void setMessagesReadForConversation(ObservableList<Conversation> convsList, final int position) {
        try {
            // The database write comes first; if it throws, the in-memory read flags are left
            // unchanged and the exception is only printed.
            dbManager.markReadMsgsForConversation(convsList.get(position).getId());

            convsList.get(position).setRead(true);
            if (SharedInstance.getInstance().getMasterObjectConversations() != null) {
                if (SharedInstance.getInstance().getMasterObjectConversations().getConversations() != null) {
                    for (int j = 0; j < SharedInstance.getInstance().getMasterObjectConversations().getConversations().size(); j++) {
                        if (convsList.get(position).getId().equalsIgnoreCase(SharedInstance.getInstance().getMasterObjectConversations().getConversations().get(j).getId())) {
                            SharedInstance.getInstance().getMasterObjectConversations().getConversations().get(j).setRead(true);
                        }
                    }
                    // Called once after the scan, and only when the master conversation list
                    // exists.
                    handleMessageReadConversationBackgroundCall(convsList.get(position));
                }
            }
        } catch (SQLException | android.database.SQLException | IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void handleMessageReadConversationBackgroundCall(Conversation conversations) {
        FNSLogger.i(SharedInstance.getTag(), "Conversation - " + conversations.getId() + "set read true done.");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment does not keep its activity alive
        // through the listener.
        mListener = null;
        SharedInstance.getInstance().setForegroundScreenName(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any open contextual action mode so it does not outlive the visible screen.
        if (actionMode != null) actionMode.finish();
    }

    public void refreshList() {
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String msg) {
        Utilities.showAlertDialog(_activity, null, msg);
        if (progressDialog != null && progressDialog.isShowing()) {
            FNSLogger.i(SharedInstance.getTag(), "Initial message changes progressDialog.dismiss()");
            progressDialog.dismiss();
        }
    }

    // one at a time, in the order the events came, so that the list shows the latest data
    @Background(serial = "conversationList")
    public void getListedConversation(List<Message> messageList, List<Conversation> conversationListTemp) {
        // Builds the rows from the two inputs. For each conversation it collects its qualifying
        // messages and keeps the latest one. It copies that message's postedOn onto the
        // conversation, or adds a placeholder message, then sorts both lists and binds them. It
        // runs as a serial task, so results land in event order.
        FNSLogger.i("MessageListFragment getListedConversation ", "hello");
        FNSLogger.i(SharedInstance.getTag(), "FNS :: Start - getListedConversation()");
        try {
            // Works on a local copy that shadows the field, so sorting and setPostedOn reorder
            // only this copy; the conversations themselves are shared objects and do get the new
            // dates.
            ObservableList<Conversation> conversationList = new ObservableArrayList<Conversation>();
            conversationList.addAll(conversationListTemp);
            // This first sort fixes the order the outer loop walks; the final sort after postedOn
            // changes sets the displayed order.
            Collections.sort(conversationList, new DateComparatorConversation());

            List<Message> recentMsgList = new ArrayList<Message>();
            for (int i = 0; i < conversationList.size(); i++) {
                //find the last message corresponds to each conversation.
                List<Message> recentLastMsgList = new ArrayList<Message>();
                // Scans every message for every conversation, so cost grows as conversations times
                // messages.
                for (int j = 0; j < messageList.size(); j++) {
                    // Messages with no conversation id are skipped, so they never count as any
                    // conversation's latest message.
                    if (messageList.get(j).getConversationId() == null)
                        continue;
                    // Deleted messages never become the preview line.
                    if (messageList.get(j).getConversationId().equals(conversationList.get(i).getId()) && !messageList.get(j).isDeleted()) {

                        if (messageList.get(j).getGroupActivity() != null && !messageList.get(j).getGroupActivity().isEmpty()) {
                            // An "rd" activity message is taken and the scan for this conversation
                            // stops at once, so later messages in list order are not considered.
                            if (messageList.get(j).getGroupActivity().equalsIgnoreCase("rd")) {
                                recentLastMsgList.add(messageList.get(j));
                                break;
                            } else if (messageList.get(j).getGroupActivity().equalsIgnoreCase("au") || messageList.get(j).getGroupActivity().equalsIgnoreCase("ru")) {
                                // An "au" or "ru" activity counts only when the message user list
                                // is loaded and non-empty; otherwise such messages are skipped.
                                if (SharedInstance.getInstance().getMessageUser() != null &&
                                        SharedInstance.getInstance().getMessageUser().getUsers() != null &&
                                        SharedInstance.getInstance().getMessageUser().getUsers().size() > 0) {
                                    for (int m = 0; m < SharedInstance.getInstance().getMessageUser().getUsers().size(); m++) {
                                        // The message text is compared, trimmed and ignoring case,
                                        // with each user id; it is added once per matching user,
                                        // which does not change which message sorts last.
                                        if (SharedInstance.getInstance().getMessageUser().getUsers().get(m).getId().toString().trim().equalsIgnoreCase(messageList.get(j).getMsg().trim())) {
                                            recentLastMsgList.add(messageList.get(j));
                                        }
                                    }
                                }
                            } else {
                                recentLastMsgList.add(messageList.get(j));
                            }
                        } else {
                            recentLastMsgList.add(messageList.get(j));
                        }
                    }
                }
                // oldest first, so that the last one is the latest whatever order the list came in
                Collections.sort(recentLastMsgList, new DateComparatorMsg());
                int size = recentLastMsgList.size();
                FNSLogger.i("MessageListFragment getListedConversation recentLastMsgListSize", "" + size);
                // Example: messages posted at 10, 30 and 20 sort to 10, 20, 30; index size - 1
                // picks the one at 30, and the conversation's postedOn becomes 30.
                if (size != 0) {
                    Message conv = recentLastMsgList.get(size - 1);
                    recentMsgList.add(conv);
                    conversationList.get(i).setPostedOn(conv.getPostedOn());
                } else {
                    // With no qualifying message a blank placeholder is added, so recentMsgList
                    // keeps one entry per conversation and both lists stay the same length.
                    Message no_message = new Message();
                    no_message.setPostedOn(conversationList.get(i).getPostedOn());
                    recentMsgList.add(no_message);
                }
            }
            //To Match recentMsgList to corresponding conversation list.
            Collections.sort(conversationList, new DateComparatorConversation());
            // Each message shares its postedOn value with its conversation, so sorting both lists
            // the same way keeps entry i of one paired with entry i of the other.
            Collections.sort(recentMsgList, new DateComparatorConversation());
            FNSLogger.i(SharedInstance.getTag(), "FNS :: End - getListedConversation()");
            setAdapter(conversationList, recentMsgList);
        } catch (NullPointerException | IndexOutOfBoundsException ex) {
            FNSLogger.i("MessageListFragment getListedConversation exception", "hello");
            ex.printStackTrace();
            FNSLogger.e(DATA_TAG, "errMSg" + ex.getMessage());
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void setAdapter(ObservableList<Conversation> conversationList, List<Message> recentMsgList) {
        FNSLogger.i("MessageListFragment setAdapter ", "hello");
        this.conversationList = conversationList;
        // The loading text hides on any bind, whether rows or the empty message are shown.
        if (lodingTv != null) {
            lodingTv.setVisibility(View.GONE);
        }
        FNSLogger.i(SharedInstance.getTag(), "Initial message changes-setAdapter");
        // Only an empty result during a search gets the no-result view; an empty list outside
        // search binds an adapter with no rows.
        if (SharedInstance.getInstance().isSearching() && conversationList != null && conversationList.size() == 0 && messageListView != null) {
            FNSLogger.i(SharedInstance.getTag(), "Initial message changes-setAdapter - conversationList.size() == 0");
            empty.setText(R.string.no_result_found);
            Utilities.setTypeface(empty, getResources().getString(R.string.Lato_Regular), _activity);
            messageListView.setEmptyView(_activity.findViewById(android.R.id.empty));
            // Clearing the flag here means the next empty list, unless a new search starts, is
            // bound normally.
            SharedInstance.getInstance().setSearching(false);
            messageListView.setAdapter(null);
        } else {
            FNSLogger.i(SharedInstance.getTag(), "Initial message changes-setAdapter - conversationList.size() > 0");
            messageListAdapter.setData(conversationList, recentMsgList);
            // Fresh copies each time, so they hold only the rows of this bind.
            messageListToDelete = new ArrayList<>();
            conversationListToDelete = new ObservableArrayList<>();
            messageListToDelete.addAll(recentMsgList);
            conversationListToDelete.addAll(conversationList);

            if (messageListView != null) {
                messageListView.setAdapter(messageListAdapter);
            }
        }
        // Runs after either branch, so the saved scroll position is reapplied even after an empty
        // search result.
        restoreListViewState();

    }

    /**
     * Filters conversations by a query on a background thread. An empty query restores the full
     * list from the master objects when online, or from the database when offline. Otherwise it
     * matches message text and conversation names in the search copies and feeds the matches to
     * getListedConversation.
     */
    @Background
    public void beginSearch(String submit_query) {

        FNSLogger.i("QueryFragment", submit_query + "  " + messageListAdapter);
        // Set before any filtering so setAdapter can tell a search result from a normal load.
        SharedInstance.getInstance().setSearching(true);
        this.searchText = submit_query;
        // equals throws on a null query, so callers pass an empty string to clear a search.
        if (submit_query.equals("")) {

            // Online, the reset uses the master objects and does nothing when any of them is
            // missing.
            if (Utilities.checkInternetConnection(_activity)) {

                if (SharedInstance.getInstance().getMasterObjectMessages() != null) {
                    if (SharedInstance.getInstance().getMasterObjectMessages().getMessages() != null) {

                        if (SharedInstance.getInstance().getMasterObjectConversations() != null) {
                            if (SharedInstance.getInstance().getMasterObjectConversations().getConversations() != null) {
                                getListedConversation(SharedInstance.getInstance().getMasterObjectMessages().getMessages(), SharedInstance.getInstance().getMasterObjectConversations().getConversations());
                            }
                        }
                    }
                }

            } else {
                try {
                    List<Message> listMessage = dbManager.getAllMessage();
                    // Offline, the database is used, and nothing is rebound when it holds no
                    // messages.
                    if (listMessage != null && listMessage.size() > 0)
                        getListedConversation(listMessage, dbManager.getConversationListExceptDeleted());
                } catch (SQLException | android.database.SQLException e) {
                    e.printStackTrace();
                }
            }

        } else {

            // Lowercases and removes every space, so "Ann Lee" becomes "annlee" and also matches
            // text stored as "ann lee" after the same treatment.
            String inputStr = submit_query.toString().toLowerCase().replace(" ", "").trim();
            List<Message> msgList = new ArrayList<>();
            List<Conversation> commanList = new ArrayList<>();
            // Works on copies of the search lists, which setStaticLists may replace while this
            // runs.
            if (staticMessageList != null)
                msgList.addAll(staticMessageList);
            if (staticConversationList != null)
                commanList.addAll(staticConversationList);
            int len = commanList.size();
            int msgSize = msgList.size();
            ObservableArrayList<Conversation> nlist = new ObservableArrayList<>();
            List<String> convIdList = new ArrayList<>();
            List<String> msgConvIdList = new ArrayList<>(msgSize);

            // Any non-deleted, non-empty message containing the query adds its conversation id;
            // several hits add the same id several times.
            for (int i = 0; i < msgSize; i++) {
                String msgStr = null;
                Message msgObj = msgList.get(i);
                if (!msgObj.isDeleted() && msgObj.getMsg() != null && msgObj.getMsg().length() > 0)
                    msgStr = msgObj.getMsg().toLowerCase().replace(" ", "");
                if (msgStr != null && !msgStr.isEmpty()) {
                    if (msgStr.contains(inputStr)) {
                        Log.w("content", msgStr + "  getConversationId  " + msgList.get(i).getConversationId());
                        convIdList.add(msgObj.getConversationId());
                    }
                }
            }


            for (int i = 0; i < len; i++) {
                // Group conversations match on their name; other conversations match on the
                // poster's name, in both orders.
                if (commanList.get(i).getType().equals("GROUP")) {
                    String name = commanList.get(i).getName().toLowerCase().replace(" ", "");
                    if (name.contains(inputStr)) {
                        convIdList.add(commanList.get(i).getId());
                    }
                } else if (commanList.get(i).getPostedBy() != null && commanList.get(i).getPostedBy().getFirstName() != null && commanList.get(i).getPostedBy().getLastName() != null) {
                    // Names are joined without a space, so first "Ann" and last "Lee" give
                    // "annlee" and "leeann", and both the query "annlee" and "leeann" match.
                    String fullname = commanList.get(i).getPostedBy().getFirstName().concat(commanList.get(i).getPostedBy().getLastName());
                    String reverseFullname = commanList.get(i).getPostedBy().getLastName().concat(commanList.get(i).getPostedBy().getFirstName());
                    fullname = fullname.toLowerCase().replace(" ", "");
                    reverseFullname = reverseFullname.toLowerCase().replace(" ", "");
                    // The non-short-circuit | evaluates both contains checks; the result is the
                    // same as ||.
                    boolean b = fullname.contains(inputStr) | reverseFullname.contains(inputStr);
                    if (b) {
                        convIdList.add(commanList.get(i).getId());
                    }

                }
            }
            // Adds each conversation once per matching id in convIdList, so duplicates appear here
            // and are removed next.
            len = convIdList.size();
            for (int i = 0; i < commanList.size(); i++) {
                for (int j = 0; j < len; j++) {
                    if (commanList.get(i).getId().equals(convIdList.get(j))) {
                        nlist.add(commanList.get(i));
                    }
                }
            }
            // Removes later copies equal to an earlier entry; j is stepped back after each removal
            // because the next item shifts into slot j.
            for (int i = 0; i < nlist.size(); i++) {
                for (int j = i + 1; j < nlist.size(); j++) {
                    if (nlist.get(i).equals(nlist.get(j))) {
                        nlist.remove(j);
                        j--;
                    }
                }
            }
            Log.w("nlist", "" + nlist.size());
            if (_activity != null)
                _activity.isSearchOpen = true;
            if (SharedInstance.getInstance() != null) {
                if (SharedInstance.getInstance().getMasterObjectMessages() != null) {
                    if (SharedInstance.getInstance().getMasterObjectMessages().getMessages() != null) {
                        // Matches are always rebuilt against the master message list, even when
                        // the search copies came from the database; with no master messages
                        // nothing is rebound.
                        getListedConversation(SharedInstance.getInstance().getMasterObjectMessages().getMessages(), nlist);
                    }
                }
            }
        }
    }

    /**
     * Replaces both search copies with fresh lists. Conversations are copied whole, and messages
     * are copied only when their group activity is null or empty.
     */
    public void setStaticLists(List<Conversation> rowListItem, List<Message> messageList) {
        FNSLogger.i("MessageListFragment setStaticLists ", "hello");
        staticConversationList = new ObservableArrayList<>();
        staticMessageList = new ArrayList<>();
        List<Message> filteredMessages = new ArrayList<>();
        staticConversationList.addAll(rowListItem);
        for (Message message : messageList) {
            if (message.getGroupActivity() != null && !message.getGroupActivity().isEmpty())
                continue;
            else
                filteredMessages.add(message);
        }
        staticMessageList.addAll(filteredMessages);
    }

    /**
     * Points the sync manager at this database manager and queues a normal
     * conversations-and-messages sync; the result arrives later as an event handled below.
     */
    @Background
    void getConversationsAndMessage() {
        FNSLogger.i("MessageListFragment getConversationsAndMessage dbManager.getAllMessage() ", "hello");
        FNSApplication.getInstance().getSyncManager().setOrmLiteDBManager(dbManager);
        SharedInstance.getInstance().setTriggerPointRecipients(false);
        FNSLogger.i(SharedInstance.getTag(), "Message Algorthim :: Call 3");
        FNSApplication.getInstance().getSyncManager().queueGetConversationsAndMessages(false, "", null);
    }

    @Background
    void getInitialConversationsAndMessage() {
        // showProgressBar is a @UiThread method, so calling it from this background task posts the
        // change to the UI thread.
        showProgressBar();
        SharedInstance.getInstance().setStartupMsgLoadingProcess(true);
        SharedInstance.getInstance().setTriggerPointRecipients(false);
        SharedInstance.getInstance().setFetchConversations(true);
        // The preference copy survives a restart; getMsgAndConversationList reads it to decide
        // whether to trigger the initial fetch.
        sharedPreferenceData.isStartupMsgLoadingProcess().put(true);
        FNSApplication.getInstance().getSyncManager().setOrmLiteDBManager(dbManager);
        FNSLogger.i(SharedInstance.getTag(), "Initial message changes - queueGetConversations called :: ");
        FNSApplication.getInstance().getSyncManager().queueGetInitialConvAndMessages();
    }


    @Background
    void getInitialConversations() {
        SharedInstance.getInstance().setStartupMsgLoadingProcess(true);
        SharedInstance.getInstance().setTriggerPointRecipients(false);
        FNSApplication.getInstance().getSyncManager().setOrmLiteDBManager(dbManager);
        FNSApplication.getInstance().getSyncManager().queueGetConversations(false);
    }

    @Subscribe
    public void receiveMsgEvent(ConvAndMessagesEvents messagesGREvents) {
        FNSLogger.i(SharedInstance.getTag(), "Initial message changes :: receiveMsgEvent");
        FNSLogger.i(SharedInstance.getTag(), "Initial message changes-Trigger Point 3");
        // Any result, failure included, ends the startup-loading state in memory.
        SharedInstance.getInstance().setStartupMsgLoadingProcess(false);
        List<Conversation> dbConversationList = null;
        List<Message> dbMessageList = null;
        try {
            // Read before the result check because the later branches fall back to it; on a
            // database error both lists stay null.
            dbConversationList = dbManager.getConversationListExceptDeleted();
            dbMessageList = dbManager.getAllMessage();
        } catch (SQLException | android.database.SQLException e) {
            e.printStackTrace();
        }
        FNSLogger.i(SharedInstance.getTag(), messagesGREvents.getMessageEnum() + "--EventReceived--");

        // PENDING is treated like SUCCESS, so partial results are shown as they arrive.
        if (messagesGREvents.getMessageEnum() == Constants.MessageEnum.SUCCESS || messagesGREvents.getMessageEnum() == Constants.MessageEnum.PENDING) {

            // Online, the search copies and rows come from the master objects; offline, both come
            // from the database.
            if (Utilities.checkInternetConnection(_activity)) {
                setStaticLists(SharedInstance.getInstance().getMasterObjectConversations().getConversations(), SharedInstance.getInstance().getMasterObjectMessages().getMessages());
                // Only the search copies are refreshed while a search is open, so the filtered
                // rows stay as they are.
                if (_activity != null && !_activity.isSearchOpen)
                    getListedConversation(SharedInstance.getInstance().getMasterObjectMessages().getMessages(), SharedInstance.getInstance().getMasterObjectConversations().getConversations());
            } else {
                try {
                    setStaticLists(dbConversationList, dbMessageList);
                    getListedConversation(dbMessageList, dbConversationList);
                } catch (android.database.SQLException e) {
                    e.printStackTrace();
                }
            }


        } else if (messagesGREvents.getMessageEnum() == Constants.MessageEnum.DATANULL) {
            // The error text appears only when the master objects and the database are both empty;
            // otherwise the full list is rebuilt, and this undoes any filtering.
            try {
                MessageConversations objMsgConversations = SharedInstance.getInstance().getMasterObjectConversations();
                Messages objMessages = SharedInstance.getInstance().getMasterObjectMessages();
                dbConversationList = dbManager.getConversationListExceptDeleted();

                // Example: master conversations empty but the database holding 3 conversations and
                // 10 messages makes the whole test false, so the data is redrawn instead of the
                // error.
                if (((objMsgConversations == null || objMsgConversations.getConversations() == null || objMsgConversations.getConversations().size() == 0) || (objMessages == null || objMessages.getMessages() == null || objMessages.getMessages().size() == 0)) && (dbConversationList == null || dbMessageList == null || dbConversationList.isEmpty() || dbMessageList.isEmpty())) {
                    String errMsg = _activity.getString(R.string.no_data_found);
                    setDataNullAdapter(errMsg);
                } else if (_activity != null && !_activity.isSearchOpen) {
                    // The master objects are preferred when both lists exist; otherwise the
                    // database lists are shown.
                    if (objMsgConversations != null && objMsgConversations.getConversations() != null && objMessages != null && objMessages.getMessages() != null)
                        getListedConversation(SharedInstance.getInstance().getMasterObjectMessages().getMessages(), SharedInstance.getInstance().getMasterObjectConversations().getConversations()); // To reset conv List to its original state. (Applied in case of Data Null)
                    else
                        getListedConversation(dbMessageList, dbConversationList);
                }
            } catch (android.database.SQLException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        } else if (messagesGREvents.getMessageEnum() == Constants.MessageEnum.NOINTERNET) {

            try {
                // With no connection, database data is shown when the message read succeeded; the
                // error appears only when there is nothing anywhere.
                if (dbMessageList != null) {
                    ObservableList<Conversation> conversationList = new ObservableArrayList<>();
                    ObservableList<Message> messageList = new ObservableArrayList<>();
                    conversationList.addAll(dbConversationList);
                    messageList.addAll(dbMessageList);
                    setStaticLists(conversationList, messageList);
                    getListedConversation(messageList, conversationList);
                } else {
                    if (((SharedInstance.getInstance().getMasterObjectConversations() == null || SharedInstance.getInstance().getMasterObjectConversations().getConversations() == null || SharedInstance.getInstance().getMasterObjectConversations().getConversations().size() == 0) || (SharedInstance.getInstance().getMasterObjectMessages() == null || SharedInstance.getInstance().getMasterObjectMessages().getMessages() == null || SharedInstance.getInstance().getMasterObjectMessages().getMessages().size() == 0)) && (dbConversationList == null || dbMessageList == null || dbConversationList.isEmpty() || dbMessageList.isEmpty())) {
                        String errMsg = _activity.getString(R.string.internet_unavailable_msg);
                        setDataNullAdapter(errMsg);
                    }
                }

            } catch (android.database.SQLException e) {
                e.printStackTrace();
            }

        } else if (messagesGREvents.getMessageEnum() == Constants.MessageEnum.SESSION_EXPIRED) {

            try {
                // On an expired session, old data stays on screen; the session message shows only
                // when nothing is cached in memory or the database.
                if (((SharedInstance.getInstance().getMasterObjectConversations() == null || SharedInstance.getInstance().getMasterObjectConversations().getConversations() == null || SharedInstance.getInstance().getMasterObjectConversations().getConversations().size() == 0) || (SharedInstance.getInstance().getMasterObjectMessages() == null || SharedInstance.getInstance().getMasterObjectMessages().getMessages() == null || SharedInstance.getInstance().getMasterObjectMessages().getMessages().size() == 0)) && (dbConversationList == null || dbMessageList == null || dbConversationList.isEmpty() || dbMessageList.isEmpty())) {
                    String errMsg = _activity.getString(R.string.error_sessionExpired);
                    setDataNullAdapter(errMsg);
                }

            } catch (android.database.SQLException e) {
                e.printStackTrace();
            }

        } else if (messagesGREvents.getMessageEnum() == Constants.MessageEnum.UNAUTHORIZED_ACCESS) {
            // nothing to show for unauthorised access
        } else if (messagesGREvents.getMessageEnum() == Constants.MessageEnum.UNKNOWN_SERVER_ERROR) {
            try {
                // The database is shown when it holds both conversations and messages; when only
                // memory has data, the unknown-server text appears. With no data at all, "no data
                // found" is shown.
                if ((SharedInstance.getInstance().getMasterObjectConversations() != null && SharedInstance.getInstance().getMasterObjectConversations().getConversations() != null && SharedInstance.getInstance().getMasterObjectConversations().getConversations().size() != 0 && SharedInstance.getInstance().getMasterObjectMessages() != null && SharedInstance.getInstance().getMasterObjectMessages().getMessages() != null && SharedInstance.getInstance().getMasterObjectMessages().getMessages().size() != 0) || (dbConversationList != null && dbMessageList != null && !dbConversationList.isEmpty() && !dbMessageList.isEmpty())) {
                    //Displays previously loaded msgs
                    if (!dbConversationList.isEmpty() && !dbMessageList.isEmpty()) {
                        setStaticLists(dbConversationList, dbMessageList);
                        getListedConversation(dbMessageList, dbConversationList);
                    } else {
                        String errMsg = _activity.getString(R.string.error_unknownServer);
                        setDataNullAdapter(errMsg);
                    }
                } else {
                    String errMsg = _activity.getString(R.string.no_data_found);
                    setDataNullAdapter(errMsg);
                }
            } catch (android.database.SQLException e) {
                e.printStackTrace();
            }

        }
        FNSLogger.i(SharedInstance.getTag(), "Dismiss Progress Bar_1");
        // Hidden whatever the enum, including unauthorized access, which changes nothing else.
        dismissProgressBar();

    }

    /**
     * Registers again after onStop, so events are received while the fragment is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Clears the search flag on stop, so a later empty list is not taken as a search result.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        SharedInstance.getInstance().setSearching(false);
    }

    /**
     * Releases view drawables, asks for a garbage collection, and has LeakCanary watch this
     * fragment when a watcher exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        unbindDrawables(rootLayout);
        System.gc();
        RefWatcher refWatcher = FNSApplication.getRefWatcher(getContext());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    /**
     * Walks the view tree depth first. It detaches background callbacks and clears ImageView
     * bitmaps so the drawables no longer hold the views.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(null);
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    unbindDrawables(viewGroup.getChildAt(i));
                }
                // AdapterView does not support removeAllViews and throws, so its children are only
                // unbound, not removed.
                if (!(view instanceof AdapterView)) {
                    viewGroup.removeAllViews();
                }

            }
        }
    }

    /**
     * Callback the host activity must implement; onAttach enforces it.
     */
    public interface OnFragmentInteractionListener {
        void onMessageFragmentInteraction(Fragment fragment, Bundle bundle);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void setDataNullAdapter(String msg) {
        if (lodingTv != null) {
            lodingTv.setVisibility(View.GONE);
        }
        if (empty != null && messageListView != null) {
            empty.setText(msg);
            Utilities.setTypeface(empty, getResources().getString(R.string.Lato_Regular), _activity);
            // The empty view is looked up in the activity's layout, so it has to be reachable from
            // the host's view tree.
            messageListView.setEmptyView(_activity.findViewById(android.R.id.empty));
            messageListView.setAdapter(null);
        }
    }

    /**
     * Makes the master objects hold the given lists, creating either container when missing, so
     * later online paths can read database-loaded data from memory.
     */
    private void fillMasterListObject(List<Conversation> conversationList, List<Message> messageList) {
        try {
            MessageConversations objMsgConversations = SharedInstance.getInstance().getMasterObjectConversations();
            if (objMsgConversations == null) {
                objMsgConversations = new MessageConversations();
            }
            // Stores the list reference as given, so changes to these lists are seen through
            // SharedInstance.
            objMsgConversations.setConversations(conversationList);
            SharedInstance.getInstance().setMasterObjectConversations(objMsgConversations);

            Messages objMessages = SharedInstance.getInstance().getMasterObjectMessages();
            if (objMessages == null) {
                objMessages = new Messages();
            }
            objMessages.setMessages(messageList);
            SharedInstance.getInstance().setMasterObjectMessages(objMessages);
        } catch (IllegalArgumentException ex) {
            FNSLogger.e(SharedInstance.getTag(), "errMSg" + ex.getMessage());
        }
    }

    @Subscribe
    public void receiveGroupFetchEvent(ConversationsFetchEvents convsFetchEvents) {

        FNSLogger.i(SharedInstance.getTag(), "Initial message changes - receiveConvEvent :: " + convsFetchEvents.toString());
        if (convsFetchEvents.getMessageEnum() == Constants.MessageEnum.SUCCESS) {

            FNSLogger.i(SharedInstance.getTag(), "Initial message changes - Group fetch success event :: " + convsFetchEvents.toString());
            if (Utilities.checkInternetConnection(_activity)) {
                List<Message> temMsgList = new ArrayList<>();
                // An empty message list makes every conversation get a placeholder, so rows show
                // without a last-message preview until messages arrive.
                getListedConversation(temMsgList, SharedInstance.getInstance().getMasterObjectConversations().getConversations());
                FNSLogger.i(SharedInstance.getTag(), "Initial message changes - Calling initial messages :: " + convsFetchEvents.toString());
            }

        } else if (convsFetchEvents.getMessageEnum() == Constants.MessageEnum.DATANULL) {
            showAlertDialog(getResources().getString(R.string.DATANULL));

        } else if (convsFetchEvents.getMessageEnum() == Constants.MessageEnum.NOINTERNET) {

            showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
        } else if (convsFetchEvents.getMessageEnum() == Constants.MessageEnum.SESSION_EXPIRED) {
            showAlertDialog(getResources().getString(R.string.error_sessionExpired));

        } else if (convsFetchEvents.getMessageEnum() == Constants.MessageEnum.UNAUTHORIZED_ACCESS) {
            showAlertDialog(getResources().getString(R.string.error_unauthorisedAccess));

        } else if (convsFetchEvents.getMessageEnum() == Constants.MessageEnum.UNKNOWN_SERVER_ERROR) {
            showAlertDialog(getResources().getString(R.string.UNKNOWN_SERVER_ERROR));
        }
    }

    @Subscribe
    public void receiveProfileUpdateEvent(AvatarUpdateEvent avatarUpdateEvent) {
        if (messageListAdapter != null)
            messageListAdapter.invalidateImageLoader();
    }

    @Subscribe
    public void receiveAvatarUpdateEvent(GroupAvatarUpdateEvent groupAvatarUpdate) {
        if (messageListAdapter != null)
            messageListAdapter.invalidateImageLoader();
    }

    @Subscribe
    public void receiveConversationEvent(ConversationGREvents event) {
        FNSLogger.i(SharedInstance.getTag(), "FNS :: inside ConversationGREvents");
        updateConversationList(event.getMessageEnum());
    }

    @Subscribe
    public void receiveInitialMsgFetchedEvent(MessagesEvents event) {
        FNSLogger.i(SharedInstance.getTag(), "Initial message changes :: receiveMsgEvent");
        FNSLogger.i(SharedInstance.getTag(), "FNS :: inside MessagesEvents");
        updateConversationList(event.getMessageEnum());
    }

    /**
     * Same outcome handling as receiveMsgEvent, but PENDING is not handled and DATANULL only shows
     * the error. It never redraws the list from other data.
     */
    private void updateConversationList(Constants.MessageEnum messageEnum) {

        SharedInstance.getInstance().setStartupMsgLoadingProcess(false);
        List<Conversation> dbConversationList = null;
        List<Message> dbMessageList = null;
        try {
            dbConversationList = dbManager.getConversationListExceptDeleted();
            dbMessageList = dbManager.getAllMessage();
        } catch (SQLException | android.database.SQLException e) {
            e.printStackTrace();
        }

        if (messageEnum == Constants.MessageEnum.SUCCESS) {

            if (Utilities.checkInternetConnection(_activity)) {
                setStaticLists(SharedInstance.getInstance().getMasterObjectConversations().getConversations(), SharedInstance.getInstance().getMasterObjectMessages().getMessages());

                if (_activity != null && !_activity.isSearchOpen)
                    getListedConversation(SharedInstance.getInstance().getMasterObjectMessages().getMessages(), SharedInstance.getInstance().getMasterObjectConversations().getConversations());
            } else {
                try {
                    setStaticLists(dbConversationList, dbMessageList);
                    getListedConversation(dbMessageList, dbConversationList);
                } catch (android.database.SQLException e) {
                    e.printStackTrace();
                }
            }

        } else if (messageEnum == Constants.MessageEnum.DATANULL) {
            try {
                MessageConversations objMsgConversations = SharedInstance.getInstance().getMasterObjectConversations();
                Messages objMessages = SharedInstance.getInstance().getMasterObjectMessages();
                dbConversationList = dbManager.getConversationListExceptDeleted();

                // Shows "no data found" only when memory and the database are both empty;
                // otherwise the current list is left untouched.
                if (((objMsgConversations == null || objMsgConversations.getConversations() == null || objMsgConversations.getConversations().size() == 0) || (objMessages == null || objMessages.getMessages() == null || objMessages.getMessages().size() == 0)) && (dbConversationList == null || dbMessageList == null || dbConversationList.isEmpty() || dbMessageList.isEmpty())) {
                    String errMsg = _activity.getString(R.string.no_data_found);
                    setDataNullAdapter(errMsg);
                }

            } catch (android.database.SQLException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        } else if (messageEnum == Constants.MessageEnum.NOINTERNET) {

            try {
                // A successful database read, even an empty one, is shown as is; the error check
                // runs only when the message read failed.
                if (dbMessageList != null) {
                    ObservableList<Conversation> conversationList = new ObservableArrayList<>();
                    ObservableList<Message> messageList = new ObservableArrayList<>();
                    conversationList.addAll(dbConversationList);
                    messageList.addAll(dbMessageList);
                    setStaticLists(conversationList, messageList);
                    getListedConversation(messageList, conversationList);
                } else {
                    if (((SharedInstance.getInstance().getMasterObjectConversations() == null || SharedInstance.getInstance().getMasterObjectConversations().getConversations() == null || SharedInstance.getInstance().getMasterObjectConversations().getConversations().size() == 0) || (SharedInstance.getInstance().getMasterObjectMessages() == null || SharedInstance.getInstance().getMasterObjectMessages().getMessages() == null || SharedInstance.getInstance().getMasterObjectMessages().getMessages().size() == 0)) && (dbConversationList == null || dbMessageList == null || dbConversationList.isEmpty() || dbMessageList.isEmpty())) {
                        String errMsg = _activity.getString(R.string.internet_unavailable_msg);
                        setDataNullAdapter(errMsg);
                    }
                }

            } catch (android.database.SQLException e) {
                e.printStackTrace();
            }

        } else if (messageEnum == Constants.MessageEnum.SESSION_EXPIRED) {

            try {
                if (((SharedInstance.getInstance().getMasterObjectConversations() == null || SharedInstance.getInstance().getMasterObjectConversations().getConversations() == null || SharedInstance.getInstance().getMasterObjectConversations().getConversations().size() == 0) || (SharedInstance.getInstance().getMasterObjectMessages() == null || SharedInstance.getInstance().getMasterObjectMessages().getMessages() == null || SharedInstance.getInstance().getMasterObjectMessages().getMessages().size() == 0)) && (dbConversationList == null || dbMessageList == null || dbConversationList.isEmpty() || dbMessageList.isEmpty())) {
                    String errMsg = _activity.getString(R.string.error_sessionExpired);
                    setDataNullAdapter(errMsg);
                }
            } catch (android.database.SQLException e) {
                e.printStackTrace();
            }

        } else if (messageEnum == Constants.MessageEnum.UNAUTHORIZED_ACCESS) {
            // nothing to show for unauthorised access
        } else if (messageEnum == Constants.MessageEnum.UNKNOWN_SERVER_ERROR) {
            try {
                // Same three-way choice as in receiveMsgEvent: database data, an unknown-server
                // message, or "no data found".
                if ((SharedInstance.getInstance().getMasterObjectConversations() != null && SharedInstance.getInstance().getMasterObjectConversations().getConversations() != null && SharedInstance.getInstance().getMasterObjectConversations().getConversations().size() != 0 && SharedInstance.getInstance().getMasterObjectMessages() != null && SharedInstance.getInstance().getMasterObjectMessages().getMessages() != null && SharedInstance.getInstance().getMasterObjectMessages().getMessages().size() != 0) || (dbConversationList != null && dbMessageList != null && !dbConversationList.isEmpty() && !dbMessageList.isEmpty())) {
                    //Displays previously loaded msgs
                    if (!dbConversationList.isEmpty() && !dbMessageList.isEmpty()) {
                        setStaticLists(dbConversationList, dbMessageList);
                        getListedConversation(dbMessageList, dbConversationList);
                    } else {
                        String errMsg = _activity.getString(R.string.error_unknownServer);
                        setDataNullAdapter(errMsg);
                    }
                } else {
                    String errMsg = _activity.getString(R.string.no_data_found);
                    setDataNullAdapter(errMsg);
                }
            } catch (android.database.SQLException e) {
                e.printStackTrace();
            }

        }
        FNSLogger.i(SharedInstance.getTag(), "Dismiss Progress Bar_2");
        dismissProgressBar();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showProgressBar() {
        if (mProgressbar != null && !mProgressbar.isShown()) {
            mProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void dismissProgressBar() {
        FNSLogger.i(SharedInstance.getTag(), "Dismiss Progress Bar called");
        if (mProgressbar != null) {
            mProgressbar.setVisibility(View.GONE);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initProgressDialog() {
        progressDialog = new ProgressDialog(_activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.Loading));

        if (progressDialog != null && !progressDialog.isShowing()) {
            FNSLogger.i(SharedInstance.getTag(), "MessageListFragment-showProgressDialog-progressDialog.show()");
            progressDialog.show();
        }

    }

    void dismissProgressDialog() {
        // Clears the reference after dismissal so a later check finds no dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    @Background
    void getMsgAndConversationList() {
        FNSLogger.i(SharedInstance.getTag(), "Initial message changes getMsgAndConversationList ");
        try {
            if (Utilities.checkInternetConnection(_activity)) {

                FNSLogger.i(SharedInstance.getTag(), "Initial message changes-getMsgAndConversationList_Internet check success");
                MessageConversations objMsgConversations = SharedInstance.getInstance().getMasterObjectConversations();
                Messages objMessages = SharedInstance.getInstance().getMasterObjectMessages();


                // Needs both master lists present and non-empty; either one empty takes the
                // database path below.
                if (objMsgConversations != null && objMsgConversations.getConversations() != null && objMsgConversations.getConversations().size() != 0 && objMessages != null && objMessages.getMessages() != null && objMessages.getMessages().size() != 0) {

                    // Preferences say the first full load never completed and none is running, so
                    // it restarts the initial fetch instead of showing master data.
                    if (!sharedPreferenceData.initialMsgCallCompleted().get() && !sharedPreferenceData.isStartupMsgLoadingProcess().get()) {
                        FNSLogger.i(SharedInstance.getTag(), "Initial message changes-getMsgAndConversationList_4");
                        FNSLogger.i(SharedInstance.getTag(), "Initial message changes-Trigger Point 2");
                        getInitialConversationsAndMessage();
                        return;
                    }
                    FNSLogger.i(SharedInstance.getTag(), "Initial message changes-getMsgAndConversationList_5");
                    // While the startup load is still running, the bar is shown alongside the
                    // cached rows to mark data as pending.
                    if (SharedInstance.getInstance().isStartupMsgLoadingProcess()) {
                        showProgressBar();
                    }
                    // Fresh list objects each time, so a background getListedConversation still
                    // reading the old ones is not affected.
                    messageList = new ObservableArrayList<Message>();
                    conversationList = new ObservableArrayList<Conversation>();
                    messageList.addAll(SharedInstance.getInstance().getMasterObjectMessages().getMessages());
                    conversationList.addAll(SharedInstance.getInstance().getMasterObjectConversations().getConversations());
                    setStaticLists(conversationList, messageList);
                    getListedConversation(messageList, conversationList);


                    // During startup only conversations are refreshed; otherwise a full sync is
                    // queued.
                    if (SharedInstance.getInstance().isStartupMsgLoadingProcess())
                        getInitialConversations();
                    else
                        getConversationsAndMessage();

                }
                else {
                    FNSLogger.i(SharedInstance.getTag(), "Initial message changes-getMsgAndConversationList_1");
                    // The database branch depends on conversations alone; a database with
                    // conversations but no messages still draws rows with placeholders.
                    List<Conversation> dbConversationList = dbManager.getConversationListExceptDeleted();
                    List<Message> dbMessageList = dbManager.getAllMessage();
                    if (dbConversationList != null && dbConversationList.size() > 0) {
                        FNSLogger.i(SharedInstance.getTag(), "Initial message changes-getMsgAndConversationList_2");
                        if (SharedInstance.getInstance().isStartupMsgLoadingProcess())
                            showProgressBar();
                        // Copies the database lists into the master objects, so the next resume
                        // takes the in-memory path.
                        fillMasterListObject(dbConversationList, dbMessageList);
                        messageList = new ObservableArrayList<Message>();

                        messageList.addAll(dbMessageList);

                        conversationList = new ObservableArrayList<Conversation>();


                        conversationList.addAll(dbConversationList);
                        setStaticLists(dbConversationList, dbMessageList);
                        getListedConversation(messageList, conversationList);
                        return;

                    } else if (!SharedInstance.getInstance().isFetchConversations() && !SharedInstance.getInstance().isStartupMsgLoadingProcess()) {
                        // Starts the first full load only when none is marked running; otherwise
                        // it returns and waits for the result event.
                        FNSLogger.i(SharedInstance.getTag(), "Initial message changes-Trigger Point 1");
                        getInitialConversationsAndMessage();
                        return;
                    } else
                        return;

                }

            } else {

                // Offline, cached data is shown only when the database has messages; the master
                // objects are preferred when both are filled.
                if (dbManager.getAllMessage() != null && dbManager.getAllMessage().size() > 0) {
                    FNSLogger.i(SharedInstance.getTag(), "Initial message changes-getMsgAndConversationList_5");
                    FNSLogger.i("MessageListFragment getInitialConversationsAndMessage dbManager.getAllMessage() ", "hello");
                    MessageConversations objMsgConversations = SharedInstance.getInstance().getMasterObjectConversations();
                    Messages objMessages = SharedInstance.getInstance().getMasterObjectMessages();

                    if (objMsgConversations != null && objMsgConversations.getConversations() != null && objMsgConversations.getConversations().size() != 0 && objMessages != null && objMessages.getMessages() != null && objMessages.getMessages().size() != 0) {
                        FNSLogger.i(SharedInstance.getTag(), "Initial message changes-getMsgAndConversationList_7");
                        FNSLogger.i(SharedInstance.getTag(), "MessageListFragment-showProgressDialog- Conversations & msg's not null in Shared Instance");
                        messageList = new ObservableArrayList<Message>();
                        conversationList = new ObservableArrayList<Conversation>();
                        messageList.addAll(SharedInstance.getInstance().getMasterObjectMessages().getMessages());
                        conversationList.addAll(SharedInstance.getInstance().getMasterObjectConversations().getConversations());
                        setStaticLists(conversationList, messageList);


                    } else {
                        FNSLogger.i(SharedInstance.getTag(), "MessageListFragment-showProgressDialog- Conversations & Msg's null in SharedInstance");
                        FNSLogger.i(SharedInstance.getTag(), "Initial message changes-getMsgAndConversationList_6");
                        messageList = new ObservableArrayList<Message>();

                        messageList.addAll(dbManager.getAllMessage());

                        conversationList = new ObservableArrayList<Conversation>();
                        conversationList.addAll(dbManager.getConversationListExceptDeleted());
                        // The database is queried again here, so the search copies are built from
                        // a second read rather than the lists bound above.
                        setStaticLists(dbManager.getConversationListExceptDeleted(), dbManager.getAllMessage());
                    }

                    getListedConversation(messageList, conversationList);

                    FNSLogger.i(SharedInstance.getTag(), "Initial message changes-getMsgAndConversationList_8");
                    // Queues a sync even offline; its failure arrives as a NOINTERNET event, which
                    // the handlers above show.
                    getConversationsAndMessage();
                } else {
                    FNSLogger.i(SharedInstance.getTag(), "MessageListFragment-showAlertDialog- No Internet");
                    FNSLogger.i(SharedInstance.getTag(), "Initial message changes-getMsgAndConversationList_9");
                    // With no connection and no stored messages, the only output is the alert.
                    showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
                }
            }
        } catch (SQLException | android.database.SQLException ex) {
            // Database and null errors are only logged, so the screen keeps whatever it showed
            // before.
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            if (ex != null) {
                FNSLogger.e(DATA_TAG, "errMSg" + ex.getMessage());
            }
        } catch (HttpMessageConversionException ex) {
            // A response conversion failure is shown to the user, with the exception text appended
            // to the message.
            showAlertDialog(this.getResources()
                    .getString(R.string.http_msg_converter_exception) + ex.getMessage());
            ex.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            if (ex != null) {
                FNSLogger.e(DATA_TAG, "errMSg" + ex.getMessage());
            }
        }
    }
}
