/*
 * Keeps the app's process-wide session and screen state on one shared object that callers reach
 * through getInstance and then read or write through getters, setters or public fields. It holds
 * boolean coordination flags for feed paging, sync-up, rendering and tab selection, cached server
 * models for feeds, messages, programs, videos and roles, the logged-in user, and helpers such as
 * the database manager, data source and image loader. While the singleton is not replaced, a value
 * set by one screen is what every other caller reads until it is overwritten. Two methods reset a
 * session by blanking stored preferences, dropping cached data and cancelling scheduled jobs, and
 * clearUserDetails then opens the login screen. A static getTag helper builds a log tag from the
 * caller's stack frame.
 */
package com.telrevex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.telrevex.activities.LoginActivity_;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.businessevents.MessageEvents;
import com.telrevex.businessevents.ProgramsEvents;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.models.FNSFeeds;
import com.telrevex.models.FNSProgramsData;
import com.telrevex.models.Facilities;
import com.telrevex.models.FacilityPrograms;
import com.telrevex.models.FavoritesFeeds;
import com.telrevex.models.FeedsComments;
import com.telrevex.models.Messages.GroupDetails;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.MessageUsers;
import com.telrevex.models.Messages.Messages;
import com.telrevex.models.Messages.Users;
import com.telrevex.models.MyFeeds;
import com.telrevex.models.MyProgramsData;
import com.telrevex.models.PostMediaObject;
import com.telrevex.models.Profile;
import com.telrevex.models.RoleUser;
import com.telrevex.models.Roles;
import com.telrevex.models.User;
import com.telrevex.models.VideoTagNew;
import com.telrevex.models.VideoTags;
import com.telrevex.models.Videos;
import com.telrevex.services.FNSDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedInstance {

    /**
     * Log tag used by setbMockData when it records the new mock-data value.
     */
    private static final String TAG = "SharedInstance";

    /**
     * Created eagerly when the class is loaded, so getInstance and getSingleton return this object
     * unless setSingleton has replaced it.
     */
    private static SharedInstance singleton = new SharedInstance();
    /**
     * Feed paging flags: each one starts false and is a public field with no accessor in this
     * class, so other code reads and writes it directly. There are separate sets for the facility
     * feed, favorite feeds and my feeds.
     */
    public  boolean feedsCallForLatestData = false;
    public  boolean feedsCallForPreviousData = false;
    public  boolean bAllPreviousFeedsDataDownloaded = false;
    public  boolean favFeedsCallForLatestData = false;
    public  boolean favFeedsCallForPreviousData = false;

    public  boolean bAllPreviousFavFeedsDataDownloaded  = false;
    public  boolean myFeedsCallForLatestData = false;
    public  boolean myFeedsCallForPreviousData = false;
    public  boolean bAllPreviousMyFeedsDataDownloaded = false;
    /**
     * Paging flag for messages, shaped like the feed flags above; it is public and has no accessor
     * here.
     */
    public  boolean messagesCallForPreviousData = false;

    /**
     * Public fields with no accessors here: the posted time string starts null and both booleans
     * start false.
     */
    public String postedTime;
    public  boolean postResult;
    public boolean fromNotficationFeeds = false;

    public boolean newGroupCreated = false;
    /**
     * The only flag in this group that starts true; every other boolean around it starts false.
     */
    public boolean isAppReLaunch = true;
    public boolean myFeedsTabOnRelaunch = false;
    public boolean favFeedsTabOnRelaunch = false;

    /**
     * The sync-up completion flags are public and also have getter and setter pairs, so both
     * access styles reach the same field.
     */
    public boolean fnsFeedsSyncUpComplete = false;
    public boolean messageSyncUpComplete= false;
    public boolean programsSyncUpComplete = false;

    public boolean bnbFeedsCall = false;

    public boolean appSyncUpStart = false;
    public boolean initalMsgCallCompleted = false;
    public boolean initialMsgFetchComplete = false;
    public boolean fnsFeedsRender = false;
    public boolean myFeedsRender = false;
    public boolean favFeedsRender = false;

    public boolean triggerPointRecipients = false;
    public boolean otherTabSelectedPreviously = false;

    public boolean fnsFeedsTabSelected = false;
    public boolean myFeedsTabSelected = false;
    /**
     * The getter and setter for this flag are isFavFeedsTabSelected and setFavFeedsTabSelected,
     * even though the field name starts with a capital letter.
     */
    public boolean FavFeedsTabSelected = false;

    public String selectedUserRole;
    /**
     * A plain boolean, kept apart from the feedFavPropertyChange object declared further down;
     * each has its own accessor pair.
     */
    public boolean feedFavPropertyChanged;
    /**
     * Starts at 0 and stays there until setVideo_retainPosition writes a new value.
     */
    public int video_retainPosition;

    ProgramsEvents programEvents;

    /**
     * Kept apart from the feedsComments field; each has its own getter and setter, and the two
     * never point at each other.
     */
    private FeedsComments masterFeedsComments;
    /**
     * Read and written only through getObjSharedPreference and setObjSharedPreference.
     */
    SharedPreferenceData_ objSharedPreference;
    /**
     * This field has no accessor. Both clear methods take a parameter with the same name, which
     * shadows it, so they work on the argument passed in and never on this field.
     */
    SharedPreferenceData_ sharedPreferenceData;

    /**
     * Package-private list that starts empty and has no accessor in this class.
     */
    List<FacilityPrograms> facilityProgramses = new ArrayList<>();

    /**
     * Holds a job id string that starts null until setInitialConvMsgNonDBJobId is called.
     */
    private String InitialConvMsgNonDBJobId;

    /**
     * The constructor is private, so only the static initializer and getInstance can create an
     * instance.
     */
    private SharedInstance() {}

    public SharedPreferenceData_ getObjSharedPreference() {
        return objSharedPreference;
    }

    public void setObjSharedPreference(SharedPreferenceData_ objSharedPreference) {
        this.objSharedPreference = objSharedPreference;
    }

    public boolean isAppSyncUpStart() {
        return appSyncUpStart;
    }

    public void setAppSyncUpStart(boolean appSyncUpStart) {
        this.appSyncUpStart = appSyncUpStart;
    }

    public boolean isProgramsSyncUpComplete() {
        return programsSyncUpComplete;
    }

    public void setProgramsSyncUpComplete(boolean programsSyncUpComplete) {
        this.programsSyncUpComplete = programsSyncUpComplete;
    }

    public boolean isMessageSyncUpComplete() {
        return messageSyncUpComplete;
    }

    public void setMessageSyncUpComplete(boolean messageSyncUpComplete) {
        this.messageSyncUpComplete = messageSyncUpComplete;
    }

    public boolean isFnsFeedsSyncUpComplete() {
        return fnsFeedsSyncUpComplete;
    }

    public void setFnsFeedsSyncUpComplete(boolean fnsFeedsSyncUpComplete) {
        this.fnsFeedsSyncUpComplete = fnsFeedsSyncUpComplete;
    }

    public boolean isInitalMsgCallCompleted() {
        return initalMsgCallCompleted;
    }

    public void setInitalMsgCallCompleted(boolean initalMsgCallCompleted) {
        this.initalMsgCallCompleted = initalMsgCallCompleted;
    }

    public boolean isFnsFeedsRender() {
        return fnsFeedsRender;
    }

    public void setFnsFeedsRender(boolean fnsFeedsRender) {
        this.fnsFeedsRender = fnsFeedsRender;
    }

    public boolean isMyFeedsRender() {
        return myFeedsRender;
    }

    public void setMyFeedsRender(boolean myFeedsRender) {
        this.myFeedsRender = myFeedsRender;
    }

    public boolean isFavFeedsRender() {
        return favFeedsRender;
    }

    public void setFavFeedsRender(boolean favFeedsRender) {
        this.favFeedsRender = favFeedsRender;
    }

    public boolean isTriggerPointRecipients() {
        return triggerPointRecipients;
    }

    public void setTriggerPointRecipients(boolean triggerPointRecipients) {
        this.triggerPointRecipients = triggerPointRecipients;
    }

    public boolean isOtherTabSelectedPreviously() {
        return otherTabSelectedPreviously;
    }

    public void setOtherTabSelectedPreviously(boolean otherTabSelectedPreviously) {
        this.otherTabSelectedPreviously = otherTabSelectedPreviously;
    }

    public boolean isFnsFeedsTabSelected() {
        return fnsFeedsTabSelected;
    }

    public void setFnsFeedsTabSelected(boolean fnsFeedsTabSelected) {
        this.fnsFeedsTabSelected = fnsFeedsTabSelected;
    }

    public boolean isMyFeedsTabSelected() {
        return myFeedsTabSelected;
    }

    public void setMyFeedsTabSelected(boolean myFeedsTabSelected) {
        this.myFeedsTabSelected = myFeedsTabSelected;
    }

    public boolean isFavFeedsTabSelected() {
        return FavFeedsTabSelected;
    }

    public void setFavFeedsTabSelected(boolean favFeedsTabSelected) {
        FavFeedsTabSelected = favFeedsTabSelected;
    }

    public boolean isFeedFavPropertyChanged() {
        return feedFavPropertyChanged;
    }

    public void setFeedFavPropertyChanged(boolean feedFavPropertyChanged) {
        this.feedFavPropertyChanged = feedFavPropertyChanged;
    }

    public int getVideo_retainPosition() {
        return video_retainPosition;
    }

    public void setVideo_retainPosition(int video_retainPosition) {
        this.video_retainPosition = video_retainPosition;
    }

    public ProgramsEvents getProgramEvents() {
        return programEvents;
    }

    public void setProgramEvents(ProgramsEvents programEvents) {
        this.programEvents = programEvents;
    }

    public FeedsComments getMasterFeedsComments() {
        return masterFeedsComments;
    }

    public void setMasterFeedsComments(FeedsComments masterFeedsComments) {
        this.masterFeedsComments = masterFeedsComments;
    }

    private boolean fetchConversations = false;
    private boolean isSessionExpiredTriggered = false;

    private boolean isStartupMsgLoadingProcess = false;

    public boolean isFetchConversations() {
        return fetchConversations;
    }

    public void setFetchConversations(boolean fetchConversations) {
        this.fetchConversations = fetchConversations;
    }

    public boolean isSessionExpiredTriggered() {
        return isSessionExpiredTriggered;
    }

    public void setSessionExpiredTriggered(boolean sessionExpiredTriggered) {
        isSessionExpiredTriggered = sessionExpiredTriggered;
    }

    public boolean isStartupMsgLoadingProcess() {
        return isStartupMsgLoadingProcess;
    }

    /**
     * Synchronized on the instance, so it waits for any other synchronized method of this object
     * that is running.
     */
    public synchronized void setStartupMsgLoadingProcess(boolean startupMsgLoadingProcess) {
        isStartupMsgLoadingProcess = startupMsgLoadingProcess;
    }

    /**
     * Returns the field exactly as stored. After setSingleton(null) this returns null, unlike
     * getInstance, which creates a new instance instead.
     */
    public static SharedInstance getSingleton() {
        return singleton;
    }

    /**
     * Replaces the shared object for every later getInstance or getSingleton call. Nothing is
     * copied, so the new object's state is whatever it held when it was passed in.
     */
    public static void setSingleton(SharedInstance singleton) {
        SharedInstance.singleton = singleton;
    }

    /**
     * If the singleton was set to null, this builds a fresh instance whose fields all hold their
     * declared defaults, then returns it. Otherwise it returns the existing object.
     */
    public static SharedInstance getInstance() {
        if (singleton == null) {
            singleton = new SharedInstance();
        }
        return singleton;
    }

    // Builds a "class:line" tag of the caller of getTag
    public static String getTag(){

        // This default is returned whenever the stack walk below is skipped or finds no frame
        // named getTag.
        String tag = "Tag";

        // The walk only runs when neither the prod nor the UAT enum constant's toString value
        // equals "PROD" ignoring case; otherwise the tag stays "Tag".
        if(!"PROD".equalsIgnoreCase(Constants.MCServerEnvironmentEnum.MCServerEnvironmentProd.toString())&&!"PROD".equalsIgnoreCase(Constants.MCServerEnvironmentEnum.MCServerEnvironmentUAT.toString()))
        {

            // Index 0 of the trace is the innermost frame. A frame for getTag therefore comes
            // before the frame of the method that called it.
            StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            // The loop does not break, so if several frames are named getTag, the last one in the
            // trace decides the result.
            for (int i=0;i<ste.length;i++){
                if(ste[i].getMethodName().equals("getTag")){

                    tag=ste[i+1].getClassName() +":"+ste[i+1].getLineNumber();

                }
            }
        }

        return tag;
    }

    /**
     * Starts false; see the declaration of dataNull further down.
     */
    public boolean isDataNull() {
        return dataNull;
    }

    public void setDataNull(boolean dataNull) {
        this.dataNull = dataNull;
    }

    public boolean isbTempVideoMockData() {
        return bTempVideoMockData;
    }

    public void setbTempVideoMockData(boolean bTempVideoMockData) {
        this.bTempVideoMockData = bTempVideoMockData;
    }

    /**
     * Returns the live list, not a copy, so callers add and remove ids on the stored list itself.
     * This class has no setter for it.
     */
    public List<String> getTempMessageIds() {
        return tempMessageIds;
    }

    public String getSelectedUserRole() {
        return selectedUserRole;
    }

    public void setSelectedUserRole(String selectedUserRole) {
        this.selectedUserRole = selectedUserRole;
    }

    public FNSFeeds getFeedsSearchSubListData() {
        return feedsSearchSubListData;
    }

    public void setFeedsSearchSubListData(FNSFeeds feedsSearchSubListData) {
        this.feedsSearchSubListData = feedsSearchSubListData;
    }

    /**
     * Public and also exposed through the accessor pair below; it starts false.
     */
    public boolean user_manual_pause = false;
    public boolean isUser_manual_pause() {
        return user_manual_pause;
    }

    public void setUser_manual_pause(boolean user_manual_pause) {
        this.user_manual_pause = user_manual_pause;
    }

    /**
     * Three public flags declared together, each with its own getter and setter; all start false.
     */
    public boolean fromMessageActivity, fromFNSVideoLibrary, fromMessageFragment;

    public boolean isFromMessageActivity() {
        return fromMessageActivity;
    }

    public void setFromMessageActivity(boolean fromMessageActivity) {
        this.fromMessageActivity = fromMessageActivity;
    }

    public boolean isFromFNSVideoLibrary() {
        return fromFNSVideoLibrary;
    }

    public void setFromFNSVideoLibrary(boolean fromFNSVideoLibrary) {
        this.fromFNSVideoLibrary = fromFNSVideoLibrary;
    }

    public boolean isFromMessageFragment() {
        return fromMessageFragment;
    }

    public void setFromMessageFragment(boolean fromMessageFragment) {
        this.fromMessageFragment = fromMessageFragment;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    /**
     * Starts at 0, and both clear methods set it back to 0.
     */
    public int tabPosition;

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    /**
     * Package-private status code that starts at 0 until setNotificationStatus changes it.
     */
    int notificationStatus;

    public boolean isLoginLaunch() {
        return isLoginLaunch;
    }

    public void setLoginLaunch(boolean loginLaunch) {
        isLoginLaunch = loginLaunch;
    }

    /**
     * Package-private list that starts empty. It is handed out only through getTempMessageIds.
     */
    List<String> tempMessageIds = new ArrayList<>();

    /**
     * Synchronized on the instance, like its setter, so a read cannot run while a write is in
     * progress.
     */
    public synchronized boolean isbMockData() {
        return bMockData;
    }

    public synchronized void setbMockData(boolean bMockData) {
        this.bMockData = bMockData;
        // Logs each change, including writes that repeat the current value.
        FNSLogger.i(TAG,"bMockData="+bMockData);
    }

    private boolean bMockData = false;

    /**
     * Synchronized on the instance. It returns null until a user is set and again after
     * clearUserDetails runs.
     */
    public synchronized User getLoginDetails() {
        return loginDetails;
    }

    public synchronized void setLoginDetails(User loginDetails) {
        this.loginDetails = loginDetails;
    }

    public int getServerStatusCode() {
        return serverStatusCode;
    }

    public void setServerStatusCode(int serverStatusCode) {
        this.serverStatusCode = serverStatusCode;
    }

    public String getServerStatusMessage() {
        return serverStatusMessage;
    }

    public void setServerStatusMessage(String serverStatusMessage) {
        this.serverStatusMessage = serverStatusMessage;
    }

    public VideoTags getVideoTags() {
        return videoTags;
    }

    public void setVideoTags(VideoTags videoTags) {
        this.videoTags = videoTags;
    }

    public VideoTags getVideoTagsNextLevel() {
        return videoTagsNextLevel;
    }

    public void setVideoTagsNextLevel(VideoTags videoTagsNextLevel) {
        this.videoTagsNextLevel = videoTagsNextLevel;
    }

    public Videos getSearchedVideos() {
        return searchedVideos;
    }

    public void setSearchedVideos(Videos searchedVideos) {
        this.searchedVideos = searchedVideos;
    }

    public Videos getListedVideos() {
        return listedVideos;
    }

    public void setListedVideos(Videos listedVideos) {
        this.listedVideos = listedVideos;
    }

    /**
     * Starts null. clearUserDetails sets it back to null after clearing the user's image.
     */
    private User loginDetails = null;

    public synchronized AssetManager getAssetManager() {
        return assetManager;
    }

    /**
     * Stores the AssetManager of the given Context rather than the Context itself. A null context
     * throws NullPointerException when getAssets is called.
     */
    public synchronized void setAssetManager(Context context) {

            this.assetManager = context.getAssets();

    }

    /**
     * Both start unset (0 and null) and are overwritten as a pair only if callers set both.
     */
    private int serverStatusCode;
    private String serverStatusMessage;

    /**
     * Three separately stored tag levels. This level and the next have accessors, and the third is
     * declared below; setting one never changes the others.
     */
    VideoTags videoTags=null;
    VideoTags videoTagsNextLevel = null;
    private Videos searchedVideos = null;
    private Videos listedVideos = null;

    /**
     * Starts null and stays null until setAssetManager has been given a Context.
     */
    private AssetManager assetManager = null;

    public VideoTags getVideoTagsNextNextLevel() {
        return videoTagsNextNextLevel;
    }

    public void setVideoTagsNextNextLevel(VideoTags videoTagsNextNextLevel) {
        this.videoTagsNextNextLevel = videoTagsNextNextLevel;
    }

    VideoTags videoTagsNextNextLevel=null;

    public boolean isDialogFired() {
        return dialogFired;
    }

    public void setDialogFired(boolean dialogFired) {
        this.dialogFired = dialogFired;
    }

    private boolean dialogFired = false;

    /**
     * Cleared to null by clearUserDetails together with the FNS programs data.
     */
    public MyProgramsData getMyProgramsData() {
        return myProgramsData;
    }

    public void setMyProgramsData(MyProgramsData myProgramsData) {
        this.myProgramsData = myProgramsData;
    }

    private MyProgramsData myProgramsData;
    private Profile profileData;

    public Profile getProfileData() {
        return profileData;
    }

    public void setProfileData(Profile profileData) {
        this.profileData = profileData;
    }

    public Roles getRoles() {
        return roles;
    }

    public void setRoles(Roles roles) {
        this.roles = roles;
    }

    public RoleUser getRolesUser() {
        return rolesUser;
    }

    public void setRolesUser(RoleUser rolesUser) {
        this.rolesUser = rolesUser;
    }

    /**
     * Both start null. clearUserDetails resets rolesUser, but roles keeps its value.
     */
    private Roles roles = null;
    private RoleUser rolesUser = null;

    public MessageUsers getMessageUser() {
        return messageUser;
    }

    public void setMessageUser(MessageUsers messageUser) {
        this.messageUser = messageUser;
    }

    private MessageUsers messageUser = null;

    public FNSProgramsData getFNSProgramsData() {
        return fnsProgramsData;
    }

    public void setFNSProgramsData(FNSProgramsData fnsProgramsData) {
        this.fnsProgramsData = fnsProgramsData;
    }

    private FNSProgramsData fnsProgramsData;

    public VideoTagNew getVideoTagNew() {
        return videoTagNew;
    }

    public void setVideoTagNew(VideoTagNew videoTagNew) {
        this.videoTagNew = videoTagNew;
    }

    VideoTagNew videoTagNew=null;

    public FNSFeeds getListFeedsData() {
        return listFeedsData;
    }

    public void setListFeedsData(FNSFeeds listFeedsData) {
        this.listFeedsData = listFeedsData;
    }

    public FeedEvents getFeedEvents() {
        return feedEvents;
    }

    public void setFeedEvents(FeedEvents feedEvents) {
        this.feedEvents = feedEvents;
    }

    FeedEvents feedEvents=null;
    /**
     * Paging defaults: page 1 with 50 items per page until changed through the setters below. The
     * setters accept any int, including 0 or negative values.
     */
    private int currentPageNo=1;
    private int currentPageSz=50;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public int getCurrentPageSz() {
        return currentPageSz;
    }

    public void setCurrentPageSz(int currentPageSz) {
        this.currentPageSz = currentPageSz;
    }

    public MyFeeds getListMyFeedsData() {
        return listMyFeedsData;
    }

    public void setListMyFeedsData(MyFeeds listMyFeedsData) {
        this.listMyFeedsData = listMyFeedsData;
    }

    public MyFeeds getMasterlistMyFeedsData() {
        return masterlistMyFeedsData;
    }

    public void setMasterlistMyFeedsData(MyFeeds masterlistMyFeedsData) {
        this.masterlistMyFeedsData = masterlistMyFeedsData;
    }

    public FavoritesFeeds getMasterlistFavFeeds() {
        return masterlistFavFeeds;
    }

    public void setMasterlistFavFeeds(FavoritesFeeds masterlistFavFeeds) {
        this.masterlistFavFeeds = masterlistFavFeeds;
    }

    private FeedsComments feedsComments;

    public FeedsComments getFeedsComments() {
        return feedsComments;
    }

    public void setFeedsComments(FeedsComments feedsComments) {
        this.feedsComments = feedsComments;
    }

    /**
     * Each feed type has a master field and a list field (FNS, my feeds, favorites).
     * clearUserDetails resets all six to null.
     */
    private FNSFeeds masterlistFNSFeedsData = null;

    public FNSFeeds getMasterlistFNSFeedsData() {
        return masterlistFNSFeedsData;
    }

    public void setMasterlistFNSFeedsData(FNSFeeds masterlistFNSFeedsData) {
        this.masterlistFNSFeedsData = masterlistFNSFeedsData;
    }

    private FavoritesFeeds masterlistFavFeeds;
    private FNSFeeds listFeedsData = null;
    /**
     * Starts null; clearUserDetails sets it back to null along with the master favorites.
     */
    private FavoritesFeeds listMyFavoritesFeedsData = null;

    public FavoritesFeeds getListMyFavoritesFeedsData() {
        return listMyFavoritesFeedsData;
    }

    public void setListMyFavoritesFeedsData(FavoritesFeeds listMyFavoritesFeedsData) {
        this.listMyFavoritesFeedsData = listMyFavoritesFeedsData;
    }

    public String getNewPostFeedData() {
        return newPostFeedData;
    }

    public void setNewPostFeedData(String newPostFeedData) {
        this.newPostFeedData = newPostFeedData;
    }

    private String newPostFeedData;
    private MyFeeds listMyFeedsData = null;
    private MyFeeds masterlistMyFeedsData = null;

    public Facilities getListFacilities() {
        return listFacilities;
    }

    public void setListFacilities(Facilities listFacilities) {
        this.listFacilities = listFacilities;
    }

    /**
     * Starts null and is not touched by either clear method.
     */
    private Facilities listFacilities = null;

    /**
     * The getter is synchronized on the instance, but the setter below is not.
     */
    public synchronized MessageConversations getMasterObjectConversations() {
        return masterObjectConversations;
    }

    public void setMasterObjectConversations(MessageConversations masterObjectConversations) {
        this.masterObjectConversations = masterObjectConversations;
    }

    /**
     * Reset to null by clearUserDetails together with the temporary conversations.
     */
    private MessageConversations masterObjectConversations;

    public String getNewMessageData() {
        return newMessageData;
    }

    public void setNewMessageData(String newMessageData) {
        this.newMessageData = newMessageData;
    }

    private String newMessageData;

    public synchronized Messages getMasterObjectMessages() {
        return masterObjectMessages;
    }

    /**
     * Synchronized on the instance, like its getter. clearUserDetails calls it with null.
     */
    public synchronized void setMasterObjectMessages(Messages masterObjectMessages) {
        this.masterObjectMessages = masterObjectMessages;
    }

    private Messages masterObjectMessages;

    public MessageEvents getMessageEvents() {
        return messageEvents;
    }

    public void setMessageEvents(MessageEvents messageEvents) {
        this.messageEvents = messageEvents;
    }

    MessageEvents messageEvents=null;

    public MessageConversations getTempObjConversations() {
        return tempObjConversations;
    }

    /**
     * Replaces the stored reference. Null is accepted and is what clearUserDetails passes.
     */
    public void setTempObjConversations(MessageConversations tempObjConversations) {

            this.tempObjConversations = tempObjConversations;

    }

    private MessageConversations tempObjConversations;

    /**
     * The getter is synchronized on the instance, but the setter below is not.
     */
    public synchronized Messages getTempObjectMessages() {
        return tempObjectMessages;
    }

    public void setTempObjectMessages(Messages tempObjectMessages) {
        this.tempObjectMessages = tempObjectMessages;
    }

    private Messages tempObjectMessages;

    /**
     * Starts null. getDbManager returns null until setDBManager is called.
     */
    private OrmLiteDBManager dbManager=null;

    public void setDBManager(OrmLiteDBManager dbManager)
    {
        this.dbManager=dbManager;
    }

    public OrmLiteDBManager getDbManager()
    {
        return dbManager;
    }

    public Message getCreatedMessage() {
        return createdMessage;
    }

    public void setCreatedMessage(Message createdMessage) {
        this.createdMessage = createdMessage;
    }

    private Message createdMessage;

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * Holds the last Activity passed to setContext. The reference stays in place until it is
     * replaced, even if that Activity has since finished.
     */
    private Activity context;

    public String getCreateUpdateGroupId() {
        return createUpdateGroupId;
    }

    public void setCreateUpdateGroupId(String createUpdateGroupId) {
        this.createUpdateGroupId = createUpdateGroupId;
    }

    private String createUpdateGroupId;

    public Bitmap getSelectedBitmapForNewMessage() {
        return selectedBitmapForNewMessage;
    }

    public void setSelectedBitmapForNewMessage(Bitmap selectedBitmapForNewMessage) {
        this.selectedBitmapForNewMessage = selectedBitmapForNewMessage;
    }

    public String getSelectedMediaUriForNewMessage() {
        return selectedMediaUriForNewMessage;
    }

    public void setSelectedMediaUriForNewMessage(String selectedMediaUriForNewMessage) {
        this.selectedMediaUriForNewMessage = selectedMediaUriForNewMessage;
    }

    public String getComposeMessageString() {
        return composeMessageString;
    }

    public void setComposeMessageString(String composeMessageString) {
        this.composeMessageString = composeMessageString;
    }

    /**
     * State for a message being composed: the text, a picked bitmap and a media URI string. Each
     * starts null and is written separately.
     */
    private String composeMessageString;
    private Bitmap selectedBitmapForNewMessage;
    private String selectedMediaUriForNewMessage;

    /**
     * Logs the user out: blanks the stored session preferences, drops the cached user, feed,
     * message and program data, cancels jobs, then opens the login screen and finishes the given
     * activity. If the preferences are null, none of this happens, including the navigation.
     */
    public void clearUserDetails(Activity _activity, SharedPreferenceData_ sharedPreferenceData){

        if(sharedPreferenceData != null)
        {
            // Stores false and empty strings rather than removing the keys, so later reads see
            // blank values instead of missing ones.
            sharedPreferenceData.isLoggedIn().put(false);
            sharedPreferenceData.firstName().put("");
            sharedPreferenceData.lastName().put("");
            sharedPreferenceData.sessionId().put("");
            sharedPreferenceData.userId().put("");

            // Blanking the latest-fetch times for each feed type and for messages means the next
            // fetch has no stored time to continue from.
            sharedPreferenceData.latestFNSFeedTime().put("");
            sharedPreferenceData.latestMyFeedTime().put("");
            sharedPreferenceData.latestFavFeedTime().put("");
            sharedPreferenceData.latestMessageFetchTime().put("");

            // Clear the default tab selection in navigation bar
            SharedInstance.getInstance().setTabPosition(0);

            // Delete the programsData values
            getInstance().setFNSProgramsData(null);
            // Uses getInstance rather than this, so after setSingleton swaps the object, the
            // current singleton is the one cleared.
            getInstance().setMyProgramsData(null);

            // Delete the processed user avatar
            if (getInstance().getLoginDetails() != null) {
                // The image has to be cleared while the user object can still be reached; after
                // the next line the instance no longer refers to it.
                getInstance().getLoginDetails().setUserImage(null);
            }
            getInstance().setLoginDetails(null);
            // Clears every cached feed list, both master and list, for favorites, FNS and my
            // feeds.
            getInstance().setMasterlistFavFeeds(null);
            getInstance().setListMyFavoritesFeedsData(null);

            getInstance().setMasterlistFNSFeedsData(null);
            getInstance().setListFeedsData(null);
            getInstance().setMasterlistMyFeedsData(null);
            getInstance().setListMyFeedsData(null);

            // Clears the master and temporary message and conversation caches.
            getInstance().setMasterObjectMessages(null);
            getInstance().setTempObjectMessages(null);
            getInstance().setMasterObjectConversations(null);
            getInstance().setTempObjConversations(null);

            // Cancels background work before leaving the screen, so scheduled jobs do not continue
            // for the user who logged out.
            FNSApplication.getInstance().clearAllJobsAndSchedules();
            getInstance().setRolesUser(null);

            // Starts the login screen from the given activity and then finishes that activity, so
            // pressing back does not return to it.
            Intent intent = new Intent(_activity, LoginActivity_.class);
            _activity.startActivity(intent);
            _activity.finish();
        }
    }

    public boolean isMessagingScheduled() {
        return isMessagingScheduled;
    }

    public void setMessagingScheduled(boolean messagingScheduled) {
        isMessagingScheduled = messagingScheduled;
    }

    /**
     * Starts false and is not reset by either clear method.
     */
    private boolean isMessagingScheduled = false;

    public boolean isSuccessfulPost() {
        return successfulPost;
    }

    public void setSuccessfulPost(boolean successfulPost) {
        this.successfulPost = successfulPost;
    }

    private boolean successfulPost = false;

    public boolean isGroupSelection() {
        return groupSelection;
    }

    public void setGroupSelection(boolean groupSelection) {
        this.groupSelection = groupSelection;
    }

    private boolean groupSelection=false;
    private boolean videoSelected=false;

    public String getNewGroupConversationId() {
        return newGroupConversationId;
    }

    public void setNewGroupConversationId(String newGroupConversationId) {
        this.newGroupConversationId = newGroupConversationId;
    }

    private String newGroupConversationId;
    /**
     * Starts false and is read through isUdateGroupInfoAdapter and set through
     * setUdateGroupInfoAdapter.
     */
    private boolean udateGroupInfoAdapter=false;
    private boolean dataNull = false;

    public boolean isSearching() {
        return searching;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    private boolean searching = false;

    public String getLatestConversationId() {
        return latestConversationId;
    }

    public void setLatestConversationId(String latestConversationId) {
        this.latestConversationId = latestConversationId;
    }

    public String getLatestConversationCreatedBy() {
        return latestConversationCreatedBy;
    }

    public void setLatestConversationCreatedBy(String latestConversationCreatedBy) {
        this.latestConversationCreatedBy = latestConversationCreatedBy;
    }

    public String getLatestConversationAvatar() {
        return latestConversationAvatar;
    }

    public void setLatestConversationAvatar(String latestConversationAvatar) {
        this.latestConversationAvatar = latestConversationAvatar;
    }

    public String getLatestConversationGroupName() {
        return latestConversationGroupName;
    }

    public void setLatestConversationGroupName(String latestConversationGroupName) {
        this.latestConversationGroupName = latestConversationGroupName;
    }

    public String getLatestConversationGroupType() {
        return latestConversationGroupType;
    }

    public void setLatestConversationGroupType(String latestConversationGroupType) {
        this.latestConversationGroupType = latestConversationGroupType;
    }

    /**
     * Each latest-conversation string starts empty rather than null, so it can be read before any
     * conversation is set.
     */
    private String latestConversationId = "", latestConversationCreatedBy = "", latestConversationAvatar = "", latestConversationGroupName = "", latestConversationGroupType = "";


    public boolean isOnBackFromCreateNewGroupScreen() {
        return onBackFromCreateNewGroupScreen;
    }

    public void setOnBackFromCreateNewGroupScreen(boolean onBackFromCreateNewGroupScreen) {
        this.onBackFromCreateNewGroupScreen = onBackFromCreateNewGroupScreen;
    }

    private boolean onBackFromCreateNewGroupScreen = false;

    public String getAdminsAvatar() {
        return adminsAvatar;
    }

    public void setAdminsAvatar(String adminsAvatar) {
        this.adminsAvatar = adminsAvatar;
    }

    /**
     * Starts as an empty string rather than null.
     */
    private String adminsAvatar = "";

    /**
     * Returns the live list, so callers can clear or change it. This class has no method that
     * empties it.
     */
    public List<Users> getSelectedUersList() {
        return selectedUersList;
    }

    /**
     * Despite its name, this appends one user on each call rather than replacing the list. Calling
     * it twice with the same user stores that user twice.
     */
    public void setSelectedUersList(Users user) {
        selectedUersList.add(user);
    }

    List<Users> selectedUersList = new ArrayList<>();

    public FNSFeeds getFeedsSearchListData() {
        return feedsSearchListData;
    }

    public void setFeedsSearchListData(FNSFeeds feedsSearchListData) {
        this.feedsSearchListData = feedsSearchListData;
    }

    private FNSFeeds feedsSearchListData = null;
    /**
     * Both search results start null and are set separately; one does not update the other.
     */
    private FNSFeeds feedsSearchSubListData=null;

    public boolean isUdateGroupInfoAdapter() {
        return udateGroupInfoAdapter;
    }

    public void setUdateGroupInfoAdapter(boolean udateGroupInfoAdapter) {
        this.udateGroupInfoAdapter = udateGroupInfoAdapter;
    }

    public boolean isVideoSelected() {
        return videoSelected;
    }

    public void setVideoSelected(boolean videoSelected) {
        this.videoSelected = videoSelected;
    }

    /**
     * Returns null until setImageLoaderInstance has stored a loader.
     */
    public ImageLoader getImageLoaderInstance() {
        return imageLoaderInstance;
    }

    public void setImageLoaderInstance(ImageLoader imageLoaderInstance) {
        this.imageLoaderInstance = imageLoaderInstance;
    }

    private ImageLoader imageLoaderInstance;

    public GroupDetails getRecvGroupDetails() {
        return recvGroupDetails;
    }

    public void setRecvGroupDetails(GroupDetails recvGroupDetails) {
        this.recvGroupDetails = recvGroupDetails;
    }

    private GroupDetails recvGroupDetails;

    public ArrayList<PostMediaObject> getNewMessageMediaList() {
        return newMessageMediaList;
    }

    /**
     * Replaces the whole list reference. Passing null makes the getter return null instead of the
     * empty list it starts with.
     */
    public void setNewMessageMediaList(ArrayList<PostMediaObject> newMessageMediaList) {
        this.newMessageMediaList = newMessageMediaList;
    }

    ArrayList<PostMediaObject> newMessageMediaList  = new ArrayList<>();

    public boolean isMyFeedsDataNull() {
        return myFeedsDataNull;
    }

    public void setMyFeedsDataNull(boolean myFeedsDataNull) {
        this.myFeedsDataNull = myFeedsDataNull;
    }

    private boolean myFeedsDataNull = false;

    public boolean isFavFeedsDataNull() {
        return favFeedsDataNull;
    }

    public void setFavFeedsDataNull(boolean favFeedsDataNull) {
        this.favFeedsDataNull = favFeedsDataNull;
    }

    private boolean favFeedsDataNull = false;

    public boolean isItemLongClick() {
        return isItemLongClick;
    }

    public void setItemLongClick(boolean itemLongClick) {
        isItemLongClick = itemLongClick;
    }

    private boolean isItemLongClick = false;

    public boolean isNewGroupCreated() {
        return newGroupCreated;
    }

    public void setNewGroupCreated(boolean newGroupCreated) {
        this.newGroupCreated = newGroupCreated;
    }

    public FNSDataSource getFnsDataSource() {
        return fnsDataSource;
    }

    public void setFnsDataSource(FNSDataSource fnsDataSource) {
        this.fnsDataSource = fnsDataSource;
    }

    /**
     * Starts null and is returned unchanged by getFnsDataSource until a data source is set.
     */
    private FNSDataSource fnsDataSource = null;

    public String getSelectedConversationId() {
        return selectedConversationId;
    }

    public void setSelectedConversationId(String selectedConversationId) {
        this.selectedConversationId = selectedConversationId;
    }

    private String selectedConversationId;

    /**
     * Returns the live nested map, so callers update it in place. There are five levels of String
     * keys, ending in lists of Integer.
     */
    public Map<String, Map<String, Map<String, Map<String, Map<String, List<Integer>>>>>> getEventsMap() {
        return eventsMap;
    }

    public void setEventsMap(Map<String, Map<String, Map<String, Map<String, Map<String, List<Integer>>>>>> eventsMap) {
        this.eventsMap = eventsMap;
    }

    /**
     * Starts as an empty HashMap. setEventsMap swaps the whole structure, and a null passed there
     * is stored as given.
     */
    Map<String,Map<String,Map<String,Map<String,Map<String,List<Integer>>>>>> eventsMap = new HashMap<>();

    public boolean isNewPostUpdated() {
        return isNewPostUpdated;
    }

    public void setNewPostUpdated(boolean newPostUpdated) {
        isNewPostUpdated = newPostUpdated;
    }

    private boolean isNewPostUpdated = false;

    public boolean isFacilityFeedsToBeScrolled() {
        return isFacilityFeedsToBeScrolled;
    }

    public void setFacilityFeedsToBeScrolled(boolean facilityFeedsToBeScrolled) {
        isFacilityFeedsToBeScrolled = facilityFeedsToBeScrolled;
    }

    public boolean isFavFeedsToBeScrolled() {
        return isFavFeedsToBeScrolled;
    }

    public void setFavFeedsToBeScrolled(boolean favFeedsToBeScrolled) {
        isFavFeedsToBeScrolled = favFeedsToBeScrolled;
    }

    public boolean isMyFeedsToBeScrolled() {
        return isMyFeedsToBeScrolled;
    }

    public void setMyFeedsToBeScrolled(boolean myFeedsToBeScrolled) {
        isMyFeedsToBeScrolled = myFeedsToBeScrolled;
    }

    /**
     * All of these start false, including bTempVideoMockData, isLoginLaunch and
     * isFromComposeMessage, whose accessors appear earlier.
     */
    private boolean isFacilityFeedsToBeScrolled= false;
    private boolean isFavFeedsToBeScrolled = false;
    private boolean isMyFeedsToBeScrolled = false;
    private boolean bTempVideoMockData = false;
    private boolean isLoginLaunch = false;
    private boolean isFromComposeMessage = false;


    /**
     * A lighter reset than clearUserDetails. It blanks only the login and name preferences and
     * resets the tab and screen names, but leaves the stored fetch times and all cached data in
     * place and does not navigate.
     */
    public void clearUserDetailsLogin(SharedPreferenceData_ sharedPreferenceData)
    {
        if(sharedPreferenceData != null)
        {
            sharedPreferenceData.isLoggedIn().put(false);

            sharedPreferenceData.firstName().put("");
            sharedPreferenceData.lastName().put("");
            sharedPreferenceData.sessionId().put("");
            sharedPreferenceData.userId().put("");

            // Clear the default tab selection in navigation bar
            SharedInstance.getInstance().setTabPosition(0);

            // Passing an empty string and passing null (as on the next line) end in the same
            // stored value, because both setters map null to "".
            SharedInstance.getInstance().setForegroundScreenName("");

            SharedInstance.getInstance().setFromScreen(null);
        }

        // This call sits outside the null check, so jobs are cancelled even when no preferences
        // are passed.
        FNSApplication.getInstance().clearAllJobsAndSchedules();
    }

    /**
     * Both start empty, and their setters never store null, so the getters always return a
     * non-null string.
     */
    private String foregroundScreenName = "";
    private String fromScreen ="";

    /**
     * Maps null to "", so getforegroundScreenName returns "" rather than null and callers can
     * compare it without a null check.
     */
    public void setForegroundScreenName(String foregroundScreenName) {
        if(foregroundScreenName == null)
        {
            this.foregroundScreenName = "";
        }
        else
        {
            this.foregroundScreenName = foregroundScreenName;
        }
    }

    public String getforegroundScreenName() {
        return foregroundScreenName;
    }

    public String getFromScreen() {
        return fromScreen;
    }

    /**
     * Uses the same null-to-empty rule as setForegroundScreenName; clearUserDetailsLogin depends
     * on this when it passes null.
     */
    public void setFromScreen(String fromScreen) {
        if(fromScreen == null)
        {
            this.fromScreen = "";
        }
        else
        {
            this.fromScreen = fromScreen;
        }
    }

    public boolean isFromComposeMessage() {
        return isFromComposeMessage;
    }

    public void setFromComposeMessage(boolean fromComposeMessage) {
        isFromComposeMessage = fromComposeMessage;
    }

    private boolean isMediaClicked = false;

    public boolean isMediaClicked() {
        return isMediaClicked;
    }

    public void setMediaClicked(boolean mediaClicked) {
        isMediaClicked = mediaClicked;
    }

    public String getInitialConvMsgNonDBJobId() {
        return InitialConvMsgNonDBJobId;
    }

    public void setInitialConvMsgNonDBJobId(String initialConvMsgNonDBJobId) {
        InitialConvMsgNonDBJobId = initialConvMsgNonDBJobId;
    }

    /**
     * An object, kept apart from the boolean feedFavPropertyChanged; the two are set and read
     * through different accessors.
     */
    private FeedPropertyChanged feedFavPropertyChange;

    public void setFeedFavPropertyChange(FeedPropertyChanged feedFavPropertyChange) {
        this.feedFavPropertyChange = feedFavPropertyChange;
    }

    public FeedPropertyChanged getFeedFavPropertyChange() {
        return feedFavPropertyChange;
    }

    /**
     * Reads the public bnbFeedsCall field declared near the top, which starts false.
     */
    public boolean isBnbFeedsCall() {
        return bnbFeedsCall;
    }

    public void setBnbFeedsCall(boolean bnbFeedsCall) {
        this.bnbFeedsCall = bnbFeedsCall;
    }
}
