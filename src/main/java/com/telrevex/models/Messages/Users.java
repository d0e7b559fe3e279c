/*
 * Maps a message recipient from JSON and into the users table, and implements Parcelable. Jackson
 * fills seven fields. ORMLite stores those seven plus a foreign link to the MessageUsers list the
 * user came in, using the server id as primary key. writeToParcel and the Parcel constructor must
 * keep the same field order; the parcel carries the role's id and name but not the users link.
 * equals and hashCode compare by id, and bring in conversationId only when the id is -1.
 */
package com.telrevex.models.Messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.telrevex.models.Role;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A possible message recipient (GET /api/messages/users): a user, with the conversation the
 * logged-in user already has with them. The recipients screen also makes group rows of this
 * class (id -1, role "GROUP"). selected / personSelected are the screen's local marks.
 * Parcelable, since the recipient list travels in intents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "firstName",
        "lastName",
        "avatar",
        "role",
        "conversationId",
        "conversationType"
})
@DatabaseTable(tableName = "users")
public class Users implements Parcelable {

    // The server id is the primary key, so saving two users with the same id yields one row.
    @JsonProperty("id")
    @DatabaseField(id = true)
    private Integer id;

    @JsonProperty("firstName")
    @DatabaseField
    private String firstName;

    @JsonProperty("lastName")
    @DatabaseField
    private String lastName;

    @JsonProperty("avatar")
    @DatabaseField
    private String avatar;

    // foreignAutoRefresh loads the whole Role row when a user row is read.
    @JsonProperty("role")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Role role;

    @JsonProperty("conversationId")
    @DatabaseField
    private String conversationId;

    @JsonProperty("conversationType")
    @DatabaseField
    private String conversationType;

    // The MessageUsers list this user came in (MessageUsers.foreignUsers).
    @JsonIgnore
    @DatabaseField(foreign = true)
    private MessageUsers users;

    // Neither flag has a column, so both are false again when a user is reloaded from the table;
    // both do survive a trip through a Parcel.
    @JsonIgnore
    private boolean selected = false;
    @JsonIgnore
    private boolean personSelected = false;

    // Jackson and ORMLite both need this no-argument constructor to create an instance before
    // filling its fields.
    public Users() {
    }

    protected Users(Parcel in) {
        // A leading byte tells whether id was null: 0 gives null, and any other value means an int
        // follows. This mirrors writeToParcel.
        id = in.readByte() == 0 ? null : in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        avatar = in.readString();
        // Only the role's id and name are restored, into a new Role.
        if (in.readByte() != 0) {
            role = new Role();
            role.setId(in.readString());
            role.setName(in.readString());
        }
        // The read order must match the write order exactly, because a Parcel carries no field
        // names.
        conversationId = in.readString();
        conversationType = in.readString();
        selected = in.readByte() != 0;
        personSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte comes first, because writeInt cannot carry null.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(avatar);
        // Same presence-byte scheme for the role: a 1 followed by its id and name, or a lone 0.
        if (role == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(role.getId());
            dest.writeString(role.getName());
        }
        dest.writeString(conversationId);
        dest.writeString(conversationType);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (personSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Android looks up this static field by the name CREATOR to rebuild Users objects from a
    // Parcel.
    public static final Creator<Users> CREATOR = new Creator<Users>() {
        @Override
        public Users createFromParcel(Parcel in) {
            return new Users(in);
        }

        @Override
        public Users[] newArray(int size) {
            return new Users[size];
        }
    };

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("firstName")
    public String getFirstName() {
        return firstName;
    }

    @JsonProperty("firstName")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("lastName")
    public String getLastName() {
        return lastName;
    }

    @JsonProperty("lastName")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @JsonProperty("avatar")
    public String getAvatar() {
        return avatar;
    }

    @JsonProperty("avatar")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JsonProperty("role")
    public Role getRole() {
        return role;
    }

    @JsonProperty("role")
    public void setRole(Role role) {
        this.role = role;
    }

    @JsonProperty("conversationId")
    public String getConversationId() {
        return conversationId;
    }

    @JsonProperty("conversationId")
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @JsonProperty("conversationType")
    public String getConversationType() {
        return conversationType;
    }

    @JsonProperty("conversationType")
    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    // Call this before saving so the foreign column points at the MessageUsers row.
    @JsonIgnore
    public void setUsers(MessageUsers users) {
        this.users = users;
    }

    @JsonIgnore
    public boolean isSelected() {
        return selected;
    }

    @JsonIgnore
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @JsonIgnore
    public void setPersonSelected(boolean personSelected) {
        this.personSelected = personSelected;
    }

    // The same user (same id); group rows (id -1) are the same group when their conversation
    // ids match. The recipients screen drops duplicates through a HashSet.
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Users)) {
            return false;
        }
        Users other = (Users) object;
        // The ids must both be null or be equal; for example, id 7 against id 8 returns false
        // here.
        if (id == null ? other.id != null : !id.equals(other.id)) {
            return false;
        }
        // Only for id -1 does conversationId decide the result. Two -1 rows with conversationIds
        // "a" and "b" are different, while two users with id 7 are equal whatever their
        // conversationIds.
        if (id != null && id == -1) {
            return conversationId == null ? other.conversationId == null : conversationId.equals(other.conversationId);
        }
        // Also reached when both ids are null, so two users without an id count as equal.
        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal objects share the id's hash, and -1 rows add
        // conversationId only when it is set. So two -1 rows whose conversationIds are both null
        // hash to the same value as -1 alone.
        int result = id != null ? id.hashCode() : 0;
        // Example: id -1 with conversationId "c" gives 31 * -1 + 99, which is 68.
        if (id != null && id == -1 && conversationId != null) {
            result = 31 * result + conversationId.hashCode();
        }
        return result;
    }
}
