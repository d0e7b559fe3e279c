/*
 * Reads and writes the keys declared in SharedPreferenceData against one private SharedPreferences
 * file. Each reader method on the outer class returns a typed field bound to a key string and to
 * the default it reports when that key is missing. Writes go through edit(), which creates a fresh
 * SharedPreferenceDataEditor_. The editor's methods return fields whose put or remove calls hand
 * the editor back, so several keys can be chained and then written together by apply(). The key
 * strings in the reader and editor halves must stay identical, or a value written under one
 * spelling is never seen under the other.
 */
package com.telrevex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Extending SharedPreferencesHelper supplies the stringField, booleanField, intField and longField
 * builders used below, and the getSharedPreferences() used by edit().
 */
public final class SharedPreferenceData_
    extends SharedPreferencesHelper
{

    /**
     * The file name is the fixed string "SharedPreferenceData", so every instance built from any
     * Context opens the same store; MODE_PRIVATE limits access to this app.
     */
    public SharedPreferenceData_(Context context) {
        super(context.getSharedPreferences("SharedPreferenceData", Context.MODE_PRIVATE));
    }

    /**
     * Each call returns a new editor over the same SharedPreferences, so changes staged on it
     * reach readers only once that editor's apply() runs.
     */
    public SharedPreferenceDataEditor_ edit() {
        return new SharedPreferenceDataEditor_(getSharedPreferences());
    }

    /**
     * get() returns the empty string when the key was never written or was removed; the key string
     * must match the editor's password().
     */
    public StringPrefField password() {
        return stringField("password", "");
    }

    /**
     * A boolean reader that is false until set, for example isLoggedIn().get() on a fresh install
     * or after the key is removed.
     */
    public BooleanPrefField isLoggedIn() {
        return booleanField("isLoggedIn", false);
    }

    public StringPrefField emailId() {
        return stringField("emailId", "");
    }

    public StringPrefField firstName() {
        return stringField("firstName", "");
    }

    public StringPrefField lastName() {
        return stringField("lastName", "");
    }

    public StringPrefField sessionId() {
        return stringField("sessionId", "");
    }

    public StringPrefField userRoleId() {
        return stringField("userRoleId", "");
    }

    public StringPrefField userRoleName() {
        return stringField("userRoleName", "");
    }

    /**
     * The only int key; an absent key reads as 0, and a value stored under this key with another
     * type makes SharedPreferences throw ClassCastException on read.
     */
    public IntPrefField notificationStatus() {
        return intField("notificationStatus", 0);
    }

    /**
     * Read as a long with default 0L, so get() returning 0 cannot tell "never written" from a
     * stored zero; exists() separates the two cases.
     */
    public LongPrefField lastUpdated() {
        return longField("lastUpdated", 0L);
    }

    public StringPrefField userId() {
        return stringField("userId", "");
    }

    public BooleanPrefField successfulPost() {
        return booleanField("successfulPost", false);
    }

    /**
     * The feed boundary times are plain strings, stored exactly as written, so the store does no
     * date parsing or comparison.
     */
    public StringPrefField latestFNSFeedTime() {
        return stringField("latestFNSFeedTime", "");
    }

    public StringPrefField oldestFNSFeedTime() {
        return stringField("oldestFNSFeedTime", "");
    }

    public StringPrefField latestMyFeedTime() {
        return stringField("latestMyFeedTime", "");
    }

    public StringPrefField oldestMyFeedTime() {
        return stringField("oldestMyFeedTime", "");
    }

    public StringPrefField latestFavFeedTime() {
        return stringField("latestFavFeedTime", "");
    }

    public StringPrefField oldestFavFeedTime() {
        return stringField("oldestFavFeedTime", "");
    }

    /**
     * The latestConversation keys are independent entries, and writing one leaves the others as
     * they were. Updating a conversation consistently therefore needs all of them put on the same
     * editor before apply().
     */
    public StringPrefField latestConversationId() {
        return stringField("latestConversationId", "");
    }

    public StringPrefField latestConversationCreatedBy() {
        return stringField("latestConversationCreatedBy", "");
    }

    public StringPrefField latestMessageFetchTime() {
        return stringField("latestMessageFetchTime", "");
    }

    public StringPrefField latestConversationAvatar() {
        return stringField("latestConversationAvatar", "");
    }

    public StringPrefField latestConversationGroupName() {
        return stringField("latestConversationGroupName", "");
    }

    public StringPrefField latestConversationGroupType() {
        return stringField("latestConversationGroupType", "");
    }

    public BooleanPrefField isOnBackFromCreateNewGroupScreen() {
        return booleanField("isOnBackFromCreateNewGroupScreen", false);
    }

    public StringPrefField adminsAvatar() {
        return stringField("adminsAvatar", "");
    }

    /**
     * newToken and oldToken are separate keys, and nothing in this class copies a value from one
     * to the other.
     */
    public StringPrefField newToken() {
        return stringField("newToken", "");
    }

    public StringPrefField oldToken() {
        return stringField("oldToken", "");
    }

    public BooleanPrefField initialMsgCallCompleted() {
        return booleanField("initialMsgCallCompleted", false);
    }

    public BooleanPrefField isStartupMsgLoadingProcess() {
        return booleanField("isStartupMsgLoadingProcess", false);
    }

    public BooleanPrefField isDataLoaded() {
        return booleanField("isDataLoaded", false);
    }

    /**
     * Each sync-complete flag is its own key defaulting to false, so setting or clearing one
     * leaves the rest unchanged.
     */
    public BooleanPrefField isFeedsSyncUpComplete() {
        return booleanField("isFeedsSyncUpComplete", false);
    }

    public BooleanPrefField isMyFeedsSyncUpComplete() {
        return booleanField("isMyFeedsSyncUpComplete", false);
    }

    public BooleanPrefField isFavFeedsSyncUpComplete() {
        return booleanField("isFavFeedsSyncUpComplete", false);
    }

    public BooleanPrefField isMessageSyncUpComplete() {
        return booleanField("isMessageSyncUpComplete", false);
    }

    public BooleanPrefField isProgramsSyncUpComplete() {
        return booleanField("isProgramsSyncUpComplete", false);
    }

    public BooleanPrefField isFirstTimeLogIn() {
        return booleanField("isFirstTimeLogIn", false);
    }

    /**
     * The self-typed parameter lets each field's put or remove return this editor type, so calls
     * chain, for example edit().isLoggedIn().put(true).sessionId().put(id).apply().
     */
    public static final class SharedPreferenceDataEditor_
        extends EditorHelper<SharedPreferenceDataEditor_>
    {

        /**
         * Package-private, so code outside com.telrevex.utils can obtain an editor only through
         * edit().
         */
        SharedPreferenceDataEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Editor fields carry no default value; they only write or remove the named key.
         */
        public StringPrefEditorField<SharedPreferenceDataEditor_> password() {
            return stringField("password");
        }

        public BooleanPrefEditorField<SharedPreferenceDataEditor_> isLoggedIn() {
            return booleanField("isLoggedIn");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> emailId() {
            return stringField("emailId");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> firstName() {
            return stringField("firstName");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> lastName() {
            return stringField("lastName");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> sessionId() {
            return stringField("sessionId");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> userRoleId() {
            return stringField("userRoleId");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> userRoleName() {
            return stringField("userRoleName");
        }

        /**
         * Uses intField to match the reader's int type; storing another type under this key would
         * make the reader's get() throw.
         */
        public IntPrefEditorField<SharedPreferenceDataEditor_> notificationStatus() {
            return intField("notificationStatus");
        }

        /**
         * longField mirrors the reader's long type, so a value put here is read back through
         * lastUpdated().get().
         */
        public LongPrefEditorField<SharedPreferenceDataEditor_> lastUpdated() {
            return longField("lastUpdated");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> userId() {
            return stringField("userId");
        }

        public BooleanPrefEditorField<SharedPreferenceDataEditor_> successfulPost() {
            return booleanField("successfulPost");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> latestFNSFeedTime() {
            return stringField("latestFNSFeedTime");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> oldestFNSFeedTime() {
            return stringField("oldestFNSFeedTime");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> latestMyFeedTime() {
            return stringField("latestMyFeedTime");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> oldestMyFeedTime() {
            return stringField("oldestMyFeedTime");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> latestFavFeedTime() {
            return stringField("latestFavFeedTime");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> oldestFavFeedTime() {
            return stringField("oldestFavFeedTime");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> latestConversationId() {
            return stringField("latestConversationId");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> latestConversationCreatedBy() {
            return stringField("latestConversationCreatedBy");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> latestMessageFetchTime() {
            return stringField("latestMessageFetchTime");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> latestConversationAvatar() {
            return stringField("latestConversationAvatar");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> latestConversationGroupName() {
            return stringField("latestConversationGroupName");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> latestConversationGroupType() {
            return stringField("latestConversationGroupType");
        }

        public BooleanPrefEditorField<SharedPreferenceDataEditor_> isOnBackFromCreateNewGroupScreen() {
            return booleanField("isOnBackFromCreateNewGroupScreen");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> adminsAvatar() {
            return stringField("adminsAvatar");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> newToken() {
            return stringField("newToken");
        }

        public StringPrefEditorField<SharedPreferenceDataEditor_> oldToken() {
            return stringField("oldToken");
        }

        public BooleanPrefEditorField<SharedPreferenceDataEditor_> initialMsgCallCompleted() {
            return booleanField("initialMsgCallCompleted");
        }

        public BooleanPrefEditorField<SharedPreferenceDataEditor_> isStartupMsgLoadingProcess() {
            return booleanField("isStartupMsgLoadingProcess");
        }

        public BooleanPrefEditorField<SharedPreferenceDataEditor_> isDataLoaded() {
            return booleanField("isDataLoaded");
        }

        public BooleanPrefEditorField<SharedPreferenceDataEditor_> isFeedsSyncUpComplete() {
            return booleanField("isFeedsSyncUpComplete");
        }

        public BooleanPrefEditorField<SharedPreferenceDataEditor_> isMyFeedsSyncUpComplete() {
            return booleanField("isMyFeedsSyncUpComplete");
        }

        public BooleanPrefEditorField<SharedPreferenceDataEditor_> isFavFeedsSyncUpComplete() {
            return booleanField("isFavFeedsSyncUpComplete");
        }

        public BooleanPrefEditorField<SharedPreferenceDataEditor_> isMessageSyncUpComplete() {
            return booleanField("isMessageSyncUpComplete");
        }

        public BooleanPrefEditorField<SharedPreferenceDataEditor_> isProgramsSyncUpComplete() {
            return booleanField("isProgramsSyncUpComplete");
        }

        /**
         * A new key needs a matching method here as well as among the readers above, using the
         * identical key string.
         */
        public BooleanPrefEditorField<SharedPreferenceDataEditor_> isFirstTimeLogIn() {
            return booleanField("isFirstTimeLogIn");
        }

    }

}
