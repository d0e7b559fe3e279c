/*
 * Lets the user pick message recipients, both individual users and group conversations, from a
 * searchable list with a strip of removable chips above it. On resume it either starts a load
 * (progress dialog, a conversation sync through the sync manager, then a background user fetch
 * whose result comes back on the UI thread) or builds the list at once from data already held in
 * SharedInstance and the local database. getRecipientsList merges users with group conversations,
 * removes duplicates, sorts them, indexes them in userIds and then reselects chips from the shared
 * selection lists. Selection is tracked in several places at once: the Utilities chip list, each
 * Users selected flag, the adapter's selection and the chipLayout children. addChip and removeChip
 * keep these in step by index. The done menu item passes the chips on to compose, group creation
 * or the calling screen, depending on intentString.
 */
package com.telrevex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.adapters.RecipientsAdapter;
import com.telrevex.appevents.ConversationGREvents;
import com.telrevex.appevents.ExceptionHandlerEvent;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.MessageEvents;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.ChipLayout;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Users;
import com.telrevex.models.Role;
import com.telrevex.services.FNSDataSource;
import com.telrevex.ui.ChipView;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.http.converter.HttpMessageNotReadableException;

/**
 * This activity is used for showing the list of recipients and selected recipients.
 * This list is  fetched from API.
 * The return view allow users for creating new group for sending group message.
 */

@EActivity(R.layout.activity_add_recipients)
public class AddRecipientsActivity extends BaseActivity implements
        SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

    /**
     * Log tag for the TAG-based log lines; several other lines log under the literal
     * "AddRecipientsActivity" instead.
     */
    private static final String TAG = AddRecipientsActivity.class.getSimpleName();
    @ViewById(R.id.recipientListView)
    ListView recipientListView;
    @ViewById(android.R.id.empty)
    TextView empty;
    @Bean
    RecipientsAdapter recipientsAdapter;
    boolean flag = false;
    @ViewById(R.id.app_bar)
    Toolbar toolbar;
    @ViewById(R.id.chiplayout)
    LinearLayout chipLayout;
    @ViewById(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    /**
     * Holds the chip view most recently inflated by addChip; it is overwritten on every chip, so
     * it only ever refers to the last one added.
     */
    View mView;
    /*Conversation whose group is left out of the recipients list*/
    @Extra("CONVERSATION_ID")
    String mConversationId;
    /**
     * Set in onCreateOptionsMenu and nulled in onDestroy. updatecount checks whether it is
     * iconified to decide whether the options menu should be rebuilt.
     */
    public SearchView searchView;
    /*Search menu item*/
    MenuItem searchViewMenuItem, doneMenuItem, groupMenuItem;
    /**
     * The merged list of users and group rows built by getRecipientsList. Its positions are the
     * ones stored in userIds, passed to addChip and used to index Utilities.getMessagesUsersList,
     * so both lists must keep the same order.
     */
    List<Users> recipients;
    /**
     * Snapshot of the shared selected-users list, taken in onBackPressed before clearLists runs.
     * revertToPreviousUserList copies it back and then empties it.
     */
    List<Users> tempList;
    EditText searchEditText;
    ImageView searchIcon;
    ImageView searchCrossBtn;
    SearchManager searchManager;
    /**
     * Copy of the adapter's filtered rows made by getsearchedList. While it is non-empty,
     * onItemClick reads clicked positions from it instead of from the full list.
     */
    List<Users> searchedUserList;

    /*Group Member chiplist */
    @Extra("FROM_GROUP_INFO")
    int fromGroupInfoRequestCode;
    /**
     * Members to show as chips. It is filled from the MESSAGE_USER_LIST extra or from the shared
     * selected list, and it is reused as the list returned to callers in onOptionsItemSelected.
     */
    List<Users> groupMembersList = new ArrayList<>();

    /*Group Member id's to set position*/
    Map<String, Integer> userIds = new HashMap<>();

    /**
     * Tag naming the screen or mode this list was opened for, read from the launching intent in
     * onResume. It is compared with compose_message, create_group, "VideoSelectionActivity" and
     * "VideoSelectionWithNewGroup" to choose menu visibility and where the done button leads.
     * Pressing create group overwrites it.
     */
    String intentString = "";

    public String newGroupConvId;
    /**
     * Copy of the chip list taken when done is pressed. onRestart compares it with the current
     * shared chip list and removes any chips that have disappeared from it while another screen
     * was on top.
     */
    List<Users> chipList;
    /*To inflate the chip views*/
    private static LayoutInflater inflater = null;

    /*ComposeMessage MessageEvents*/
    @Bean
    MessageEvents messageEvents;

    /**
     * Source of the local conversation list that getRecipientsList turns into group rows.
     */
    @Bean
    OrmLiteDBManager dBManager;
    @Bean
    FNSDataSource dataSource;
    /**
     * When true, onCreateOptionsMenu hides the create-group item; onBackPressed resets it to
     * false.
     */
    private boolean groupSelection = false;
    /**
     * Replaced by a new ChipView for every chip in addChip, so after several chips it refers to
     * the last one created.
     */
    @Bean
    ChipView chipView;
    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    /**
     * Static references to the live activity, assigned in onCreate so that code outside this class
     * can reach the current instance.
     */
    public static Activity addRecepient;
    public static AddRecipientsActivity addRecepientInstance;
    boolean isRecipientAdded = false;
    boolean isScrollListenerAdded = false;
    @AfterViews
    void afterView() {
        setupToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            Intent intent = getIntent();
            // Chooses between a fresh load and building from cached data. A fresh load happens
            // only when the shared selected list and the chip list both exist and are empty and
            // the intent carries no MESSAGE_USER_LIST extra. Any other combination assumes users
            // were already fetched. If the intent has no extras, getExtras() returns null and the
            // catch at the end logs the exception and skips the rest of this setup.
            if ((SharedInstance.getInstance().getSelectedUersList() != null && SharedInstance.getInstance().getSelectedUersList().isEmpty()) && Utilities.getMessagesUsersChipList() != null && Utilities.getMessagesUsersChipList().isEmpty()
                    && !((ArrayList) intent.getExtras().getParcelableArrayList("MESSAGE_USER_LIST") != null)
                    ) {
                if (Utilities.checkInternetConnection(this)) {
                    // createProgressDialog goes on to start either a conversation sync or the user
                    // fetch, depending on what SharedInstance already holds.
                    createProgressDialog();
                } else {
                    // Without a connection only the alert is shown, and the list stays empty until
                    // the next resume.
                    showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));
                }

            } else {
                FNSLogger.i(SharedInstance.getTag(), "Group::Trigger Point 8");
                try {
                    // Builds the list synchronously from users and conversations already in memory
                    // and in the database; a database SQLException is only printed.
                    getRecipientsList();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            // The static inflater is refreshed from the application context on every resume;
            // addChip depends on it having been set here.
            inflater = LayoutInflater.from(getApplicationContext());

            // Every layout change, such as a chip being added or removed, scrolls the chip strip
            // fully to the right so the newest chip stays in view.
            if (!isScrollListenerAdded) {
                isScrollListenerAdded = true;
                horizontalScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right,
                                               int bottom, int oldLeft, int oldTop, int oldRight,
                                               int oldBottom) {
                        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                });
            }

            if (intent != null) {
                // The extra key is itself a string resource; when the extra is absent,
                // intentString becomes null and every later comparison treats it as no mode.
                intentString = intent.getStringExtra(getResources().getString(R.string.intent_string));

                if (SharedInstance.getInstance().isNewGroupCreated()) {
                    // Clears selections left from before a new group was created, then resets the
                    // flag so the clear runs only once per creation.
                    clearLists();
                    SharedInstance.getInstance().setNewGroupCreated(false);
                }

                // Members preselected by the caller become chips through initUI. This depends on
                // recipients having been built earlier in this method, because initUI looks up
                // each member's position in that list.
                if ((ArrayList) intent.getExtras().getParcelableArrayList("MESSAGE_USER_LIST") != null) {
                    FNSLogger.i("intentString=====", "MESSAGE_USER_LIST");
                    groupMembersList = intent.getExtras().getParcelableArrayList("MESSAGE_USER_LIST");
                    FNSLogger.i("groupMembersList=====", "MESSAGE_USER_LIST");
                    if (groupMembersList != null && !groupMembersList.isEmpty() && !isRecipientAdded) {
                        initUI(groupMembersList);
                        isRecipientAdded = true;
                    }
                }

                if (SharedInstance.getInstance().isNewGroupCreated()) {
                    clearLists();
                    SharedInstance.getInstance().setNewGroupCreated(false);
                }

                // When coming back to compose with an existing selection, groupMembersList is
                // replaced by the shared selected list. Chips are re-added only if the chip list
                // is empty, which avoids adding a second chip for members that already have one.
                if (intentString != null && intentString.equals(getResources().getString(R.string.compose_message)) && SharedInstance.getInstance().getSelectedUersList() != null && !SharedInstance.getInstance().getSelectedUersList().isEmpty()) {
                    if (groupMembersList != null) {
                        groupMembersList.clear();
                    }
                    groupMembersList.addAll(SharedInstance.getInstance().getSelectedUersList());
                    if (Utilities.getMessagesUsersChipList() != null && Utilities.getMessagesUsersChipList().isEmpty()) {
                        addSelectedRecipients();
                    }
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException | android.database.SQLException | NumberFormatException | ConcurrentModificationException e) {

            e.printStackTrace();
            FNSLogger.e("AddRecipientsActivity", e.getMessage());
        }
    }

    /**
     * Marks chips for every entry of the shared selected list by scanning each list position
     * against each selected user. Two group rows match on conversation id, and any other pair
     * matches on numeric id. The list position itr is passed to addChip so that chip, row and
     * adapter agree. For example, with recipients [GroupA, Bob(7), Cy(9)] and selected [Bob(7)],
     * only itr 1 produces a chip. recipients must be non-null, and Utilities.getMessagesUsersList
     * must be at least as long as recipients.
     */
    public void addSelectedRecipients() {
        chipLayout.setVisibility(View.VISIBLE);
        int listCount = recipients.size();
        for (int itr = 0; itr < listCount; itr++) {
            for (Users usr : SharedInstance.getInstance().getSelectedUersList()) {
                if (Utilities.getMessagesUsersList().get(itr).getConversationType().equals("GROUP") && usr.getConversationType().equals("GROUP")) {
                    if (Utilities.getMessagesUsersList().get(itr).getConversationId().equals(usr.getConversationId())) {
                        addChip(Utilities.getMessagesUsersList().get(itr), itr);
                    }
                } else {
                    if (Utilities.getMessagesUsersList().get(itr).getId() == usr.getId()) {
                        addChip(Utilities.getMessagesUsersList().get(itr), itr);
                    }
                }
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        FNSLogger.i("onRestart", "onRestart");
        try {
            int listSize = Utilities.getMessagesUsersChipList().size();
            FNSLogger.i("chipLayout", "  " + chipLayout.getChildCount());
            List<Users> tempList = new ArrayList<Users>();
            // Walks the snapshot from the end, so removing chip i does not shift the indexes of
            // the chips still to be visited. For example, with snapshot [A,B,C] and shared list
            // [A,C]: i=2 keeps C, i=1 removes B at chip index 1, and i=0 keeps A.
            if (listSize != chipLayout.getChildCount() && chipList != null && chipList.size() != 0) {
                tempList.addAll(chipList);
                // An empty shared chip list means every chip in the snapshot is removed.
                if (listSize == 0) {
                    for (int i = tempList.size() - 1; i >= 0; i--) {
                        if ((String.valueOf(tempList.get(i).getId()).equals("-1"))) {
                            // Group rows (id -1) are found in userIds by conversation id and users
                            // by their id string. A key missing from userIds unboxes null and
                            // throws a NullPointerException, which the catch at the end logs.
                            int pos = userIds.get(tempList.get(i).getConversationId());
                            FNSLogger.i("groupuser", "pos " + pos + "  i" + i);
                            String userID = tempList.get(i).getConversationId();
                            removechipOnRestart(pos, i, userID);
                        } else {
                            int pos = userIds.get(String.valueOf(tempList.get(i).getId()));
                            FNSLogger.i("user", "pos " + pos + "  i" + i);
                            String userID = String.valueOf(tempList.get(i).getId());
                            removechipOnRestart(pos, i, userID);
                        }
                    }
                } else {
                    int sizeTemp = tempList.size();
                    for (int i = sizeTemp - 1; i >= 0; i--) {
                        if (!Utilities.getMessagesUsersChipList().contains(tempList.get(i))) {
                            if ((String.valueOf(tempList.get(i).getId()).equals("-1"))) {
                                int pos = userIds.get(tempList.get(i).getConversationId());
                                FNSLogger.i("groupuser", "pos " + pos + "  i" + i);
                                String userID = tempList.get(i).getConversationId();
                                removechipOnRestart(pos, i, userID);
                            } else {
                                int pos = userIds.get(String.valueOf(tempList.get(i).getId()));
                                FNSLogger.i("user", "pos " + pos + "  i" + i);
                                String userID = String.valueOf(tempList.get(i).getId());
                                removechipOnRestart(pos, i, userID);
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            FNSLogger.e("AddRecipientsActivity", e.getMessage());
        }
    }

    /**
     * Undoes one chip during onRestart: clears the selected flag on full-list row pos, removes the
     * adapter selection by key, then removes the chip view and the snapshot entry at i. This works
     * because chip views and snapshot entries are in the same order, since addChip appends to
     * both. It leaves the Utilities chip list alone because the entry is already gone from it, and
     * it refreshes the subtitle and menu from the remaining chip view count.
     */
    public void removechipOnRestart(int pos, int i, String userId) {
        try {
            Utilities.getMessagesUsersList().get(pos).setSelected(false);
            recipientsAdapter.removeSelection(userId);
            chipLayout.removeViewAt(i);
            chipList.remove(i);
            toolbar.setSubtitle(chipLayout.getChildCount() + " selected");
            invalidateOptionsMenu();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creating ProgressDialog
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void createProgressDialog() {
        try {
            progressDialog = new ProgressDialog(this);
            FNSLogger.i(TAG, "CreateProgressDialog");
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");

            if (!progressDialog.isShowing()) {

                progressDialog.show();

                // No cached conversations means a sync runs first; receiveConversationEvents calls
                // getRecipients once the sync reports its list, even an empty one. Otherwise the user fetch starts
                // straight away.
                if (SharedInstance.getInstance().getMasterObjectConversations() == null) {
                    FNSLogger.i(TAG, "if(SharedInstance.getInstance().getMasterObjectConversations() == null)");
                    getConversations(null);

                } else if (SharedInstance.getInstance().getMasterObjectConversations().getConversations() == null || SharedInstance.getInstance().getMasterObjectConversations().getConversations().isEmpty()) {
                    FNSLogger.i(TAG, "else if(SharedInstance.getInstance().getMasterObjectConversations().getConversations()");
                    getConversations(null);

                } else {
                    FNSLogger.i(TAG, "else getRecipients();");
                    getRecipients("", "");
                }
            }
        } catch (NullPointerException e) {

            FNSLogger.e(TAG, e.getMessage());

        }
    }

    /**
     * This method is used for getting all the recipients.
     */
    @Background
    void getRecipients(String userName, String roleName) {

        Constants.MessageEnum messageEnum = null;

        try {
            if ((SharedInstance.getInstance().getLoginDetails().isLoggedIn())) {

                try {
                    // The shown callers pass empty strings for both the name and the role
                    // arguments.
                    messageEnum = messageEvents.getMessageUser(userName, roleName);

                } catch (NoNetConnectionException e) {
                    // On a lost connection the dialog is dismissed and an alert is shown; the enum
                    // stays null, so publishing afterwards only removes the dialog.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    showAlertDialog(getResources().getString(R.string.internet_unavailable_msg));

                } catch (DataNullException | HeadersNullException | HttpMessageNotReadableException e) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    FNSLogger.e("DATA_TAG", e.getMessage());
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException is reported as SESSION_EXPIRED2, which
                    // publishUserListResult only logs.
                    messageEnum = Constants.MessageEnum.SESSION_EXPIRED2;
                }
            }

        } catch (NullPointerException e) {

            FNSLogger.e(TAG, e.getMessage());

        } finally {
            publishUserListResult(messageEnum);
        }

    }

    /**
     * To publish resulted list.
     *
     * @param messageEnumResponse result of the recipients request
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void publishUserListResult(Constants.MessageEnum messageEnumResponse) {

        String errorMsg = "";

        FNSLogger.i(SharedInstance.getTag(), "Group::Trigger " + messageEnumResponse);

        try {
            if (messageEnumResponse != null) {

                switch (messageEnumResponse) {

                    case SUCCESS:
                        FNSLogger.i(SharedInstance.getTag(), "Group::Trigger Point 9");
                        getRecipientsList();
                        break;
                    case DATANULL:
                        if ((SharedInstance.getInstance().getLoginDetails()) != null) {
                            errorMsg = getResources().getString(R.string.data_null);
                        }
                        break;
                    case UNKNOWN_SERVER_ERROR:
                        if ((SharedInstance.getInstance().getLoginDetails()) != null) {
                            errorMsg = getResources().getString(R.string.error_unknownServer);
                        }
                        break;
                    case UNAUTHORIZED_ACCESS:
                        if ((SharedInstance.getInstance().getLoginDetails()) != null) {
                            errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
                        }
                        break;
                    case SESSION_EXPIRED:
                        // Besides showing its message, SESSION_EXPIRED clears the stored user
                        // details through SharedInstance.
                        errorMsg = getResources().getString(R.string.error_sessionExpired);
                        SharedInstance.getInstance().clearUserDetails(AddRecipientsActivity.this, sharedPreferenceData);
                        break;
                    case SESSION_EXPIRED2:
                        FNSLogger.i(SharedInstance.getTag(), "Group::Trigger SESSION_EXPIRED2" + messageEnumResponse);
                        break;
                    case REQUEST_TIMEOUT:
                        errorMsg = getResources().getString(R.string.error_timeout);

                        break;
                }
                if (errorMsg.length() > 0) {
                    removeProgressDialog();
                    showAlertDialog(errorMsg);
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException | android.database.SQLException | SQLException | NumberFormatException e) {

            recipientListView.setAdapter(null);
            e.printStackTrace();

        } finally {
            removeProgressDialog();

        }
    }

    /**
     * Registers to the event bus and clears the chip selection.
     *
     * @param savedInstanceState saved state
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FNSLogger.i(SharedInstance.getTag(), "Inactive User :: " + "onCreate Called");
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        try {
            addRecepient = this;
            addRecepientInstance = this;
            Utilities.clearMessagesUsersChipList();
            recipientsAdapter.clearSelection();

        } catch (NullPointerException e) {

            FNSLogger.e(TAG, e.getMessage());

        }

    }

    /**
     * This method is used to get list of all recipients.
     */
    private void getRecipientsList() throws NullPointerException, SQLException, android.database.SQLException, NumberFormatException, ConcurrentModificationException {

        // isListEmpty is true only when an earlier build produced an empty list, not on the first
        // build when recipients is still null. In that case the individual-member count is
        // recorded if none is stored yet.
        boolean isListEmpty = false;
        if (recipients != null && recipients.isEmpty()) {
            isListEmpty = true;

        }

        recipients = new ArrayList<>();
        recipients.addAll(SharedInstance.getInstance().getMessageUser().getUsers());
        if (isListEmpty && Utilities.getIndividualMembersListSizeInAddRecipients() == 0)
            Utilities.setIndividualMembersListSizeInAddRecipients(recipients.size());

        boolean containsGroup = false;
        List<Conversation> conversationList = null;
        // Conversations come from the database when it is open and has any; otherwise they come
        // from the shared master object. If neither has any, no group rows are added.
        if (dBManager.getDbHelper().isOpen()) {
            if (dBManager.getConversationListExceptDeletedForAddRecipients() != null && !dBManager.getConversationListExceptDeletedForAddRecipients().isEmpty()) {
                conversationList = dBManager.getConversationListExceptDeletedForAddRecipients();

            } else if (SharedInstance.getInstance().getMasterObjectConversations() != null && SharedInstance.getInstance().getMasterObjectConversations().getConversations() != null && !SharedInstance.getInstance().getMasterObjectConversations().getConversations().isEmpty()) {
                conversationList = SharedInstance.getInstance().getMasterObjectConversations().getConversations();
            }
        }
        if (conversationList != null && !conversationList.isEmpty()) {
            for (Conversation conversation : conversationList) {

                // Each group conversation except the one named by mConversationId becomes a Users
                // row with id -1, role "GROUP" (id "-1"), its name as first name and its
                // conversation id and type. The rest of this class uses id -1 to recognise group
                // rows.
                if (conversation.getType().equals("GROUP")) {
                    if (mConversationId != null) {
                        if (conversation.getId().equals(mConversationId)) {
                            continue;
                        }
                    }
                    containsGroup = true;
                    Users users = new Users();
                    users.setAvatar(conversation.getAvatar());
                    users.setLastName("");
                    users.setFirstName(conversation.getName());
                    users.setPersonSelected(false);
                    users.setSelected(false);
                    users.setId(-1);
                    Role roleGroup = new Role();
                    roleGroup.setName("GROUP");
                    roleGroup.setId("-1");
                    users.setRole(roleGroup);
                    users.setConversationId(conversation.getId());
                    users.setConversationType(conversation.getType());
                    // A group whose conversation id already appears in recipients is not added
                    // again.
                    boolean shouldAdd = true;
                    for (int i = 0; i < recipients.size(); i++) {

                        if (users.getConversationId().equals(recipients.get(i).getConversationId())) {
                            shouldAdd = false;
                            break;
                        }
                    }
                    if (shouldAdd) {
                        recipients.add(users);
                    }
                }
            }
        }
        // When no group row was added, the stored individual-member count becomes the full list
        // size.
        if (containsGroup == false) {
            Utilities.setIndividualMembersListSizeInAddRecipients(recipients.size());
        }

        // Duplicate removal through HashSet depends on how Users defines equals and hashCode; the
        // set loses the order, which order() then restores.
        HashSet<Users> hashSet = new HashSet<Users>();
        hashSet.addAll(recipients);
        recipients.clear();
        recipients.addAll(hashSet);
        recipients = order(recipients);

        // Drops the row whose id equals the logged-in user's id. Integer.parseInt throws
        // NumberFormatException for a non-numeric stored id, which this method declares.
        for (int itrInd = 0; itrInd < recipients.size(); itrInd++) {
            FNSLogger.i("AddRecipientActivity", recipients.get(itrInd).getFirstName() + "Search List");
            if (recipients.get(itrInd).getId() == Integer.parseInt(SharedInstance.getInstance().getLoginDetails().getUserId())) {
                recipients.remove(itrInd);
            }
        }

        // Maps each row's key to its position after sorting: group rows by conversation id, users
        // by id string. For example, [GroupA("c1"), Bob(7)] gives {"c1"=0, "7"=1}. onRestart uses
        // this map to find the row behind a chip.
        for (int itr = 0; itr < recipients.size(); itr++) {
            String id = String.valueOf(recipients.get(itr).getId());
            FNSLogger.i("id", id);
            if (id.equals("-1")) {
                userIds.put(recipients.get(itr).getConversationId(), itr);

            } else {
                userIds.put(id, itr);

            }
        }

        // The list is published to Utilities and to the adapter, so positions in the shared list,
        // the adapter and recipients coincide. An empty result shows the no-result text instead.
        if (recipients.size() != 0) {
            Utilities.setMessagesUserList(recipients);
            recipientsAdapter.setRecipientsListData(R.layout.recipients_list_item, recipients);
            recipientListView.setAdapter(recipientsAdapter);
        } else {
            onSearchNoResultFound();
        }

        FNSLogger.i("AddRecipientsss" + " 11", SharedInstance.getInstance().isGroupSelection() + "");
        // After a new group was created from this screen, its row is found by the new conversation
        // id and added to the shared selected list, and the group-selection flag is reset so this
        // runs once.
        if (SharedInstance.getInstance().isGroupSelection()) {
            FNSLogger.i("AddRecipientsss" + " 1", SharedInstance.getInstance().isGroupSelection() + "");
            FNSLogger.i("AddRecipientsss" + " 2", SharedInstance.getInstance().getNewGroupConversationId() + "");

            int listSize = recipients.size();
            for (int itr = 0; itr < listSize; itr++) {
                if (SharedInstance.getInstance().getNewGroupConversationId() != null) {
                    if (recipients.get(itr).getConversationId().equals(SharedInstance.getInstance().getNewGroupConversationId())) {
                        FNSLogger.i("AddRecipientsss" + " 3", SharedInstance.getInstance().getNewGroupConversationId() + "");
                        SharedInstance.getInstance().setGroupSelection(false);
                        FNSLogger.i(SharedInstance.getTag(), "Group::Trigger Point 6");
                        SharedInstance.getInstance().setSelectedUersList(Utilities.getMessagesUsersList().get(itr));
                    }
                }
            }
            // Then, for every list position, each shared selected user is checked: two group rows
            // match on conversation id and anything else on id, and each match gets a chip at that
            // position.
            for (int itr = 0; itr < listSize; itr++) {
                FNSLogger.i(SharedInstance.getTag(), "Group::Trigger Point 14 ");

                if (SharedInstance.getInstance().getSelectedUersList() != null && (!SharedInstance.getInstance().getSelectedUersList().isEmpty())) {

                    for (Users usr : SharedInstance.getInstance().getSelectedUersList()) {
                        chipLayout.setVisibility(View.VISIBLE);
                        FNSLogger.i(SharedInstance.getTag(), "Group::Trigger Point 15 " + usr.getFirstName());
                        if (usr.getConversationType().equals("GROUP") && Utilities.getMessagesUsersList().get(itr).getConversationType().equals("GROUP")) {
                            FNSLogger.i(SharedInstance.getTag(), "Group::Trigger Point 13 " + usr.getFirstName());

                            if (usr.getConversationId().equals(Utilities.getMessagesUsersList().get(itr).getConversationId())) {
                                FNSLogger.i(SharedInstance.getTag(), "Group::Trigger Point 12 " + Utilities.getMessagesUsersList().get(itr).getFirstName());
                                addChip(Utilities.getMessagesUsersList().get(itr), itr);
                            }
                        } else {
                            if (usr.getId() == Utilities.getMessagesUsersList().get(itr).getId()) {
                                addChip(Utilities.getMessagesUsersList().get(itr), itr);
                            }
                        }
                    }
                }
            }
        }

        // The click listener is attached on every build, including when the list is empty.
        recipientListView.setOnItemClickListener(this);
    }

    @Background
    void getConversations(String mConversationId) {
        FNSLogger.v(SharedInstance.getTag(), "CreateNewGroup-Inside getConversations()");
        SharedInstance.getInstance().setTriggerPointRecipients(true);
        FNSApplication.getInstance().getSyncManager().queueGetConversations(false);
    }

    /**
     * To receive conversation events
     */

    @Subscribe
    public void receiveConversationEvents(ConversationGREvents conversationGREvents) {
        String errorMsg = "";

        SharedInstance.getInstance().setTriggerPointRecipients(false);
        try {

            switch (conversationGREvents.getMessageEnum()) {
                case DATANULL: // no conversations yet: the users are still there to pick
                case SUCCESS:

                    FNSLogger.i(SharedInstance.getTag(), "Group::Trigger Point 10");
                    getRecipients("", "");
                    return;
                case UNKNOWN_SERVER_ERROR:
                    break;

                case SESSION_EXPIRED:

                    if ((SharedInstance.getInstance().getLoginDetails()) != null) {
                        errorMsg = getResources().getString(R.string.error_sessionExpired);
                    }
                    break;
                case UNAUTHORIZED_ACCESS:

                    if ((SharedInstance.getInstance().getLoginDetails()) != null) {
                        errorMsg = getResources().getString(R.string.error_unauthorisedAccess);
                    }

                    break;
                case SESSION_EXPIRED2:
                    EventBus.getDefault().post(new ExceptionHandlerEvent("440"));
                    return;
                case REQUEST_TIMEOUT:

                    if ((SharedInstance.getInstance().getLoginDetails()) != null) {
                        errorMsg = getResources().getString(R.string.error_timeout);
                    }

                    dismissProgressDialog();

                    // Only a message longer than one character is shown; the message stays empty
                    // when login details are missing.
                    if (errorMsg != null && errorMsg.length() > 1) {
                        showAlertDialog(errorMsg);
                    }
                    return;
                default:
                    return;

            }

            if (errorMsg.isEmpty() && (SharedInstance.getInstance().getLoginDetails()) != null) {
                errorMsg = getResources().getString(R.string.error_unknownServer);
            }
            dismissProgressDialog();
            if (errorMsg.length() > 1) {
                showAlertDialog(errorMsg);
            }

        } catch (NullPointerException e) {

            FNSLogger.e(TAG, e.getMessage());

        }
    }

    /**
     * Used to show the no result function.
     */
    private void onSearchNoResultFound() {

        try {


            empty.setText(R.string.no_result_found);
            Utilities.setTypeface(empty, getResources().getString(R.string.Lato_Regular), this);
            recipientListView.setEmptyView(findViewById(android.R.id.empty));

        } catch (NullPointerException e) {

            FNSLogger.e(TAG, e.getMessage());

        }
    }

    /**
     * Sorts groups first, by first name, then individuals by first and last name.
     */
    private List<Users> order(List<Users> usersList) {

        try {
            List<Users> shadowGroupUsersList = new ArrayList();
            List<Users> shadowIndividualUsersList = new ArrayList();

            Collections.sort(usersList, (lhs, rhs) -> {
                Integer x1 = lhs.getId();
                Integer x2 = rhs.getId();
                return x1.compareTo(x2);

            });
            // A row with no conversation type throws here, so the method returns the list sorted
            // by id only.
            for (Users usrList : usersList) {
                if (usrList.getConversationType().equals("GROUP")) {
                    shadowGroupUsersList.add(usrList);
                } else {
                    shadowIndividualUsersList.add(usrList);
                }
            }

            Collections.sort(shadowGroupUsersList, (lhs, rhs) -> {
                String x3 = lhs.getFirstName();
                String x4 = rhs.getFirstName();
                return x3.compareToIgnoreCase(x4);
            });

            Collections.sort(shadowIndividualUsersList, (v1, v2) -> {
                int nameComp = 0;
                if (v1 != null && v2 != null) {
                    nameComp = v1.getFirstName().compareToIgnoreCase(v2.getFirstName());
                    if (nameComp != 0) {
                        return nameComp;
                    }
                }
                nameComp = v1.getLastName().compareToIgnoreCase(v2.getLastName());
                return nameComp;
            });
            usersList.clear();
            usersList.addAll(shadowGroupUsersList);
            usersList.addAll(shadowIndividualUsersList);
        } catch (NullPointerException | ConcurrentModificationException | IndexOutOfBoundsException e) {

            e.printStackTrace();
            FNSLogger.e(TAG, e.getMessage());

        }
        return usersList;
    }

    /**
     * This method is used to dismiss the progress dialog.
     */
    public void removeProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (NullPointerException e) {

            FNSLogger.e(TAG, e.getMessage());
        }
    }

    /**
     * Used to show the alert dialog.
     *
     * @param errorMsg message to show
     */
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg) {

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Utilities.showAlertDialog(this, "", errorMsg);

        } catch (NullPointerException e) {

            FNSLogger.e(TAG, e.getMessage());

        }
    }

    /**
     * Used to get the view respective to position.
     *
     * @param pos      adapter position
     * @param listView list holding the view
     * @return the visible child, or a newly created view when off screen
     * @throws NullPointerException
     */
    public View getViewByPosition(int pos, ListView listView) throws NullPointerException {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * To remove the chip.
     *
     * @param user     user of the chip
     * @param position position in the recipients list
     */
    void removeChip(Users user, int position) {
        try {
            for (int i = 0; i < Utilities.getMessagesUsersChipList().size(); i++) {
                if (user.getId() == -1 && Utilities.getMessagesUsersChipList().get(i).getId() == -1) {
                    if (user.getConversationId().equals(Utilities.getMessagesUsersChipList().get(i).getConversationId())) {
                        Utilities.getMessagesUsersChipList().remove(i);
                        Utilities.getMessagesUsersList().get(position).setSelected(false);
                        chipLayout.removeViewAt(i);
                        recipientsAdapter.removeSelection(user.getConversationId());
                        updatecount();
                        return;
                    }
                } else {
                    if (user.getId() == Utilities.getMessagesUsersChipList().get(i).getId()) {
                        Utilities.getMessagesUsersChipList().remove(i);
                        Utilities.getMessagesUsersList().get(position).setSelected(false);
                        chipLayout.removeViewAt(i);
                        recipientsAdapter.removeSelection(String.valueOf(user.getId()));
                        updatecount();
                        return;
                    }
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {

            e.printStackTrace();
            FNSLogger.e("AddRecipientsActivity", e.getMessage());

        }

    }

    /**
     * To update the selected count in the toolbar
     */

    public void updatecount() {
        try {
            if (searchView != null && searchView.isIconified()) {
                toolbar.setSubtitle(Utilities.getMessagesUsersChipList().size() + " selected");
                invalidateOptionsMenu();
            } else {
                toolbar.setSubtitle(Utilities.getMessagesUsersChipList().size() + " selected");
            }
        } catch (NullPointerException e) {

            FNSLogger.e("AddRecipientsActivity", e.getMessage());

        }
    }

    /**
     * Add chip to the chip layout.
     *
     * @param user     user of the chip
     * @param position position in the recipients list
     */
    void addChip(Users user, int position) {

        try {
            Utilities.setMessagesUserChipList(user);

            user.setSelected(true);
            Log.w("userId", " " + user.getId() + "    " + user.getConversationId());
            String userId;
            if (user.getId() == -1) {
                userId = user.getConversationId();
            } else {
                userId = String.valueOf(user.getId());
            }
            recipientsAdapter.setNewSelection(userId, true);
            FNSLogger.i("userId", user.getId() + "  " + position + "  " + user.getConversationId() + "  " + user.getFirstName());
            mView = inflater.inflate(R.layout.chips_view, null);
            ChipView.setChipContext(this);
            chipView = new ChipView(this);
            mView = chipView.createChip(mView, user, chipLayout, recipientsAdapter);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Each exact density bucket gets a fixed pair of layout values, for example 150 and
            // 200 on xhdpi. Any density not listed, such as 420dpi or tvdpi, falls to the default,
            // which uses the same pair as xxxhdpi.
            switch (metrics.densityDpi) {
                case DisplayMetrics.DENSITY_MEDIUM:
                    // mdpi
                    ChipLayout.LayoutParams paramsm = new ChipLayout.LayoutParams(185, 195);
                    mView.setLayoutParams(paramsm);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    // hdpi
                    ChipLayout.LayoutParams paramsh = new ChipLayout.LayoutParams(110, 150);
                    mView.setLayoutParams(paramsh);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    // xhdpi
                    ChipLayout.LayoutParams paramsxh = new ChipLayout.LayoutParams(150, 200);
                    mView.setLayoutParams(paramsxh);
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    // xxhdpi
                    ChipLayout.LayoutParams paramsxxh = new ChipLayout.LayoutParams(255, 300);
                    mView.setLayoutParams(paramsxxh);
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    // xxxhdpi
                    ChipLayout.LayoutParams paramsxxxh = new ChipLayout.LayoutParams(280, 310);
                    mView.setLayoutParams(paramsxxxh);
                    break;
                default:
                    ChipLayout.LayoutParams params = new ChipLayout.LayoutParams(280, 310);
                    mView.setLayoutParams(params);
                    break;
            }
            // The new chip goes at the end, matching its position in the chip list; the subtitle
            // count then follows the chip list.
            chipLayout.addView(mView);
            updatecount();
        } catch (NullPointerException e) {

            FNSLogger.e("AddRecipientsActivity", e.getMessage());

        }
    }

    /**
     * Adds a chip for each of the given members.
     *
     * @param groupMembersList members to show as chips
     */
    private void initUI(List<Users> groupMembersList) {
        try {
            chipLayout.setVisibility(View.VISIBLE);
            for (Users messagesUser : groupMembersList) {
                int index = -1;
                if (messagesUser.getId() == -1 && messagesUser.getConversationType().equals("GROUP")) {
                    for (int i = 0; i < recipients.size(); i++) {
                        if (messagesUser.getConversationId().equals(recipients.get(i).getConversationId())) {
                            index = i;
                            break;
                        }
                    }
                } else
                    for (int i = 0; i < recipients.size(); i++) {
                        if (Objects.equals(messagesUser.getId(), recipients.get(i).getId())) {
                            index = i;
                        }
                    }

                if (index >= 0) {
                    addChip(Utilities.getMessagesUsersList().get(index), index);
                }
            }
        } catch (NullPointerException | ConcurrentModificationException | IndexOutOfBoundsException e) {

            e.printStackTrace();
            FNSLogger.e("AddRecipientsActivity", e.getMessage());

        } catch (HttpMessageConversionException e) {

            // A conversion failure shows an alert with the exception message appended.
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregister EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Releases the search views and watches this activity for leaks.
     */

    @Override

    protected void onDestroy() {
        super.onDestroy();
        if (addRecepientInstance == this) {
            addRecepient = null;
            addRecepientInstance = null;
        }

        FNSLogger.i(SharedInstance.getTag(), "Inactive User :: " + "onDestroy Called");
        searchView = null;
        searchCrossBtn = null;
        searchEditText = null;
        searchIcon = null;
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null)
            refWatcher.watch(this);


    }

    /**
     * The SearchView's internal views have no public ids, so they are looked up by name with
     * getIdentifier. If a lookup fails, findViewById returns null and the resulting
     * NullPointerException is logged; true is still returned, so the menu appears with whatever
     * was set before the failure.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_recipient, menu);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchViewMenuItem = menu.findItem(R.id.search);
            doneMenuItem = menu.findItem(R.id.selected);
            groupMenuItem = menu.findItem(R.id.create_group);
            searchView = (SearchView) searchViewMenuItem.getActionView();
            int searchImgId = getResources().getIdentifier("android:id/search_button", null, null);
            int searchCross = getResources().getIdentifier("android:id/search_close_btn", null, null);
            int searchSrcText = getResources().getIdentifier("android:id/search_src_text", null, null);
            ImageView searchIcon = (ImageView) searchView.findViewById(searchImgId);
            EditText searchEditText = (EditText) searchView.findViewById(searchSrcText);
            ImageView searchCrossBtn = (ImageView) searchView.findViewById(searchCross);
            searchIcon.setImageResource(R.drawable.search);
            searchCrossBtn.setImageResource(R.drawable.close_36_px);
            searchEditText.setHint("Search");
            searchEditText.setHintTextColor(getResources().getColor(R.color.search_plate));
            Utilities.setTypeface(searchEditText, getResources().getString(R.string.Lato_Regular), this);
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            // Integer.MAX_VALUE lets the expanded search field take the full toolbar width.
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(this);
            searchView.clearFocus();
            // Closing the search restores the count subtitle and rebuilds the menu; returning
            // false keeps the SearchView's own close behaviour.
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    toolbar.setSubtitle(chipLayout.getChildCount() + " selected");
                    invalidateOptionsMenu();
                    return false;
                }
            });
            // With no chips the done item is hidden; with chips it is shown and create-group is
            // hidden.
            if (chipLayout.getChildCount() == 0) {
                doneMenuItem.setVisible(false);
            } else {
                groupMenuItem.setVisible(false);
                doneMenuItem.setVisible(true);
            }
            // For the video-selection and compose modes, the create-group item depends only on
            // role: visible for MARKETING, OWNER or COACH and hidden otherwise. Because this runs
            // after the chip rule, it can show create-group even while chips exist.
            if ((intentString != null && intentString.equals("VideoSelectionActivity")) || (intentString != null && intentString.equals(getResources().getString(R.string.compose_message)))) {
                if (SharedInstance.getInstance() != null && SharedInstance.getInstance().getLoginDetails() != null && SharedInstance.getInstance().getLoginDetails().getRole() != null && SharedInstance.getInstance().getLoginDetails().getRole().getName() != null)
                    if (Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(), "MARKETING") || Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(), "OWNER") || Objects.equals(SharedInstance.getInstance().getLoginDetails().getRole().getName(), "COACH")) {
                        groupMenuItem.setVisible(true);
                    } else {
                        groupMenuItem.setVisible(false);
                    }
            }
            if (groupSelection) {
                groupMenuItem.setVisible(false);
            }
        } catch (NullPointerException e) {
            FNSLogger.e("AddRecipientsActivity", e.getMessage());

        }
        return true;
    }


    /**
     * The done item snapshots the chips into chipList, which onRestart uses, then branches. An
     * extra of 101 returns the chips as the MESSAGE_USER_LIST result with RESULT_OK and finishes.
     * Compose mode copies the chips into the shared selection and opens compose. Otherwise
     * intentString decides between opening group creation with the chips, opening compose for
     * video selection, or opening group creation alone.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == R.id.selected) {
                chipList = new ArrayList<>();
                chipList.addAll(Utilities.getMessagesUsersChipList());

                if (intentString != null) {
                    Log.w("intentstring", intentString);
                }

                if (fromGroupInfoRequestCode == 101) {

                    Intent intent = new Intent();
                    groupMembersList = Utilities.getMessagesUsersChipList();
                    // The cast to ArrayList throws ClassCastException if the chip list is another
                    // List type; that exception is caught and logged below.
                    intent.putParcelableArrayListExtra("MESSAGE_USER_LIST", (ArrayList<? extends Parcelable>) groupMembersList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    // finish() only marks the activity to close, so clearLists still runs and
                    // resets the shared chip list and selection flags.
                    clearLists();
                } else if (intentString != null && intentString.equals(getResources().getString(R.string.compose_message))) {
                    callComposeMessage(false);
                } else {
                    if (intentString != null && intentString.equals("VideoSelectionWithNewGroup")) {
                        // The group-selection flag makes getRecipientsList select the new group
                        // once the user returns with it created.
                        SharedInstance.getInstance().setGroupSelection(true);
                        Intent intent = new Intent(this, CreateNewGroupActivity_.class);
                        FNSLogger.i(SharedInstance.getTag(), "Group::Trigger Point 5");

                        groupMembersList = Utilities.getMessagesUsersChipList();
                        intent.putParcelableArrayListExtra("MESSAGE_USER_LIST", (ArrayList<? extends Parcelable>) groupMembersList);
                        intent.putExtra(getResources().getString(R.string.intent_string), "VideoSelectionWithNewGroup");
                        startActivity(intent);

                    } else {
                        if (intentString != null && intentString.equals("VideoSelectionActivity")) {

                            setSelectedUsersList();
                            Intent intent = new Intent(this, ComposeNewMessageActivity_.class);
                            intent.putExtra(getResources().getString(R.string.intent_string), "VideoSelectionActivity");
                            startActivity(intent);
                        } else {
                            if (intentString != null && intentString.equals(getResources().getString(R.string.create_group))) {
                                Intent intent = new Intent(this, CreateNewGroupActivity_.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
            // Create group switches to the VideoSelectionWithNewGroup mode and starts from an
            // empty selection. It clears the chip list, chip views and adapter selection, and also
            // the shared selected list when the user came from compose.
            if (item.getItemId() == R.id.create_group) {
                intentString = "VideoSelectionWithNewGroup";
                if (Utilities.getMessagesUsersChipList() != null && !Utilities.getMessagesUsersChipList().isEmpty()) {
                    clearLists();
                    chipLayout.removeAllViews();
                    recipientsAdapter.clearSelection();
                    recipientsAdapter.notifyDataSetChanged();
                }

                if (SharedInstance.getInstance().isFromComposeMessage() && SharedInstance.getInstance().getSelectedUersList() != null && !SharedInstance.getInstance().getSelectedUersList().isEmpty()) {
                    SharedInstance.getInstance().getSelectedUersList().clear();
                    FNSLogger.i(SharedInstance.getTag(), "Addrecipient- selectedUsersListSize - " + SharedInstance.getInstance().getSelectedUersList().size());
                }

                toolbar.setSubtitle(Utilities.getMessagesUsersChipList().size() + " selected");
                invalidateOptionsMenu();

            }
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
            }
        } catch (ClassCastException | NullPointerException | ConcurrentModificationException e) {

            e.printStackTrace();
            FNSLogger.e("AddRecipientsActivity", e.getMessage());

        }
        // Every item, including the ones handled above, is also passed to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * This method is used to send back all selected user to ComposeMessage
     */
    public void setSelectedUsersList() {
        if (SharedInstance.getInstance().getSelectedUersList() != null) {
            if (Utilities.getMessagesUsersChipList() != null && !Utilities.getMessagesUsersChipList().isEmpty()) {
                SharedInstance.getInstance().getSelectedUersList().clear();
                FNSLogger.i(SharedInstance.getTag(), "Group::Trigger Point 20");
                for (Users user : Utilities.getMessagesUsersChipList()) {

                    SharedInstance.getInstance().getSelectedUersList().add(user);
                }
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves query submission to the SearchView's default handling; filtering
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change runs the adapter's filter, with an empty string for blank text. Returning
        // true marks the change as handled.
        try {
            searchView.requestFocus();
            if (TextUtils.isEmpty(newText))
                recipientsAdapter.getFilter().filter("");
            else
                recipientsAdapter.getFilter().filter(newText);
        } catch (NullPointerException e) {

            FNSLogger.e("AddRecipientsActivity", e.getMessage());
        }
        return true;
    }

    /**
     * Copies the adapter's filtered rows so that clicks map to them. An empty result shows the
     * no-result text. The non-empty copy stays in place until clearLists empties it.
     */
    public void getsearchedList() {
        try {
            searchedUserList = new ArrayList<>();
            searchedUserList.addAll(recipientsAdapter.getModifyList());

            if (searchedUserList != null && searchedUserList.size() == 0) {
                onSearchNoResultFound();
                recipientsAdapter.notifyDataSetChanged();
            }
            searchView.requestFocus();
        } catch (NullPointerException e) {

            FNSLogger.e("AddRecipientsActivity", e.getMessage());

        }
    }

    void setupToolbar() {
        try {
            toolbar.setTitle(getResources().getString(R.string.addRecipients));
            // The count comes from chipLayout's children, which is zero for a new screen; the up
            // arrow is routed to onBackPressed in onOptionsItemSelected.
            toolbar.setSubtitle(chipLayout.getChildCount() + " " + (getResources().getString(R.string.selected)));
            Utilities.applyFontForToolbarTitle(this, toolbar, getResources().getString(R.string.Lato_Bold));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {

            FNSLogger.e("AddRecipientsActivity", e.getMessage());

        }
    }

    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    /**
     * Resets selection state without touching chip views. If chips exist, every row in the
     * Utilities list and in recipients is unselected by the same index, which assumes recipients
     * is at least as long, and the chip list is emptied. The search snapshot is unflagged and
     * emptied, so clicks use the full list again. In create_group mode the adapter selection is
     * cleared as well.
     */
    public void clearLists() {
        if (Utilities.getMessagesUsersChipList() != null && !Utilities.getMessagesUsersChipList().isEmpty()) {
            if (recipients != null && !recipients.isEmpty()) {
                for (int itr = 0; itr < Utilities.getMessagesUsersList().size(); itr++) {
                    Utilities.getMessagesUsersList().get(itr).setSelected(false);
                    recipients.get(itr).setSelected(false);
                }
                Utilities.getMessagesUsersChipList().clear();
            }
        }
        if (searchedUserList != null && !searchedUserList.isEmpty()) {
            for (int j = 0; j < searchedUserList.size(); j++) {
                searchedUserList.get(j).setSelected(false);
            }
            searchedUserList.clear();
        }
        if (intentString != null && intentString.equals(getResources().getString(R.string.create_group))) {
            if (recipients != null && !recipients.isEmpty()) {
                for (int itr = 0; itr < Utilities.getMessagesUsersList().size(); itr++) {
                    Utilities.getMessagesUsersList().get(itr).setSelected(false);
                    recipients.get(itr).setSelected(false);
                }
                Utilities.getMessagesUsersChipList().clear();
                recipientsAdapter.clearSelection();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            groupSelection = false;
            FNSLogger.i("onBackPressed", "onBackPressed");
            tempList = new ArrayList<>();
            tempList.addAll(SharedInstance.getInstance().getSelectedUersList());
            clearLists();
            if (SharedInstance.getInstance().isFromMessageFragment()) {
                FNSLogger.i("onBackPressed", "isFromMessageFragment");

                callComposeMessage(true);
            } else if (SharedInstance.getInstance().isFromFNSVideoLibrary() && !(getResources().getString(R.string.compose_message).equals(intentString))) {
                FNSLogger.i("onBackPressed", "isFromFNSVideoLibrary");

                backToVideoSelection();
            } else if (SharedInstance.getInstance().isFromFNSVideoLibrary() && getResources().getString(R.string.compose_message).equals(intentString) && SharedInstance.getInstance().isFromComposeMessage()) {
                FNSLogger.i("onBackPressed", "isFromComposeMessage");

                SharedInstance.getInstance().setFromComposeMessage(false);
                backToVideoSelection();
            } else if (SharedInstance.getInstance().isFromFNSVideoLibrary() && getResources().getString(R.string.compose_message).equals(intentString)) {
                callComposeMessage(true);
            } else {
                FNSLogger.i("onBackPressed", "else");

                finish();
            }
        } catch (NullPointerException e) {
            FNSLogger.e("AddRecipientsActivity", e.getMessage());
        }
    }


    /**
     * Finishes this screen and resets the shared media list, the new group conversation id, the
     * group-selection flag and the selected list, so the next video flow starts empty.
     */
    public void backToVideoSelection() {
        finish();
        SharedInstance.getInstance().getNewMessageMediaList().clear();
        SharedInstance.getInstance().setNewGroupConversationId(null);
        SharedInstance.getInstance().setGroupSelection(false);
        if (SharedInstance.getInstance().getSelectedUersList() != null) {
            if (!SharedInstance.getInstance().getSelectedUersList().isEmpty()) {
                SharedInstance.getInstance().getSelectedUersList().clear();
            }
        }
    }


    /**
     * Uses the search snapshot when one exists and the position falls inside it; otherwise it uses
     * the full shared list. A selected row loses its chip and an unselected row gains one. In the
     * search branch the flag is cleared before removeChip, which locates the chip by user rather
     * than by flag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Users user;
        chipLayout.setVisibility(View.VISIBLE);

        if (searchedUserList != null && searchedUserList.size() > 0 && position < searchedUserList.size()) {
            user = searchedUserList.get(position);
            FNSLogger.i("isSelected", "" + user.isSelected());
            if (user.isSelected()) {
                user.setSelected(false);
                removeChip(user, Utilities.getMessagesUsersList().indexOf(user));
            } else {
                addChip(user, position);

            }
        } else {
            user = Utilities.getMessagesUsersList().get(position);
            FNSLogger.i("isSelected", "" + user.isSelected());
            if (user.isSelected()) {
                removeChip(user, position);
            } else {
                addChip(user, position);
            }
        }
    }

    /**
     * Clears only the adapter's selection; chips and the shared lists are left as they are.
     */
    public void clearSelection() {
        recipientsAdapter.clearSelection();
    }

    /**
     * Going back restores the snapshot taken in onBackPressed, and going forward copies the chips
     * into the shared selection. When coming from the video library this screen stays on the back
     * stack; otherwise it is finished before compose starts.
     */
    public void callComposeMessage(boolean onBackPress) {

        if (onBackPress) {
            revertToPreviousUserList();
        } else {
            setSelectedUsersList();
        }

        Intent intent = new Intent(this, ComposeNewMessageActivity_.class);
        if (SharedInstance.getInstance().isFromFNSVideoLibrary()) {
            startActivity(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    /**
     * tempList is emptied after it is copied, so a second restore leaves the shared selection
     * empty.
     */
    private void revertToPreviousUserList() {
        if (SharedInstance.getInstance().getSelectedUersList() != null) {
            SharedInstance.getInstance().getSelectedUersList().clear();
            if (tempList != null) {
                SharedInstance.getInstance().getSelectedUersList().addAll(tempList);
                tempList.clear();
            }
        }
    }

    /**
     * Forced onto the UI thread because the event handler below may run elsewhere.
     */
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void showSesseionExpireDialog(String inactiveUserError, String userEmailId) {

        Utilities.showSessionExpiredAlertDialog(this, inactiveUserError, userEmailId);

    }

    /**
     * Subscribes events from EventBus when user becomes inactive
     *
     * @param userInactiveEvent the received event
     */
    @Override
    @Subscribe
    public void userInactiveEvent(ExceptionHandlerEvent userInactiveEvent) {
        FNSLogger.e(SharedInstance.getTag(), "ExceptionHandlerEvent-- " + "FNSActivity");
        dismissProgressDialog();

        if (SharedInstance.getInstance() != null) {
            {
                if ((SharedInstance.getInstance().getLoginDetails()) != null) {
                    SharedInstance.getInstance().getLoginDetails().setSessionId("");
                }

                FNSLogger.i(SharedInstance.getTag(), "Logout Called1");
                if (!SharedInstance.getInstance().isSessionExpiredTriggered()) {
                    FNSLogger.i(SharedInstance.getTag(), "Logout Called2");
                    String message = getResources().getString(R.string.inactive_user);
                    String emailId = loginEvent.getUserEmailId();

                    loginEvent.clearUserDetails();
                    FNSLogger.i(SharedInstance.getTag(), "Logout Called3");

                    SharedInstance.getInstance().setSessionExpiredTriggered(true);
                    FNSLogger.i(SharedInstance.getTag(), "Logout Called4");
                    showSesseionExpireDialog(message, emailId);
                }
            }
        }
    }

}
