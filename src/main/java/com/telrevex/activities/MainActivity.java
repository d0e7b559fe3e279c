/*
 * Drives the app's back-end calls from one Android screen. On creation it starts a background
 * login and, if a conversation list is already cached, deletes the first conversation's group.
 * Most action methods wrap one call on an injected event bean (login, feeds, programs, profile,
 * messages, videos) in @Background, catch its exceptions and mostly just print them, showing an
 * alert only for some failures. Results are left in the SharedInstance singleton, where later
 * calls read them. Longer work is queued on the application's sync manager, and its outcome
 * arrives as EventBus events, which the @Subscribe methods receive only between onStart and
 * onStop.
 */
package com.telrevex.activities;

import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.telrevex.R;
import com.telrevex.appevents.ConvAndMessagesEvents;
import com.telrevex.appevents.GroupGREvents;
import com.telrevex.appevents.PostMessageGREvents;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.FeedEvents;
import com.telrevex.businessevents.LoginEvents;
import com.telrevex.businessevents.MessageEvents;
import com.telrevex.businessevents.MyProfileEvents;
import com.telrevex.businessevents.ProfileEvents;
import com.telrevex.businessevents.ProgramsEvents;
import com.telrevex.businessevents.VideosEvents;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.InputEmptyOrNullException;
import com.telrevex.exceptions.LoginUnsuccessfulException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.exceptions.TouchUnsuccessfulException;
import com.telrevex.models.ChangePasswd;
import com.telrevex.models.ChangeProfileData;
import com.telrevex.models.Comment;
import com.telrevex.models.CommentRequest;
import com.telrevex.models.FeedsUser;
import com.telrevex.models.ForgotPasswd;
import com.telrevex.models.Lead;
import com.telrevex.models.Login;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.MessageMedia;
import com.telrevex.models.Messages.Messages;
import com.telrevex.models.MyPost;
import com.telrevex.models.Notification;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.converter.HttpMessageConversionException;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity
{
    private static final String TAG = MainActivity.class.getSimpleName();

    @Bean
    FeedEvents feedsEvents;
    private Constants.LoginEnum loginEnum;
    @Bean
    LoginEvents loginEvents;
    @Bean
    ProgramsEvents programEvents;
    @Bean
    ProfileEvents profileEvents;
    @Bean
    MyProfileEvents myProfileEvents;

    @Bean
    MessageEvents msgEvents;
    /**
     * The database manager is handed to the sync manager and to SharedInstance before work that
     * uses them, and is read directly when messages must come from local storage.
     */
    @Bean
    OrmLiteDBManager dbManager;
    @Bean
    VideosEvents videosEvents;
    private ProgressDialog progressDialog;
    /**
     * Generated preference accessor; it is used here only to pass to the session-expired dialog
     * helper.
     */
    @Pref
    SharedPreferenceData_ sharedPreferenceData;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        login("demo.user@mail.example", "PASSWORD_PLACEHOLDER");
        MessageConversations objMasterConversations = SharedInstance.getInstance().getMasterObjectConversations();
        // Null checks run from outside in: a missing master object, a null list and an empty list
        // all skip the delete, and only the first conversation (index 0) is ever removed.
        if (objMasterConversations != null && objMasterConversations.getConversations() != null && !objMasterConversations.getConversations().isEmpty()) {
            String groupId1= objMasterConversations.getConversations().get(0).getId();
            deleteGroup(groupId1);
        }
    }

    // # Login called First
    @Background
    void login(String user, String password)
    {
        // Runs on a background thread. Only a SUCCESSFUL result with login details reporting
        // logged in goes on to publish the feed bean and queue a feed fetch; any other result
        // falls through silently.
        Login postData = new Login(user, password);
        postData.setUser(user);
        postData.setPassword(password);
        try 
        {
            // The result goes to a local that hides the loginEnum field, so the field itself is
            // left unchanged by a login.
            Constants.LoginEnum loginEnum = loginEvents.login(postData);
            if (loginEnum == Constants.LoginEnum.SUCCESSFUL)
            {
                if (SharedInstance.getInstance().getLoginDetails().isLoggedIn() == true)
                {
                    // The feed bean is stored in the singleton before the feed fetch is queued, so
                    // code that reads it from SharedInstance finds it already set.
                    SharedInstance.getInstance().setFeedEvents(feedsEvents);
                    SharedInstance.getInstance().setLoginLaunch(true);
                    Log.i(SharedInstance.getTag(), "isLoginLaunch = "+SharedInstance.getInstance().isLoginLaunch());
                    // The flag was set to true on the line above, so this branch is taken on every
                    // successful login and the feed fetch is always queued.
                    if(SharedInstance.getInstance().isLoginLaunch())
                    {
                        Log.i(SharedInstance.getTag(), "if(SharedInstance.getInstance().isLoginLaunch())");
                        FNSApplication.getInstance().getSyncManager().queueGetFeeds();
                    }
                }
            }
        } 
        catch (LoginUnsuccessfulException e) 
        {
            showAlertDialog(e.getMessage());
            e.printStackTrace();
        } 
        catch (DataNullException e)
        {
            e.printStackTrace();
        } 
        catch (HeadersNullException e) 
        {
            e.printStackTrace();
        } 
        catch (TouchUnsuccessfulException e) 
        {
            e.printStackTrace();
        } 
        catch (InputEmptyOrNullException e)
        {
            e.printStackTrace();
        } 
        catch (NoNetConnectionException e)
        {
            showAlertDialog(e.getMessage());
            e.printStackTrace();
        }
    }

    void forgotPasword(String user)
    {
        ForgotPasswd postData = new ForgotPasswd();
        postData.setUser(user);
        try 
        {
            loginEvents.forgotPassword(postData);
        } 
        catch (DataNullException e)
        {
            e.printStackTrace();
        } 
        catch (HeadersNullException e)
        {
            e.printStackTrace();
        } 
        catch (InputEmptyOrNullException e)
        {
            e.printStackTrace();
        } 
        catch (NoNetConnectionException e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Also runs on the caller's thread. The same newPassword fills both the new and the confirm
     * fields, so the request's confirmation always matches.
     */
    void changePasword(String oldPassword,String newPassword)
    {
        ChangePasswd postData = new ChangePasswd();
        postData.setNewPassword(newPassword);
        postData.setConfirmPassword(newPassword);
        try 
        {
            loginEvents.changePassword(postData);
        } 
        catch (DataNullException e) 
        {
            e.printStackTrace();
        } 
        catch (HeadersNullException e) 
        {
            e.printStackTrace();
        } 
        catch (InputEmptyOrNullException e) 
        {
            e.printStackTrace();
        } 
        catch (NoNetConnectionException e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Packs the four contact fields into a Lead and submits it through the login bean on a
     * background thread. Failures are only printed.
     */
    @Background
    void joinUs(String firstName, String lastName,String email,String contactNo)
    {
        Lead postData = new Lead();
        postData.setFirstName(firstName);
        postData.setLastName(lastName);
        postData.setEmail(email);
        postData.setContactNo(contactNo);
        try 
        {
            loginEvents.joinUs(postData);
        } 
        catch (DataNullException e)
        {
            e.printStackTrace();
        } 
        catch (HeadersNullException e)
        {
            e.printStackTrace();
        } 
        catch (InputEmptyOrNullException e)
        {
            e.printStackTrace();
        } 
        catch (NoNetConnectionException e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Page number and size travel as strings, and the bSearch flag tells the bean whether the
     * first argument is a search term or a tag id. HttpMessageConversionException, from Spring's
     * HTTP message conversion, is the only failure shown, as a localized prefix followed by the
     * exception message.
     */
    @Background
    void getVideos(String searchOrTagId,String pageNo,String pageSize,boolean bSearch)
    {
        try {
            videosEvents.getVideos(searchOrTagId,pageNo,pageSize,bSearch);
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs on the caller's thread and passes null as the second argument to the tag lookup. Only a
     * missing connection and a number-format error are caught.
     */
    void getVideoTagsById(String tagId)
    {
        try {
            videosEvents.getVideoTagsById(tagId,null);
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Background
    void getPrograms(String startDate,String endDate,String programType)
    {
        // Starts at DATANULL so that the log line after the try still prints a value when any
        // exception is caught before the bean returns. For example, with no connection the log
        // shows DATANULL.
        Constants.ProgramsEnum programsEnum = Constants.ProgramsEnum.DATANULL;

        try {
            programsEnum = programEvents.getFNSPrograms(startDate,endDate,programType,0);
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
        FNSLogger.i("MainActivity", programsEnum.toString());
    }

    /**
     * Same pattern as getPrograms: the enum defaults to DATANULL, and only the final log shows the
     * outcome.
     */
    @Background
    void getProfile(String userId)
    {
        Constants.ProfileEnum profileEnum = Constants.ProfileEnum.DATANULL;

        try{
            profileEnum = profileEvents.getProfile(userId);
        }catch (DataNullException e){
            e.printStackTrace();
        }catch (HeadersNullException e){
            e.printStackTrace();
        }catch (NoNetConnectionException e){
            e.printStackTrace();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        FNSLogger.i("MainActivity",profileEnum.toString());
    }

    /**
     * Runs on the caller's thread. The roles result is not read here; a conversion failure is the
     * only case shown to the user.
     */
    void getActiveRoles()
    {
        try{
            myProfileEvents.getActiveRoles();
        }catch (DataNullException e){
            e.printStackTrace();
        }catch (HeadersNullException e){
            e.printStackTrace();
        }catch (NoNetConnectionException e){
            e.printStackTrace();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * On SUCCESS, the users are read back from SharedInstance rather than from a return value, so
     * this depends on the bean having stored the roles list before it returns SUCCESS. Each user's
     * first and last name is logged.
     */
    void getRolesUser(String query,String roleId)
    {
        try{
            Constants.RolesEnum profileEnum = myProfileEvents.getRolesUser(query,roleId);
            if(profileEnum == Constants.RolesEnum.SUCCESS){
                for(FeedsUser roles : SharedInstance.getInstance().getRolesUser().getUsers()){
                    FNSLogger.i(SharedInstance.getTag(),roles.getFirstName()+"--"+roles.getLastName());
                }
            }
        }catch (DataNullException e){
            e.printStackTrace();
        }catch (HeadersNullException e){
            e.printStackTrace();
        }catch (NoNetConnectionException e){
            e.printStackTrace();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * Defaults to DATANULL like the other profile calls, so a caught failure is still logged as
     * DATANULL.
     */
    @Background
    void getUserImage(String userId)
    {
        Constants.ProfileImageEnum profileEnum = Constants.ProfileImageEnum.DATANULL;
        try{
            profileEnum = profileEvents.getProfileImage(userId);
        }catch (DataNullException e){
            e.printStackTrace();

        }catch (HeadersNullException e){
            e.printStackTrace();
        }catch (NoNetConnectionException e){
            e.printStackTrace();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        FNSLogger.i("MainActivity",profileEnum.toString());
    }

    /**
     * Builds the request inside the try, so a failure while filling it is caught along with the
     * network and conversion failures.
     */
    @Background
    void ChangeProfile(String myInterest,String successStories)
    {
        Constants.ChangeProfileEnum profileEnum = Constants.ChangeProfileEnum.DATANULL;
        try{
            ChangeProfileData postData = new ChangeProfileData();
            postData.setMyInterest(myInterest);
            postData.setSuccessStory(successStories);
            profileEnum = profileEvents.changeProfileData(postData);
        }catch (DataNullException e){
            e.printStackTrace();
        }catch (HeadersNullException e){
            e.printStackTrace();
        }catch (NoNetConnectionException e){
            e.printStackTrace();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }

        FNSLogger.i("MainActivity",profileEnum.toString());
    }

    /**
     * Logs out through the login bean on a background thread. Only a conversion failure produces
     * an alert.
     */
    @Background
    void logOut()
    {
        try{
            loginEvents.logOut();
        }catch (DataNullException e){
            e.printStackTrace();
        }catch (HeadersNullException e){
            e.printStackTrace();
        }catch (InputEmptyOrNullException e){
            e.printStackTrace();
        }catch (NoNetConnectionException e){
            e.printStackTrace();
        }catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fetches the notification setting; whatever the bean stores is not read here.
     */
    @Background
    void getNotificationSetting()
    {
        try{
            loginEvents.getNotificationStatus();
        }catch (DataNullException e){
            e.printStackTrace();
        }catch (HeadersNullException e){
            e.printStackTrace();
        }catch (InputEmptyOrNullException e){
            e.printStackTrace();
        }catch (NoNetConnectionException e){
            e.printStackTrace();
        }catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The int status is wrapped in a Notification request as given; this method applies no range
     * check.
     */
    @Background
    void changeNotificationSetting(int status)
    {
        try{
            Notification postData = new Notification(status);
            loginEvents.changeNotificationStatus(postData);
        }catch (DataNullException e){
            e.printStackTrace();
        }catch (HeadersNullException e){
            e.printStackTrace();
        }catch (InputEmptyOrNullException e){
            e.printStackTrace();
        }catch (NoNetConnectionException e){
            e.printStackTrace();
        }catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Passes the caller's page number straight through, unlike getFaciltyFeeds, which takes the
     * page from SharedInstance.
     */
    @Background
    void getFeeds(int pageNo,int pageSize,String query,int direction,boolean isFav)
    {
        try {
            feedsEvents.getFacilityFeeds(pageNo,pageSize,query,direction,isFav,false,false,false);
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        }
    }

    /**
     * On SUCCESS, the comments are read from SharedInstance's stored feed comments, and each
     * comment's content is logged.
     */
    @Background
    void getFeedsComments(int feedId,int pageNo,int pageSize)
    {
        try {
            Constants.FeedsEnum feedsEnum = feedsEvents.getFeedsComments(feedId,pageNo,pageSize);
            if(feedsEnum == Constants.FeedsEnum.SUCCESS){
                for(Comment comments :SharedInstance.getInstance().getFeedsComments().getComments()){
                    FNSLogger.i(SharedInstance.getTag(),comments.getContent());
                }
            }
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a fixed comment text to the given feed, then logs the result enum's name.
     */
    @Background
    void postFeedComment(int feedId)
    {
        try {
            CommentRequest postData = new CommentRequest();
            postData.setContent("This is a test comment.");
            Constants.FeedsEnum feedsEnum = feedsEvents.postFeedComment(feedId, postData);
            FNSLogger.i("FeedsComment", feedsEnum.name() + "---");
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        } catch (InputEmptyOrNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page number comes from SharedInstance's current page. On PENDING the shared page is
     * advanced and exactly one more page is fetched: for example, page 1 returns PENDING, the page
     * becomes 2, and page 2 is fetched without checking its result.
     */
    @Background
    void getFaciltyFeeds(int pageNo,int pageSize,String query,int direction,boolean isFav)
    {
        try {
            Constants.FeedsEnum feedsEnum = feedsEvents.getFacilityFeeds(SharedInstance.getInstance().getCurrentPageNo(),pageSize,query,direction,isFav,false,false,false);
            if(feedsEnum == Constants.FeedsEnum.PENDING){
                SharedInstance.getInstance().setCurrentPageNo(SharedInstance.getInstance().getCurrentPageNo()+1);
                feedsEvents.getFacilityFeeds(SharedInstance.getInstance().getCurrentPageNo(),pageSize,query,direction,isFav,false,false,false);
            }
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches from the shared current page and logs every post in the shared master list after
     * each fetch. On PENDING it advances the page and calls itself again.
     */
    @Background
    void getMyFeeds(int pageNo,int pageSize,int duration)
    {
        try {
            Constants.FeedsEnum feedsEnum = feedsEvents.getMyFeeds(SharedInstance.getInstance().getCurrentPageNo(),pageSize,1,false,false,false);
            for(MyPost myPost: SharedInstance.getInstance().getMasterlistMyFeedsData().getPosts()){
                FNSLogger.i("Posts",myPost.getId()+"---"+myPost.getModifiedOn());
            }
            if(feedsEnum == Constants.FeedsEnum.PENDING){
                SharedInstance.getInstance().setCurrentPageNo(SharedInstance.getInstance().getCurrentPageNo()+1);
                // This call dispatches to the generated override, so it schedules a fresh
                // background task instead of nesting on the stack. For example, page 3 returning
                // PENDING sets the page to 4 and queues another pass; paging stops at the first
                // result that is not PENDING.
                getMyFeeds(pageNo,pageSize,duration);
            }
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the facility list through the feed bean; failures are only printed.
     */
    @Background
    void getFacilities()
    {
        try {
            feedsEvents.getFacilities();
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        }
    }

    @Background
    void getConversationsAndMessage(String startFrom)
    {

        // The database manager is given to the sync manager before the fetch is queued, so the
        // queued work has it when it runs. The queued result comes back as a ConvAndMessagesEvents
        // event.
        FNSApplication.getInstance().getSyncManager().setOrmLiteDBManager(dbManager);
        FNSLogger.i(SharedInstance.getTag(),"Message Algorthim :: Call 1");
        FNSApplication.getInstance().getSyncManager().queueGetConversationsAndMessages(false, startFrom, null);
    }

    /**
     * EventBus picks this handler by its ConvAndMessagesEvents parameter type. On SUCCESS while
     * online, it logs the conversations and messages held in SharedInstance.
     */
    @Subscribe
    public void receiveMsgEvent(ConvAndMessagesEvents messagesGREvents) {
        FNSLogger.i("Conversation", messagesGREvents.getMessageEnum()+"--EventReceived-");
        if (messagesGREvents.getMessageEnum() == Constants.MessageEnum.SUCCESS) {
            if (Utilities.checkInternetConnection(this)) {
                MessageConversations objectConversations = SharedInstance.getInstance().getMasterObjectConversations();
                Messages objMessages = SharedInstance.getInstance().getMasterObjectMessages();
                for (Conversation conversation : objectConversations.getConversations()) {

                    FNSLogger.i("Conversation", conversation.getId() + "<--->" + conversation.getName());

                }
                for (Message message : objMessages.getMessages()) {
                    FNSLogger.i("Conversation", message.getId() + "<--MSG-->" + message.getMsg());
                }
            } else if (messagesGREvents.getMessageEnum() != Constants.MessageEnum.DATANULL) {
                if (messagesGREvents.getMessageEnum() == Constants.MessageEnum.NOINTERNET) {
                    try {
                        // Reads the stored conversations and messages; an SQLException is printed
                        // and ends the logging.
                        List<Conversation> conversationList = dbManager.getAllConversations();
                        List<Message> messageList = dbManager.getAllMessage();

                        for (Conversation conversation : conversationList) {

                            FNSLogger.i("Conversation", conversation.getId() + "<--->" + conversation.getName());

                        }
                        for (Message message : messageList) {
                            FNSLogger.i("Conversation", message.getId() + "<--MSG-->" + message.getMsg());
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        List<Conversation> conversationList = dbManager.getAllConversations();
                        List<Message> messageList = dbManager.getAllMessage();

                        for (Conversation conversation : conversationList) {

                            FNSLogger.i("Conversation", conversation.getId() + "<--->" + conversation.getName());

                        }
                        for (Message message : messageList) {
                            FNSLogger.i("Conversation", message.getId() + "<--MSG-->" + message.getMsg());
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }
            }

        } else if (messagesGREvents.getMessageEnum() == Constants.MessageEnum.SESSION_EXPIRED) {
            // The session-expired dialog is shown only while login details are still present in
            // SharedInstance.
            if (SharedInstance.getInstance().getLoginDetails() != null) {
                String errorMsg = getResources().getString(R.string.error_sessionExpired);
                showAlertDialogSessionExpired(errorMsg);
            }
        } else if (messagesGREvents.getMessageEnum() == Constants.MessageEnum.UNAUTHORIZED_ACCESS) {
        } else if (messagesGREvents.getMessageEnum() == Constants.MessageEnum.UNKNOWN_SERVER_ERROR) {
        }
    }
    /**
     * Receives group creation results from the bus and only logs the enum.
     */
    @Subscribe
    public void receiveGroupEvent(GroupGREvents groupGREvents) {
        FNSLogger.i("GroupCreation", groupGREvents.getMessageEnum()+"--EventReceived-");
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop are paired so the activity is registered
        // only while started. EventBus rejects a second registration of the same subscriber, so
        // this pairing also keeps it from being registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On PENDING it schedules itself again through the generated override with a page size of 50,
     * whatever size was first asked for. For example, getMessages(20, …) returning PENDING
     * continues with 50 until a result other than PENDING arrives.
     */
    @Background
    void getMessages(int pageSize,int direction, String conversationId)
    {
        try{
            Constants.MessageEnum messagesEnum = msgEvents.getMessages(pageSize,direction,conversationId,false,true);
            // Only SESSION_EXPIRED has an effect among the other results, and the dialog opens
            // only if login details exist.
            if (messagesEnum == Constants.MessageEnum.PENDING) {
                getMessages(50,direction,conversationId);
            }
            else if (messagesEnum == Constants.MessageEnum.UNAUTHORIZED_ACCESS) {
            }
            else if (messagesEnum == Constants.MessageEnum.SESSION_EXPIRED) {
                if (SharedInstance.getInstance().getLoginDetails() != null) {
                    String errorMsg = getResources().getString(R.string.error_sessionExpired);
                    showAlertDialogSessionExpired(errorMsg);
                }
            }
            else if (messagesEnum == Constants.MessageEnum.UNKNOWN_SERVER_ERROR) {
            }

        } catch (DataNullException e){
            e.printStackTrace();
        } catch (HeadersNullException e){
            e.printStackTrace();
        }

    }

    /**
     * First loads messages directly through the message bean on this background thread, then
     * queues the previous-page fetch on the sync manager with the same arguments.
     */
    @Background
    public void getPreviousMessages(int pageSize,int direction, String conversationId)
    {
        msgEvents.getAllMessages(pageSize, direction, conversationId);
        FNSApplication.getInstance().getSyncManager().queueGetPreviousMessages(true, pageSize, direction, conversationId);
    }

    /**
     * Same sequence as getPreviousMessages, but it queues the next-page fetch instead.
     */
    @Background
    public void getNextMessages(int pageSize,int direction, String conversationId)
    {
        msgEvents.getAllMessages(pageSize, direction, conversationId);
        FNSApplication.getInstance().getSyncManager().queueGetNextMessages(true, pageSize, direction, conversationId);
    }

    @Background
    void getAllMessages(int pageSize,int direction, String conversationId)
    {
        try
        {
            Constants.MessageEnum messagesEnum = msgEvents.getMessages(pageSize,direction,conversationId,false,true);
            // A PENDING result schedules a new pass with page size 50. The checks below start with
            // a plain if, so they still run for PENDING, though none of them matches it.
            if (messagesEnum == Constants.MessageEnum.PENDING)
            {
                getAllMessages(50,direction,conversationId);
            }
            if (messagesEnum == Constants.MessageEnum.UNAUTHORIZED_ACCESS)
            {
            }
            else if (messagesEnum == Constants.MessageEnum.SESSION_EXPIRED)
            {
                String errorMsg = getResources().getString(R.string.error_sessionExpired);
                showAlertDialogSessionExpired(errorMsg);
            }
            else if (messagesEnum == Constants.MessageEnum.UNKNOWN_SERVER_ERROR)
            {
            }
        }
        catch (DataNullException e)
        {
            e.printStackTrace();
        }
        catch (HeadersNullException e)
        {
            e.printStackTrace();
        }
        catch(HttpMessageConversionException e)
        {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds one local message and chooses its kind in this order: plain text (non-empty text with
     * no bitmap, bitmap path or video path), then the video JSON object, then a bitmap, then a
     * video path. If none matches, for example only a bitmap path with a null bitmap, message
     * stays null and nothing is stored or sent.
     */
    void postMessage(String userId,String conversationId,String msgString,Bitmap bitmap,String bitmapFilePath,String videoFilePath,JSONObject vimeoVideoObject)
    {
        Message message = null;
        if (msgString != null && msgString.length() > 0 && bitmap == null && bitmapFilePath == null && videoFilePath == null)
        {
            message = new Message();
            message.setMsg(msgString);

        }
        else if (vimeoVideoObject != null)
        {
            message = new Message();
            message.setMsg(msgString);
            MessageMedia media = new MessageMedia();

            try {
                // Reads the "VideoUrl" and "ThumbnailUrl" keys as strings. If either key is
                // missing, a JSONException returns early, before anything is written to the
                // database or the shared list.
                media.setUrl(String.valueOf(vimeoVideoObject.get("VideoUrl")));
                media.setThumbnail(String.valueOf(vimeoVideoObject.get("ThumbnailUrl")));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            message.setMedia(media);
            message.setMsg(msgString);

        }
        else if (bitmap != null)
        {
            message = new Message();
            MessageMedia media = new MessageMedia();

            // The media URL is set to the local file path, not to a remote address; the bitmap
            // itself goes to the queue separately.
            media.setUrl(bitmapFilePath);

            message.setMedia(media);
            message.setMsg(msgString);

        }
        else if (videoFilePath != null)
        {
            message = new Message();
            MessageMedia media = new MessageMedia();

            media.setUrl(videoFilePath);

            message.setMedia(media);

        }
        if(message != null)
        {
            message.setConversationId(conversationId);
            // The id is the decimal text of a random double in [0,1). It marks the unposted
            // message in the database and in the shared list, and the same id is passed on with
            // the queued post.
            String msgId = String.valueOf(Math.random());
            message.setId(msgId);
            message.setPosted(false);
            try
            {
                // The singleton gets the database manager before the unposted row is written. An
                // SQLException is printed, and the message is still added to the list and queued.
                SharedInstance.getInstance().setDBManager(dbManager);
                dbManager.addUnPostedMsgToDB(message);
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
            if (SharedInstance.getInstance() != null)
            {
                Messages messages = SharedInstance.getInstance().getMasterObjectMessages();
                if(messages == null)
                {
                    messages = new Messages();
                    List<Message> msgList = new ArrayList<Message>();
                    messages.setMessages(msgList);
                }
                // Inserting at index 0 puts the new message at the front of the shared list. If no
                // list exists yet, an empty one is created first, so the first message sent still
                // lands in it.
                messages.getMessages().add(0,message);
                SharedInstance.getInstance().setMasterObjectMessages(messages);
            }
            // The same tests as above pick the queue: text goes to postTextMessage; a bitmap goes
            // to postBitmap with its file path; a video path goes to postVideo. Each of these runs
            // in the background and only queues work on the sync manager.
            if (msgString != null && msgString.length() > 0 && bitmap == null && bitmapFilePath == null && videoFilePath == null)
            {
                postTextMessage(userId,msgId,conversationId,msgString);
            }
            else if(vimeoVideoObject != null)
            {
            }
            else if(bitmap != null)
            {
                postBitmap(userId,msgId,msgString,conversationId, bitmap, bitmapFilePath);

            }
            else if (videoFilePath != null)
            {
                postVideo(userId,msgId,msgString,conversationId, videoFilePath);

            }

        }
    }

    /**
     * Forwards the message fields, video URL and thumbnail to the sync manager's queue.
     */
    private void postVimeoMessage(String userId,String msgId, String conversationId, String msgString, String vimeourl, String vimroThumb)
    {
        FNSApplication.getInstance().getSyncManager().queueVimeoMessage(userId,msgId, conversationId, msgString, vimeourl, vimroThumb);
    }

    /**
     * Queues the text post with the local message id, so the post carries the same id as the
     * stored unposted row.
     */
    @Background
    void postTextMessage(String userId,String msgId, String conversationId, String message)
    {
        FNSApplication.getInstance().getSyncManager().queuePostMessage(userId,msgId, conversationId, message);
    }

    /**
     * Passes the Bitmap object itself to the queue along with its file path and optional caption
     * text.
     */
    @Background
    void postBitmap(String userId,String msgId,String msgText, String conversationId,Bitmap bitmap, String filePath){

        FNSApplication.getInstance().getSyncManager().queuePostPhoto(userId,msgId,msgText, conversationId, bitmap, filePath);

    }

    /**
     * Queues the video file path along with the local message id and optional caption text.
     */
    @Background
    void postVideo(String userId,String msgId,String msgText, String conversationId, String filePath){

        FNSApplication.getInstance().getSyncManager().queuePostVideo(userId,msgId,msgText, conversationId, filePath);

    }

    /**
     * Overloads the earlier handler by parameter type: EventBus routes PostMessageGREvents here
     * and ConvAndMessagesEvents to the other method. Only SESSION_EXPIRED has an effect.
     */
    @Subscribe
    public void receiveMsgEvent(PostMessageGREvents postmessageGREvents)
    {
        FNSLogger.i("PostMsg", postmessageGREvents.getMessageEnum()+"--EventReceived-");

        if (postmessageGREvents.getMessageEnum() == Constants.MessageEnum.SESSION_EXPIRED)
        {
            if(SharedInstance.getInstance().getLoginDetails() != null)
            {
                String errorMsg = getResources().getString(R.string.error_sessionExpired);
                showAlertDialogSessionExpired(errorMsg);
            }
        }
        else if (postmessageGREvents.getMessageEnum() == Constants.MessageEnum.UNAUTHORIZED_ACCESS)
        {
        }
        else if (postmessageGREvents.getMessageEnum() == Constants.MessageEnum.UNKNOWN_SERVER_ERROR)
        {
        }
    }

    /**
     * Returns null when the asset cannot be opened. BitmapFactory.decodeStream also returns null
     * for data it cannot decode. A failure while closing the stream is printed, and the decoded
     * bitmap is still returned.
     */
    public Bitmap getBitmapFromAssets(String fileName)
    {
        AssetManager assetManager = getAssets();

        InputStream istr = null;
        try
        {
            istr = assetManager.open(fileName);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try
        {
            istr.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * REUSE runs the body directly if the caller is already on the UI thread and posts it there
     * otherwise. Any showing progress dialog is dismissed first so it does not sit under the
     * session alert.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialogSessionExpired(String errorMsg)
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        Utilities.showAlertDialogSession(MainActivity.this, "", errorMsg , "902",sharedPreferenceData);
    }

    /**
     * Passes the group description string to the message bean unchanged; only a conversion failure
     * is shown to the user.
     */
    @Background
    void createOrUpdateGroup(String groupObject)
    {
        try {
            msgEvents.CreateOrUpdateMessageGroup(groupObject);
        } catch (DataNullException e) {
            e.printStackTrace();
        } catch (HeadersNullException e) {
            e.printStackTrace();
        } catch (NoNetConnectionException e) {
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fetches one group's details and logs the resulting enum together with the shared tag.
     */
    @Background
    public void getGroupDetails(String groupId)
    {
        try
        {

            Constants.MessageEnum messageEnum = msgEvents.getGroupDetails(groupId);
            FNSLogger.i(SharedInstance.getTag(), "getGroupDetails :: " + messageEnum);
        }
        catch (DataNullException e)
        {
            e.printStackTrace();
        }
        catch (HeadersNullException e)
        {
            e.printStackTrace();
        }
        catch (NoNetConnectionException e)
        {
            e.printStackTrace();
        }
        catch (HttpMessageConversionException e)
        {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate with the first cached conversation's id. The outcome is only logged;
     * the shared conversation list is not changed here.
     */
    @Background
    void deleteGroup(String groupId)
    {
        try
        {
            Constants.MessageEnum messageEnum = msgEvents.deleteMessagingGroup(groupId);
            FNSLogger.i(SharedInstance.getTag(), "deleteGroup :: " + messageEnum);
        }
        catch (DataNullException e)
        {
            e.printStackTrace();
        }
        catch (HeadersNullException e)
        {
            e.printStackTrace();
        }
        catch (NoNetConnectionException e)
        {
            e.printStackTrace();
        }
        catch (HttpMessageConversionException e) {
            showAlertDialog(getResources().getString(R.string.http_msg_converter_exception) + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(String errorMsg)
    {
        Utilities.showAlertDialog(MainActivity.this, "", errorMsg);
    }
}
