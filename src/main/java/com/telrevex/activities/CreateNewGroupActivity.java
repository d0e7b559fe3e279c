/*
 * A new group: name, picture and the members chosen in AddRecipientsActivity (the shared chip
 * list, shown as removable chips). Creating queues SyncManager.queueCreateGroup
 * (POST /api/messages/groups, body {"name": encoded name, "members": [user ids]}); on
 * GroupGREvents SUCCESS the picture is uploaded, the conversations are fetched again and either
 * the new group's conversation opens or, when picking recipients for library videos
 * ("VideoSelectionWithNewGroup"), AddRecipientsActivity gets the new group back.
 */
package com.telrevex.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.appevents.GroupGREvents;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.MessageEvents;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.ChipLayout;
import com.telrevex.models.Messages.Users;
import com.telrevex.ui.ChipView;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.web.client.ResourceAccessException;

@EActivity(R.layout.activity_create_new_group)
public class CreateNewGroupActivity extends BaseActivity {

    /**
     * Log tag for this screen.
     */
    private static final String TAG = "CreateNewGroupActivity";
    /**
     * Request code for the image picker; onAvatarPicked handles only results with this code.
     */
    static final int REQUEST_PICK_AVATAR = 401;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;
    @ViewById(R.id.groupNameEditText)
    EditText groupNameEditText;
    @ViewById(R.id.groupAvatarImageView)
    ImageView groupAvatarImageView;
    @ViewById(R.id.groupMemberCountTextView)
    TextView memberCountTextView;
    @ViewById(R.id.groupMemberChipLayout)
    ChipLayout memberChipLayout;

    @Bean
    MessageEvents messageEvents;
    @Bean
    OrmLiteDBManager dbManager;

    /**
     * Value of the intent_string extra, null when absent; only "VideoSelectionWithNewGroup"
     * changes what groupCreated does.
     */
    String intentString;
    /**
     * Null until a readable image is picked; when non-null, afterGroupCreated uploads it.
     */
    Bitmap avatarBitmap;
    /**
     * Set by createGroup and reused as the conversation title passed to MessageScreenActivity.
     */
    String groupName;
    /* A create request is out; its GroupGREvents is awaited */
    boolean creating = false;

    @AfterViews
    void afterViews() {
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The injected DB manager always replaces the shared one, while messageEvents is shared
        // only if none is set yet.
        SharedInstance.getInstance().setDBManager(dbManager);
        if (SharedInstance.getInstance().getMessageEvents() == null) {
            SharedInstance.getInstance().setMessageEvents(messageEvents);
        }
        // Null when the extra is missing, which leads to the normal open-conversation path after
        // creation.
        intentString = getIntent().getStringExtra(getResources().getString(R.string.intent_string));

        setupUpToolbar(toolbar, getText(R.string.msg_create_group_title));

        // The members are the shared chip list; the MESSAGE_USER_LIST extra carries the same users
        ArrayList<Users> extraMembers = getIntent().getParcelableArrayListExtra("MESSAGE_USER_LIST");
        // The extra seeds the chips only when the shared list is empty, so chips already picked
        // are kept and not added twice.
        if (Utilities.getMessagesUsersChipList().isEmpty() && extraMembers != null) {
            for (Users user : extraMembers) {
                Utilities.setMessagesUserChipList(user);
            }
        }
        showMembers();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops GroupGREvents from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /* One chip per member; ChipView removes a tapped one from the chip list and the count */
    void showMembers() {
        // Cleared first so a repeat call rebuilds the chips instead of appending duplicates.
        memberChipLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Loops over a copy of the shared list, so changes to that list do not affect the loop.
        for (Users user : new ArrayList<>(Utilities.getMessagesUsersChipList())) {
            View chip = inflater.inflate(R.layout.chips_view, memberChipLayout, false);
            memberChipLayout.addView(new ChipView(this).createChip(chip, user, memberChipLayout, memberCountTextView));
        }
        // Counts every chip, including group rows (id -1) that createGroup later leaves out.
        memberCountTextView.setText(String.valueOf(Utilities.getMessagesUsersChipList().size()));
    }

    @Click(R.id.groupAvatarImageView)
    void pickAvatar() {
        // The chosen image comes back through onAvatarPicked.
        pickMedia("image/*", REQUEST_PICK_AVATAR);
    }

    @OnActivityResult(REQUEST_PICK_AVATAR)
    void onAvatarPicked(int resultCode, Intent data) {
        // A cancelled or empty pick returns early and keeps any earlier avatar.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A failed read sets avatarBitmap to null, which drops an earlier pick, so no avatar is
        // uploaded.
        avatarBitmap = readBitmap(data.getData());
        if (avatarBitmap == null) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.msg_file_unreadable));
        } else {
            groupAvatarImageView.setImageBitmap(avatarBitmap);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_create_new_group) {
            createGroup();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void createGroup() {
        // The name is stored before validation, so a rejected attempt still overwrites it.
        groupName = groupNameEditText.getText().toString().trim();
        if (groupName.isEmpty()) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.msg_group_name_empty));
            return;
        }
        // Group rows (id -1) among the chips are conversations, not members
        JSONArray members = new JSONArray();
        // Chips with ids 12, -1 and 7 give members ["12","7"]; null ids are skipped as well, and
        // ids are sent as strings.
        for (Users user : Utilities.getMessagesUsersChipList()) {
            if (user.getId() != null && user.getId() >= 0) {
                members.put(String.valueOf(user.getId()));
            }
        }
        // Refused when the chips hold only group rows or nothing.
        if (members.length() == 0) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.msg_group_members_empty));
            return;
        }
        // Checked before the request is queued, so no progress dialog is left open without a
        // network.
        if (!Utilities.checkInternetConnection(this)) {
            Utilities.showAlertDialog(this, "", getResources().getString(R.string.internet_unavailable_msg));
            return;
        }
        JSONObject group = new JSONObject();
        try {
            // Only the name goes through Utilities.encodeString; member ids are sent as they are.
            group.put("name", Utilities.encodeString(groupName));
            group.put("members", members);
        } catch (JSONException e) {
            // A JSON failure ends with a log line only, before any dialog is shown.
            FNSLogger.e(TAG, "createGroup " + e.getMessage());
            return;
        }
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot leave the screen while the request is out; it closes
        // in groupCreated or groupCreationFailed.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.msg_group_creating));
        progressDialog.show();
        // Set before queueing so that a result event arriving right away is accepted.
        creating = true;
        FNSLogger.v(SharedInstance.getTag(), "CreateNewGroup-queueCreateGroup " + group);
        // Only queued here; the outcome arrives later as a GroupGREvents on the bus.
        FNSApplication.getInstance().getSyncManager().queueCreateGroup(group.toString());
    }

    @Subscribe
    public void receiveGroupEvent(GroupGREvents groupGREvents) {
        // GroupGREvents posted while this screen has no request out are ignored.
        if (!creating) {
            return;
        }
        // Cleared first so a second event for the same request is not handled twice.
        creating = false;
        if (groupGREvents.getMessageEnum() == Constants.MessageEnum.SUCCESS) {
            // The new group's id is read from SharedInstance, not from the event.
            afterGroupCreated(SharedInstance.getInstance().getCreateUpdateGroupId());
        } else {
            groupCreationFailed(groupGREvents.getMessageEnum());
        }
    }

    /* The picture, then the conversations again so that the new group is in the lists */
    @Background
    void afterGroupCreated(String groupId) {
        // Failures are only logged, so groupCreated still runs: the dialog closes and navigation
        // continues even if the upload or the refresh fails.
        try {
            if (avatarBitmap != null) {
                Constants.MessageEnum avatarEnum = messageEvents.uploadMessageGroupAvatar(groupId, avatarBitmap);
                FNSLogger.i(TAG, "uploadMessageGroupAvatar " + avatarEnum);
            }
            // Runs after the avatar upload, so the refreshed conversation list can include the
            // picture.
            Constants.MessageEnum conversationsEnum = messageEvents.getMessageConversations();
            FNSLogger.i(TAG, "getMessageConversations " + conversationsEnum);
        } catch (DataNullException | HeadersNullException | NoNetConnectionException | ResourceAccessException e) {
            FNSLogger.e(TAG, "afterGroupCreated " + e.getMessage());
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException is logged as an expired session and then treated like
            // the other failures.
            FNSLogger.i(TAG, "SessionExpired--afterGroupCreated()");
        }
        groupCreated(groupId);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void groupCreated(String groupId) {
        dismissProgressDialog();
        // Stored for later screens to read; AddRecipientsActivity uses it on the video-selection
        // path.
        SharedInstance.getInstance().setNewGroupConversationId(groupId);
        SharedInstance.getInstance().setNewGroupCreated(true);
        // On this path the chip list is not cleared; it is cleared only before opening the
        // conversation.
        if ("VideoSelectionWithNewGroup".equals(intentString)) {
            // AddRecipientsActivity (still below) selects the new group (SharedInstance.groupSelection)
            finish();
            return;
        }
        Utilities.clearMessagesUsersChipList();
        String createdBy = SharedInstance.getInstance().getLoginDetails() != null
                ? SharedInstance.getInstance().getLoginDetails().getUserId() : null;
        Intent intent = MessageScreenActivity_.intent(this)
                .conversationId(groupId)
                .groupName(groupName)
                .groupType("GROUP")
                .conversationCreatedBy(createdBy)
                .fromCreateNewGroup(true)
                .get();
        // CLEAR_TASK together with NEW_TASK empties the task, so the conversation becomes its root
        // and Back does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void groupCreationFailed(Constants.MessageEnum messageEnum) {
        dismissProgressDialog();
        FNSLogger.i(TAG, "CreateNewGroup failed " + messageEnum);
        // An expired session gets the session dialog instead of an error alert.
        if (messageEnum == Constants.MessageEnum.SESSION_EXPIRED) {
            showSessionExpired();
            return;
        }
        if (messageEnum == Constants.MessageEnum.SESSION_EXPIRED2) {
            // the ExceptionHandlerEvent of the expired session shows its own dialog
            return;
        }
        // Unknown-server is the fallback; a null enum is shown as no connection, and
        // INVALID_LOGIN_REQUEST uses the invalid_request text.
        int message = R.string.error_unknownServer;
        if (messageEnum == null) {
            message = R.string.internet_unavailable_msg;
        } else if (messageEnum == Constants.MessageEnum.REQUEST_TIMEOUT) {
            message = R.string.error_timeout;
        } else if (messageEnum == Constants.MessageEnum.UNAUTHORIZED_ACCESS) {
            message = R.string.error_unauthorisedAccess;
        } else if (messageEnum == Constants.MessageEnum.INVALID_LOGIN_REQUEST) {
            message = R.string.invalid_request;
        }
        Utilities.showAlertDialog(this, "", getResources().getString(message));
    }
}
