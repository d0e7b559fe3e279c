/*
 * Lets the user pick several conversations and delete them on the server. Once views are bound,
 * conversations and messages are loaded from the shared in-memory copies or, failing that, from
 * the database. Only DIRECT conversations and those created by the logged-in user are kept and
 * sorted by date. A background pass then pairs each conversation with its latest displayable
 * message before the adapter is set on the UI thread. Taps toggle selection and show the count in
 * the toolbar. The delete item asks for confirmation, sends one delete request per selected
 * conversation in the background, and closes the screen once every request has succeeded.
 */
package com.telrevex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.ObservableArrayList;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.ConversationsDeleteAdapter;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.MessageEvents;
import com.telrevex.comparators.DateComparator;
import com.telrevex.comparators.DateComparatorMsg;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.Messages;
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
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_conversation_delete)
public class ConversationDeleteActivity extends BaseActivity implements Serializable {
    private static final String TAG = ConversationDeleteActivity.class.getSimpleName();
    @Bean
    public OrmLiteDBManager dbManager;
    /**
     * Marked transient so the context stays out of Java serialization, since the activity
     * implements Serializable.
     */
    public transient android.content.Context context;
    @Bean
    MessageEvents groupDeleteEvent;
    @ViewById(android.R.id.empty)
    TextView empty; //showing no data found. if list is empty
    @ViewById(R.id.app_bar)
    Toolbar toolbar;
    @Pref
    SharedPreferenceData_ sharedPreferenceData;
    @ViewById(R.id.messageListView)
    ListView messageListView;
    List<Message> messageList; // Initialize in afterViews() and use
    /**
     * getListedConversation later replaces this with a sorted copy of conversationListToDelete, so
     * once loading is done it holds only deletable conversations.
     */
    List<Conversation> conversationList; // Initialize in afterViews() and use
    /**
     * Id passed in the "convId" intent extra; the matching row starts out selected.
     */
    String convId;
    /**
     * Deletable conversations in DateComparator order; deleteConversations indexes into it with
     * the selected row positions.
     */
    List<Conversation> conversationListToDelete;
    /**
     * Ids of the selected non-DIRECT conversations, rebuilt on each delete request.
     */
    List<String> convListTomarkDeleteInAddRecepent;
    /**
     * Ids of every selected conversation; deleteGroups sends them one by one, and publishResult
     * waits for this many successes.
     */
    List<String> groupConList;
    /**
     * Selected row positions taken from the adapter; each value is used as an index into
     * conversationListToDelete. It starts empty, so the delete item does nothing until a row is
     * picked.
     */
    List<Integer> selectedConvesationIds;
    public ConversationsDeleteAdapter conversationsDeleteAdapter;
    /**
     * Successful delete responses in the current batch; reset to 0 when the user confirms.
     */
    int responceCount = 0;
    /**
     * Index of convId in conversationListToDelete, or -1 when it is not there; setAdapter
     * preselects that row.
     */
    int selectedPosition;

    /**
     * Initialize Views and other initializations
     */
    @AfterViews
    public void afterviews() {
        // Runs first because it sets the title to "0", which setSelectedItem later replaces with
        // the selection count.
        setupToolbar(false);
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.footer_list, null, false);
        messageListView.addFooterView(footerView);

        // Built up front; both dismiss helpers null it afterward, and initProgressDialog then
        // builds a new one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.delete_in_progress));

        convId = getIntent().getStringExtra("convId");
        selectedConvesationIds = new ArrayList<>();
        MessageConversations objMsgConversations = SharedInstance.getInstance().getMasterObjectConversations();
        Messages objMessages = SharedInstance.getInstance().getMasterObjectMessages();
        // The shared copies are used only when both are non-null and non-empty; otherwise both
        // lists come from the database, so messages and conversations always come from the same
        // source.
        if (objMsgConversations != null && objMsgConversations.getConversations() != null && objMsgConversations.getConversations().size() != 0
                && objMessages != null && objMessages.getMessages() != null && objMessages.getMessages().size() != 0) {
            //Get Message array from SharedInstance
            messageList = new ObservableArrayList<>();
            conversationList = new ObservableArrayList<>();
            messageList.addAll(SharedInstance.getInstance().getMasterObjectMessages().getMessages());
            // Get Conversation array from SharedInstance
            conversationList.addAll(SharedInstance.getInstance().getMasterObjectConversations().getConversations());

        } else {

            /**
             * Message array and Conversation array are not present in SharedInstance.
             * So get from DB
             */
            try {
                // If the conversation query throws, the field is still null and becomes an empty
                // list below. If only the message query throws, the conversations already read are
                // kept and messages become empty.
                conversationList = dbManager.getConversationListExceptDeleted();
                messageList = dbManager.getAllMessage();
            } catch (SQLException e) {
                e.printStackTrace();
                if (conversationList == null) {
                    conversationList = new ArrayList<>();
                }
                if (messageList == null) {
                    messageList = new ArrayList<>();
                }
            }

        }
        int conSize = conversationList.size();
        FNSLogger.i(SharedInstance.getTag(), "SI list Size :: " + conSize);
        // Without login details no filtering happens and conversationListToDelete stays null,
        // which later leads to the empty view.
        if (SharedInstance.getInstance().getLoginDetails() != null) {
            String userId = SharedInstance.getInstance().getLoginDetails().getUserId();
            conversationListToDelete = new ArrayList<>();
            for (int i = 0; i < conSize; i++) {
                /**
                 * We are adding only those conversations into conversationListToDelete
                 * which are 1. in case of DIRECT conversations -> these are allowd to be deleted
                 * 2. in case of other conversations, these can be deleted if current login user and conversation creator are same.
                 */
                if (conversationList.get(i) != null && conversationList.get(i).getType() != null &&
                        conversationList.get(i).getCreatedBy() != null) {
                    // A conversation with a null type or creator is never added. For example, a
                    // non-DIRECT conversation created by another user is left out.
                    if (conversationList.get(i).getType().equalsIgnoreCase("DIRECT")) {
                        conversationListToDelete.add(conversationList.get(i));
                    } else if (conversationList.get(i).getCreatedBy().equalsIgnoreCase(userId)) {
                        //Add this conversation into conversationListToDelete
                        conversationListToDelete.add(conversationList.get(i));
                    }

                }
            }

        }
        if (conversationListToDelete != null && !conversationListToDelete.isEmpty()) {
            // getListedConversation sorts with the same comparator, and Collections.sort is
            // stable, so re-sorting this already sorted list keeps its order. Adapter rows
            // therefore line up with the indices deleteConversations reads here.
            Collections.sort(conversationListToDelete, new DateComparator());
            for (int i = 0; i < conversationListToDelete.size(); i++) {

                // Each miss sets -1 and a hit breaks out; a match at index 2 gives -1, -1, then 2.
                // For a null or empty list the default 0 stays, but setAdapter then shows the
                // empty view and never reads it.
                if (conversationListToDelete.get(i).getId().equals(convId)) {
                    selectedPosition = i;
                    break;
                } else {
                    selectedPosition = -1;
                }
            }
        }
        // Returns at once because the method runs on a background thread; the list appears later
        // through setAdapter.
        getListedConversation(messageList, conversationListToDelete);

        messageListView.setSelected(true);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Each tap toggles that row between selected and unselected.
                setSelectedItem(position);
            }
        });

    }

    /**
     * Sets the status of the selected item to checked to show the check
     * symbol on the list item.
     */
    public void setSelectedItem(int position) {
        // Taps that arrive before the adapter exists are ignored.
        if (conversationsDeleteAdapter != null) {
            // Call onItemSelect to set the selection status for the conversation in the array

            if (selectedConvesationIds != null) {
                // The adapter holds the selection state; re-reading getSelectedIds right after the
                // toggle keeps the field and the toolbar count, for example "2", in step with it.
                conversationsDeleteAdapter.onItemSelect(position);
                // Redraw the list since the selection status of the
                // conversation data has been changed.
                conversationsDeleteAdapter.notifyDataSetChanged();
                selectedConvesationIds = conversationsDeleteAdapter.getSelectedIds();
                toolbar.setTitle("" + selectedConvesationIds.size());
            }

        }
    }

    /**
     * @param messageList          : complete Message List,
     * @param conversationListTemp : complete Conversation List
     */
    @Background
    public void getListedConversation(List<Message> messageList, List<Conversation> conversationListTemp) {

        try {
            // Builds a new list instead of mutating the caller's list, then sorts it so rows
            // follow DateComparator order.
            conversationList = new ObservableArrayList<>();
            if (conversationListTemp != null) {
                conversationList.addAll(conversationListTemp);
            }
            Collections.sort(conversationList, new DateComparator());
            List<Message> recentMsgList = new ArrayList<>();
            // Scans the whole message list for each conversation, so the work grows with
            // conversations times messages.
            for (int i = 0; i < conversationList.size(); i++) {
                //Local list of messages those belongs to particular conversation
                List<Message> recentLastMsgList = new ArrayList<>();
                for (int j = 0; j < messageList.size(); j++) {
                    if (messageList.get(j).getConversationId() != null &&
                            messageList.get(j).getConversationId().equals(conversationList.get(i).getId()) && !messageList.get(j).isDeleted()) {
                        // Messages with no or empty group activity are always kept; only the four
                        // listed activity codes are filtered out.
                        if (messageList.get(j).getGroupActivity() != null && !messageList.get(j).getGroupActivity().isEmpty()) {
                            //Skip messages whose group activity is r, au, room_changed_description or ru
                            if (!messageList.get(j).getGroupActivity().equalsIgnoreCase("r") &&
                                    !messageList.get(j).getGroupActivity().equalsIgnoreCase("au") &&
                                    !messageList.get(j).getGroupActivity().equalsIgnoreCase("room_changed_description") &&
                                    !messageList.get(j).getGroupActivity().equalsIgnoreCase("ru")) {
                                recentLastMsgList.add(messageList.get(j));
                            }
                        } else {
                            recentLastMsgList.add(messageList.get(j));
                        }
                    }
                }
            /*
             * Check if list size!=0 means we have some messages
			 * available for that particular conversation
			 */
                // oldest first, so that the last one is the latest whatever order the list came in
                Collections.sort(recentLastMsgList, new DateComparatorMsg());
                int recentLastMsgListSize = recentLastMsgList.size();
                if (recentLastMsgListSize != 0) {
                    // After the ascending sort, the last element is the newest remaining message.
                    Message recentMsg = recentLastMsgList.get(recentLastMsgListSize - 1);
                    //check for last message
                    if (recentMsg.getGroupActivity() != null && !recentMsg.getGroupActivity().isEmpty()
                            && recentMsg.getGroupActivity().equalsIgnoreCase("rd")) {
                        if (recentLastMsgListSize >= 2) {
                            recentMsg = recentLastMsgList.get(recentLastMsgListSize - 2);
                            recentMsgList.add(recentMsg);
                        } else {
                            recentMsgList.add(recentMsg);
                        }
                    } else {
                        if (recentMsg != null) {
                            recentMsgList.add(recentMsg);
                        }
                    }

                } else // Add Null in case of local messages list is empty
                {
                    // Adding null keeps recentMsgList parallel to conversationList, one entry per
                    // index, so message i belongs to conversation i.
                    recentMsgList.add(null);
                }
            }
            // setAdapter is a @UiThread method, so the adapter is set on the main thread even
            // though this code runs in the background.
            setAdapter(conversationList, recentMsgList);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (IndexOutOfBoundsException io) {
            io.printStackTrace();
        }

    }

    /**
     * With REUSE propagation the body runs directly when the caller is already on the UI thread;
     * otherwise it is posted there.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void setAdapter(List<Conversation> conversationList, List<Message> msgList) {
        FNSLogger.i(SharedInstance.getTag(), "ConversationDeleteActivity-setAdapter");

        if (conversationList != null && conversationList.size() == 0 && messageListView != null) {

            FNSLogger.i(SharedInstance.getTag(), "ConversationDeleteActivity-setAdapter - conversationList.size() == 0");

            //If conversation list is empty
            empty.setText(R.string.no_data_found);
            Utilities.setTypeface(empty, getResources().getString(R.string.Lato_Regular), this);
            // With no rows, the list shows the "no data found" view, and the null adapter clears
            // any earlier content.
            messageListView.setEmptyView(findViewById(android.R.id.empty));
            messageListView.setAdapter(null);

        } else {

            FNSLogger.i(SharedInstance.getTag(), "ConversationDeleteActivity-setAdapter - conversationList.size() > 0");
            if (messageListView != null) {
                conversationsDeleteAdapter = new ConversationsDeleteAdapter(ConversationDeleteActivity.this, conversationList, msgList);
                messageListView.setAdapter(conversationsDeleteAdapter);
                // Preselects the conversation the screen was opened for through setSelectedItem,
                // so the toolbar count updates too.
                if (selectedPosition != -1) {
                    setSelectedItem(selectedPosition);
                }

            }

        }

    }

    /**
     * Set up Toolbar
     */
    void setupToolbar(boolean isTransparent) {
        // The title shows the number of selected rows and starts at "0".
        toolbar.setTitle("0");
        setSupportActionBar(toolbar);
        // Safe to dereference here because setSupportActionBar has just installed the toolbar as
        // the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (isTransparent) {
            toolbar.setBackgroundColor((getResources().getColor(android.R.color.transparent)));
        }

        // The back arrow closes the screen without deleting anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Utilities.applyFontForToolbarTitle(this, toolbar, getResources().getString(R.string.Lato_Bold));

    }

    /* Create Action menu on Toolbar */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.multiselect_menu_list, menu);
        // Returning true makes the inflated delete menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        switch (item.getItemId()) {
            case R.id.delete:
                // Connectivity is checked before anything else; with no rows selected, the tap has
                // no effect.
                if (Utilities.checkInternetConnection(this)) {
                    if (selectedConvesationIds.size() != 0) {
                        deleteConversations();
                    }

                } else {
                    Utilities.showAlertDialog(this, "", getString(R.string.internet_unavailable_msg));
                }
                // The delete item counts as handled in every case; other items, such as home, go
                // to the base class.
                isHandled = true;
                break;

            default:
                isHandled = super.onOptionsItemSelected(item);
                break;

        }
        return isHandled;
    }


    public void deleteConversations() {
        convListTomarkDeleteInAddRecepent = new ArrayList<>();
        groupConList = new ArrayList<>();
        // Every selected id goes into groupConList whatever its type; non-DIRECT ids are also
        // recorded in convListTomarkDeleteInAddRecepent.
        for (int i = 0; i < selectedConvesationIds.size(); i++) {
            Conversation selectedCon = conversationListToDelete.get(selectedConvesationIds.get(i));
            if (selectedCon.getType().equalsIgnoreCase("DIRECT")) {
                groupConList.add(selectedCon.getId());
            } else {

                /** For other conversations, also mark this conversation to delete
                 * in the recipient list.
                 */
                groupConList.add(selectedCon.getId());
                convListTomarkDeleteInAddRecepent.add(selectedCon.getId());
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure?");
        // "YES" sits on the negative button slot and "NO" on the positive one, so the button
        // styling below refers to those slots.
        builder.setNegativeButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SharedInstance.getInstance().setItemLongClick(true);
                        // Resetting the counter makes publishResult count only this batch.
                        // deleteGroups runs in the background, so the notifyDataSetChanged call
                        // that follows runs before any request finishes.
                        responceCount = 0;
                        deleteGroups();
                        conversationsDeleteAdapter.notifyDataSetChanged();
                    }
                });
        builder.setPositiveButton("NO",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // Styling comes after show() because AlertDialog creates its message view and buttons only
        // when shown; before that, findViewById and getButton return null.
        TextView alertTitleTV = (TextView) alert.findViewById(android.R.id.message);
        alertTitleTV.setTextColor(getResources().getColor(R.color.expandtv_textcolor));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.toolbar_color));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.toolbar_color));
        Utilities.setTypeface(alertTitleTV, getResources().getString(R.string.Lato_Regular), ConversationDeleteActivity.this);
        Utilities.setTypeface(alert.getButton(DialogInterface.BUTTON_POSITIVE), getResources().getString(R.string.Lato_Regular), ConversationDeleteActivity.this);
        Utilities.setTypeface(alert.getButton(DialogInterface.BUTTON_NEGATIVE), getResources().getString(R.string.Lato_Regular), ConversationDeleteActivity.this);

    }

    private void clearMessages(List<String> directConvList) {
        //Clear messages from DB
        if (directConvList != null && messageList != null) {
            int directConListSize = directConvList.size();
            int messageListSize = messageList.size();
            List<String> msgId = new ArrayList<>();
            for (int i = 0; i < directConListSize; i++) {
                for (int j = 0; j < messageListSize; j++) {
                    if (directConvList.get(i).equalsIgnoreCase(messageList.get(j).getConversationId())) {
                        msgId.add(messageList.get(j).getId());
                        messageList.get(j).setDeleted(true); //markDeleted
                    }
                }
                try {
                    dbManager.markMsgAsDeletedInDB(msgId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initProgressDialog() {
        // Rebuilt when a dismiss helper has nulled it. Runs on the UI thread because deleteGroups
        // calls it from a background thread.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.delete_in_progress));
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            FNSLogger.i(SharedInstance.getTag(), "DELETE-initProgressDialog-progressDialog.show()");
            progressDialog.show();
        }
    }

    /**
     * This Method used to dimiss Progress Dialog
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void dismisProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            FNSLogger.i(SharedInstance.getTag(), "DELETE-dismisProgressDialog-progressDialog.dismiss()");
            progressDialog.dismiss();
            // Nulled so the next initProgressDialog builds a new dialog.
            progressDialog = null;
        }
    }

    /**
     * This method is used to delete multiple group
     * Input Parameters: No Parameters required
     */
    @Background
    public void deleteGroups() {
        // This starting value is only kept if groupConList is empty.
        Constants.MessageEnum messageEnum = Constants.MessageEnum.DATANULL;
        // Shown before the first request; it is closed later by an error alert or by publishResult
        // after the last success.
        initProgressDialog();
        for (int i = 0; i < groupConList.size(); i++) {
            try {
                // Requests run one at a time in list order, each blocking this background thread
                // until its result comes back. A failed id shows an alert, and the loop goes on to
                // the next id.
                messageEnum = groupDeleteEvent.deleteMessagingGroup(groupConList.get(i));
                if (messageEnum == Constants.MessageEnum.SUCCESS) {
                    FNSLogger.i(SharedInstance.getTag(), "Deleted conversation id -> " + groupConList.get(i));
                    // Only successful deletions reach publishResult and count toward closing the
                    // screen.
                    publishResult(messageEnum, groupConList.get(i));

                } else if (messageEnum == Constants.MessageEnum.DATANULL) {
                    showAlertDialog(getResources().getString(R.string.error_unknownServer));
                } else if (messageEnum == Constants.MessageEnum.UNAUTHORIZED_ACCESS) {
                    showAlertDialog(getResources().getString(R.string.error_unauthorisedAccess));
                } else if (messageEnum == Constants.MessageEnum.SESSION_EXPIRED) {
                    FNSLogger.i(SharedInstance.getTag(), "SessionExpired--session expired()");
                    String errorMsg = getResources().getString(R.string.error_sessionExpired);
                    showAlertDialogSessionExpired(errorMsg);
                } else if (messageEnum == Constants.MessageEnum.REQUEST_TIMEOUT) {
                    String errorMsg = getResources().getString(R.string.error_timeout);
                    showAlertDialog(errorMsg);

                } else if (messageEnum == Constants.MessageEnum.UNKNOWN_SERVER_ERROR) {
                    String errorMsg;
                    if (SharedInstance.getInstance().getLoginDetails() != null) {
                        errorMsg = getResources().getString(R.string.error_unknownServer);
                    } else {
                        errorMsg = getResources().getString(R.string.error_unknownServer);
                    }
                    showAlertDialog(errorMsg);
                }
            } catch (DataNullException e1) {
                e1.printStackTrace();
                showAlertDialog(getResources().getString(R.string.error_unknownServer));
            } catch (HeadersNullException e1) {
                e1.printStackTrace();
                showAlertDialog(getResources().getString(R.string.error_unknownServer));
            } catch (NoNetConnectionException e1) {
                e1.printStackTrace();
                showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
            } catch (IllegalArgumentException ill) {
                // IllegalArgumentException is treated as a session ending: the progress dialog is
                // closed and the activity finishes.
                FNSLogger.i(SharedInstance.getTag(), "SessionExpired--deleteGroups()");
                dismisProgressDialog();
                finish();
            }
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {
        // Closes the non-cancelable progress dialog first so it does not stay up alongside the
        // error alert.
        dismissProgressDialog();
        Utilities.showAlertDialog(this, "", errorMsg);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialogSessionExpired(String errorMsg) {
        dismissProgressDialog();
        // Goes through the session-specific helper and hands it the injected preferences, unlike
        // the plain alert.
        Utilities.showAlertDialogSession(this, "", errorMsg, "902", sharedPreferenceData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Watch this activity for memory leaks
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishResult(Constants.MessageEnum result, String deletedConvId) {
        int groupConListSize = groupConList.size();
        // Called once per successful deletion. With three ids all succeeding, the third call sees
        // 3 == 3, closes the dialog and finishes. If one fails, the count stops at 2 and the
        // screen stays open behind the error alert.
        responceCount++;        //To check if one delete request completed
        // isDestroyed keeps an already destroyed activity from being finished again.
        if (!isDestroyed() && groupConListSize == responceCount) {
            //Dismiss dialog
            FNSLogger.i(SharedInstance.getTag(), "Deleted " + responceCount + " conversation successfully");
            dismissProgressDialog();
            finish();
        }
    }

    @Override
    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
