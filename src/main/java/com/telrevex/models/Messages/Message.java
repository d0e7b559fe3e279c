/*
 * Holds one chat message for the server's JSON, the ORMLite "message" table and Android data
 * binding. When Jackson parses "postedOn" it calls setPostedOn, which also derives display-ready
 * time and date strings. Local-only state, meaning the posting, deletion and upload flags and the
 * media path, sits beside the server fields. postedBy, media and the parent Messages row are
 * foreign objects that ORMLite creates when they are missing and refreshes when the message is
 * read. Unknown JSON keys are kept in additionalProperties.
 */
package com.telrevex.models.Messages;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.telrevex.utils.Constants;
import com.telrevex.utils.Utilities;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "conversationId", "msg", "postedOn", "postedBy", "media"})
@DatabaseTable(tableName = "message")
public class Message extends BaseObservable implements Serializable {
    @JsonProperty("id")
    @DatabaseField(id = true)
    private String id;
    @JsonProperty("conversationId")
    @DatabaseField
    private String conversationId;
    @JsonProperty("msg")
    @DatabaseField
    private String msg;
    @JsonProperty("postedOn")
    @DatabaseField
    private String postedOn;
    @JsonProperty("groupActivity")
    @DatabaseField
    private String groupActivity;
    // Defaults to true, so a message counts as posted unless a caller clears it, for example
    // through the three-argument constructor.
    @DatabaseField
    private boolean isPosted = true;
    @DatabaseField
    private boolean isDeleted = false;
    @DatabaseField
    private boolean isUploadFailed = false;
    // Has no @DatabaseField, so unlike isUploadFailed it is back to false whenever the row is
    // loaded again.
    private boolean isUploadSuccess = false;
    @DatabaseField
    private String mediaPath = "";
    // foreignAutoCreate makes ORMLite insert the referenced object while saving this row if it has
    // no id yet; foreignAutoRefresh loads it again when this row is read.
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    Messages messages;
    @JsonProperty("postedBy")
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private PostedBy postedBy;
    @JsonProperty("media")
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private MessageMedia media;
    @DatabaseField
    private boolean isRead = false;

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    public boolean isPosted() {
        return isPosted;
    }

    public void setPosted(boolean posted) {
        isPosted = posted;
    }


    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isUploadFailed() {
        return isUploadFailed;
    }

    public void setUploadFailed(boolean uploadFailed) {
        isUploadFailed = uploadFailed;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public Messages getMessages() {
        return messages;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("conversationId")
    public String getConversationId() {
        return conversationId;
    }

    @JsonProperty("conversationId")
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Bindable
    @JsonProperty("msg")
    public String getMsg() {
        // The raw text is stored, but callers and JSON output get the result of
        // Utilities.decodeString.
        return Utilities.decodeString(msg);
    }

    @JsonProperty("msg")
    public void setMsg(String msg) {
        this.msg = msg;
        notifyPropertyChanged(20);
    }



    @Bindable
    @JsonProperty("postedOn")
    public String getPostedOn() {
        return postedOn;
    }

    @JsonProperty("postedOn")
    public void setPostedOn(String postedOn) {
        // The field is set first, then both derived strings are rebuilt from the same input, and
        // only then is one change raised. Observers therefore see the time and date that match the
        // new postedOn.
        this.postedOn = postedOn;
        setPostedOnFormattedTime(postedOn);
        setPostedOnFormattedDate(postedOn);
        notifyPropertyChanged(26);
    }

    @Bindable
    @JsonProperty("postedBy")
    public PostedBy getPostedBy() {
        return postedBy;
    }

    @JsonProperty("postedBy")
    public void setPostedBy(PostedBy postedBy) {
        this.postedBy = postedBy;
        notifyPropertyChanged(25);
    }


    @Bindable
    @JsonProperty("media")
    public MessageMedia getMedia() {
        return media;
    }

    @JsonProperty("media")
    public void setMedia(MessageMedia media) {
        this.media = media;
        notifyPropertyChanged(16);
    }

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // Returns the raw postedOn, which stays null for a message whose timestamp was never set.
        return postedOn;
    }

    // Public bindable list created only by the no-arg constructor; the three-argument constructor
    // leaves it null.
    @Bindable
    public ObservableArrayList<Message> messagesList;

    public Message() {
        messagesList = new ObservableArrayList<>();
    }

    // Sets msg directly without setPostedOn, so the formatted time and date stay null and no
    // change is raised.
    public Message(String id, boolean isPosted, String msg) {
        this.id = id;
        this.isPosted = isPosted;
        this.msg = msg;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    private String postedOnFormattedTime;

    public String getPostedOnFormattedTime() {
        return postedOnFormattedTime;
    }

    // Converts the timestamp with Utilities.modifyTimeGMTtoLocal, keeps the converted string from
    // index 11 on, parses that with Constants.sdfTime and formats it with "h:mm aa", so a parsed
    // 14:05 becomes "2:05 PM" in an English locale. A ParseException leaves "". A converted string
    // shorter than 11 characters throws StringIndexOutOfBoundsException, which is not caught and
    // passes out of setPostedOn.
    public void setPostedOnFormattedTime(String postedOnTime) {
        try {
            String updatedTime = Utilities.modifyTimeGMTtoLocal(postedOnTime);
            Date fromEventsTime = Constants.sdfTime.parse(updatedTime.substring(11));
            long milisecs = fromEventsTime.getTime();
            fromEventsTime.setTime(milisecs);
            String frmtime = new SimpleDateFormat("h:mm aa").format(fromEventsTime);
            postedOnFormattedTime = frmtime.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            postedOnFormattedTime = "";
        }
    }

    private String postedOnFormattedDate;

    public String getPostedOnFormattedDate() {
        return postedOnFormattedDate;
    }

    // Converts the same way, parses only the first 10 characters of the result with
    // Constants.sdfDate and passes the millis to Utilities.getFormattedDateForMsg. The result is
    // logged under the tag "DATE:  " and stored; a ParseException leaves "".
    public void setPostedOnFormattedDate(String postedOnDate) {
        try {
            String updatedTime = Utilities.modifyTimeGMTtoLocal(postedOnDate);
            long milisecs = Constants.sdfDate.parse(updatedTime.substring(0, 10)).getTime();
            String frmDt = Utilities.getFormattedDateForMsg(milisecs);
            Log.d("DATE:  ", frmDt.toString());
            postedOnFormattedDate = frmDt.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            postedOnFormattedDate = "";
        }
    }

    // Mapped from the JSON key "groupActivity" and persisted. It is not in @JsonPropertyOrder, so
    // Jackson writes it after the listed properties.
    public String getGroupActivity() {
        return groupActivity;
    }

    public void setGroupActivity(String groupActivity) {
        this.groupActivity = groupActivity;
    }
}
