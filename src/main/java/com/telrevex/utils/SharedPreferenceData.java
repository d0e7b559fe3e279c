/*
 * Declares the typed keys of one app-wide preference file. Each method names a stored key, and its
 * return type fixes the value type. Its Default annotation gives the value read back when the key
 * has never been written. SharedPreferenceData_ repeats these methods one for one: as readers on
 * itself and as writers on its nested editor, each with the key spelled out as a string. Adding or
 * renaming a key here therefore needs the same key string in both places there.
 */
package com.telrevex.utils;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * UNIQUE scope puts every key in a single file, which SharedPreferenceData_ opens by the name
 * "SharedPreferenceData" in private mode, so every caller sees the same values.
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface SharedPreferenceData {

	
	/**
	 * A string key reads back as the empty string until something is written under it.
	 */
	@DefaultString("")
    public String password();
	
	@DefaultBoolean(value= false)
    public boolean isLoggedIn();
	
	@DefaultString("")
    public String emailId();
	
	@DefaultString("")
    public String firstName();
	
	@DefaultString("")
    public String lastName();
	
	@DefaultString("")
    public String sessionId();
	
	@DefaultString("")
    public String userRoleId();
	
	@DefaultString("")
    public String userRoleName();
	
	@DefaultInt(value=0)
    public int notificationStatus(); 
	
	/**
	 * Unlike its neighbours this key has no default annotation, but SharedPreferenceData_ still
	 * reads it with 0L when the key is absent.
	 */
	public long lastUpdated(); 
	
	@DefaultString("")
	public String userId();
	
	@DefaultBoolean(value= false)
    public boolean successfulPost();
	
	/**
	 * The feed and message times are kept as strings, so the store neither parses nor orders them;
	 * writer and reader must agree on the format.
	 */
	@DefaultString("")
    public String latestFNSFeedTime();
	
	@DefaultString("")
    public String oldestFNSFeedTime();
	
	@DefaultString("")
    public String latestMyFeedTime();
	
	@DefaultString("")
    public String oldestMyFeedTime();
	
	@DefaultString("")
    public String latestFavFeedTime();
	
	@DefaultString("")
    public String oldestFavFeedTime();
	
	@DefaultString("")
    public String latestConversationId();
	
	@DefaultString("")
    public String latestConversationCreatedBy();
	
	@DefaultString("")
    public String latestMessageFetchTime();
	
	@DefaultString("")
    public String latestConversationAvatar();
	
	@DefaultString("")
    public String latestConversationGroupName();
	
	@DefaultString("")
    public String latestConversationGroupType();
	
	@DefaultBoolean(value= false)
    public boolean isOnBackFromCreateNewGroupScreen();
	
	@DefaultString("")
	public String adminsAvatar();
	
	@DefaultString("")
	public String newToken();
	
	@DefaultString("")
	public String oldToken();
	
	@DefaultBoolean(value= false)
    public boolean initialMsgCallCompleted();
	
	@DefaultBoolean(value= false)
    public boolean isStartupMsgLoadingProcess();
	
	@DefaultBoolean(value= false)
    public boolean isDataLoaded();
	
	@DefaultBoolean(value= false)
    public boolean isFeedsSyncUpComplete();
	
	@DefaultBoolean(value= false)
    public boolean isMyFeedsSyncUpComplete();
	
	@DefaultBoolean(value= false)
    public boolean isFavFeedsSyncUpComplete();
	
	@DefaultBoolean(value= false)
    public boolean isMessageSyncUpComplete();
	
	@DefaultBoolean(value= false)
    public boolean isProgramsSyncUpComplete();
	
	/**
	 * A new key added here needs a matching reader and editor method, with the same key string, in
	 * SharedPreferenceData_.
	 */
	@DefaultBoolean(value= false)
    public boolean isFirstTimeLogIn();
	
	
	
}
