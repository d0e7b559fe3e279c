/*
 * Maps a conversation between the server's JSON, the local ORMLite "conversation" table and
 * Android data binding. Jackson fills the annotated properties, sends unknown keys into
 * additionalProperties and expands the "members" id list into Members objects. ORMLite stores the
 * @DatabaseField columns and links each row to a parent MessageConversations row and a PostedBy
 * row. Setters for bound properties call notifyPropertyChanged so that bound views refresh.
 * Equality and hashing look only at the id, ignoring case, so conversations loaded from different
 * sources match by id.
 */
package com.telrevex.models.Messages;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Bitmap;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"id", "name", "type", "avatar", "postedOn", "members", "createdBy", "postedBy"})
@DatabaseTable(tableName = "conversation")
public class Conversation extends BaseObservable implements Serializable {


    // Two conversations are equal when their ids match ignoring case, so "AbC" and "abc" are
    // equal; every other field, including name and members, is left out of the comparison.
    @Override
    public boolean equals(Object object) {
        int iEquals = this.id.compareToIgnoreCase(((Conversation) object).getId());
        return iEquals == 0;
    }

    @Override
    public int hashCode() {
        // Each char goes through toUpperCase and then toLowerCase, the same per-character folding
        // that compareToIgnoreCase uses. Ids that equals treats as the same therefore hash the
        // same, e.g. "AB" and "ab" both hash as "ab" would.
        int h = 0;
        for (int i = 0; i < id.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
        }
        return h;
    }

    // Primary key column; it defaults to "" so a conversation built with the no-arg constructor
    // can still be compared and hashed.
    @JsonProperty("id")
    @DatabaseField(id = true)
    private String id = "";
    @JsonProperty("name")
    @DatabaseField
    private String name = "";
    @JsonProperty("type")
    @DatabaseField
    private String type = "";
    @JsonProperty("avatar")
    @DatabaseField
    private String avatar = "";
    @JsonProperty("postedOn")
    @DatabaseField
    private String postedOn = "";
    @DatabaseField
    private boolean isDisabled = false;


    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public Conversation() {
    }

    // The arguments are not in field order: the last one becomes the id and the third becomes the
    // avatar URL.
    public Conversation(String conversationName, String type, String conversationImageURL,
                        String timeStamp, String conversationId) {
        this.name = conversationName;
        this.type = type;
        this.avatar = conversationImageURL;
        this.postedOn = timeStamp;
        this.id = conversationId;
    }

    @Bindable
    public boolean isRead() {
        return isRead;
    }

    // Raises a change for the bound read flag so views observing isRead() redraw after the value
    // is stored.
    public void setRead(boolean read) {
        isRead = read;
        notifyPropertyChanged(27);
    }

    @DatabaseField
    private boolean isRead;
    @DatabaseField
    private boolean isAddRecipientsDeleted;
    @DatabaseField
    private boolean isDeleted;
    // transient keeps the image out of Java serialization, and having no @DatabaseField keeps it
    // out of the table, so it must be set again after either round trip.
    private transient Bitmap bitmapImage;
    private String videoFilePath;
    // Filled by setMembersList during JSON parsing; it has no @DatabaseField, so a conversation
    // read from the database starts with an empty list.
    private List<Members> membersList = new ArrayList<>();
    // ORMLite stores the parent's id in this column, and MessageConversations finds its
    // conversations through this link in its foreign collection; foreignAutoRefresh loads the
    // parent when this row is read.
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    MessageConversations messageConversations;
    @JsonProperty("createdBy")
    @DatabaseField
    private String createdBy;
    @JsonProperty("postedBy")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private PostedBy postedBy;
    String postedOnDate;

    public boolean isAddRecipientsDeleted() {
        return isAddRecipientsDeleted;
    }

    public void setAddRecipientsDeleted(boolean addRecipientsDeleted) {
        isAddRecipientsDeleted = addRecipientsDeleted;
    }


    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }


    public Bitmap getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(Bitmap bitmapImage) {
        this.bitmapImage = bitmapImage;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String videoFilePath) {
        this.videoFilePath = videoFilePath;
    }

    @JsonProperty("members")
    public List<Members> getMembersList() {
        return membersList;
    }

    //this function is for converting the members which contains ids as String to Members object
    @JsonProperty("members")
    public void setMembersList(List<String> members) {
        // Appends one Members per id to the existing list instead of replacing it, so calling it
        // twice with ["u1","u2"] leaves four entries. A null argument throws NullPointerException
        // at size().
        for (int i = 0; i < members.size(); i++) {
            Members membersObj = new Members();
            membersObj.setMembers(members.get(i));
            this.membersList.add(membersObj);
        }
    }

    public MessageConversations getMessageConversations() {
        return messageConversations;
    }

    public void setMessageConversations(MessageConversations messageConversations) {
        this.messageConversations = messageConversations;
    }

    // Jackson routes JSON keys that have no matching property through setAdditionalProperty and
    // writes them back out through getAdditionalProperties; the map is not a database column.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The id
     */
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The name
     */
    @JsonProperty("name")
    public String getName() {
        // The raw value is stored, but callers get it back through Utilities.decodeString. JSON
        // output, which is written through this getter, carries the decoded form too.
        return Utilities.decodeString(name);
    }

    /**
     * @param name The name
     */
    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
        // Notifies data-binding observers registered under this property id after the raw name is
        // stored.
        notifyPropertyChanged(23);
    }

    /**
     * @return The type
     */
    @Bindable
    @JsonProperty("type")
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
        // Notifies bound views of the new type; getType() carries @Bindable.
        notifyPropertyChanged(29);
    }

    /**
     * @return The avatar
     */
    @Bindable
    @JsonProperty("avatar")
    public String getAvatar() {
        return avatar;
    }

    /**
     * @param avatar The avatar
     */
    @JsonProperty("avatar")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * @return The postedOn
     */
    @JsonProperty("postedOn")
    public String getPostedOn() {
        return postedOn;
    }

    /**
     * @param postedOn The postedOn
     */
    @JsonProperty("postedOn")
    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }


    /**
     * @return The createdBy
     */
    @JsonProperty("createdBy")
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy The createdBy
     */
    @JsonProperty("createdBy")
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return The postedBy
     */
    @JsonProperty("postedBy")
    public PostedBy getPostedBy() {
        return postedBy;
    }

    /**
     * @param postedBy The postedBy
     */
    @JsonProperty("postedBy")
    public void setPostedBy(PostedBy postedBy) {
        this.postedBy = postedBy;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    // Returns the raw postedOn string, which is empty by default, so any string view of a
    // conversation shows that timestamp.
    @Override
    public String toString() {
        return postedOn;
    }

    // Reads its argument, not the postedOn field. It parses only the first 10 characters with
    // Constants.sdfDate and stores the result of Utilities.getFormattedDate for those millis in
    // postedOnDate. On ParseException it prints the trace and keeps the previous postedOnDate. An
    // argument shorter than 10 characters throws StringIndexOutOfBoundsException, which is not
    // caught here.
    public void setPostedOnDate(String postedOn) {
        try {
            Date postedOnDateFormat = Constants.sdfDate.parse(postedOn.substring(0, 10));
            if (postedOnDateFormat != null) {
                long timeInMillis = postedOnDateFormat.getTime();
                postedOnDate = Utilities.getFormattedDate(timeInMillis);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
