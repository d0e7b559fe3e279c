/*
 * Queues background network work for feeds, comments, conversations, messages and groups onto one
 * birbit JobManager, and registers a periodic Play Services task for message sync. Each queue
 * method builds a GetFeedsJob, MessagesJob or GroupJob and passes it to addJobInBackground.
 * Through Params it sets the job's priority, whether it needs a network, whether it is persisted,
 * and its group and single-instance keys. The jobManager field is shared by every method.
 * configureJobManager or setJobManager must run before the others use it; queueGetFeeds alone
 * creates it on demand. Session ids and cached feed lists are read from the SharedInstance
 * singleton when a job is enqueued, not when it runs.
 */
package com.telrevex.services;

import android.app.job.JobScheduler;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.telrevex.application.FNSApplication;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

@EBean
public class SyncManager {

    /**
     * Tags that identify periodic GcmNetworkManager tasks; a task scheduled with a tag is later
     * addressed by that same string.
     */
    public static final String TASK_MESSAGES 		= "TaskMessages";
    public static final String TASK_CONVERSATIONS 	= "TaskConversations";
    public static final String TASK_FNSFEED 		= "TaskFNSFeed";
	private static final String TASK_NOTIFICATIONS 	= "TaskNotifications";
    public static final String TASK_FAVFEED     	= "TaskFavFeed";
    public static final String TASK_MYFEED 			= "TaskMyFeed";

    
	JobScheduler jobScheduler;
	OrmLiteDBManager ormLiteDBManager;

	/**
	 * Shared queue behind every queue method. It is null until configureJobManager or
	 * setJobManager runs, and the methods other than queueGetFeeds dereference it directly.
	 */
	JobManager jobManager;
	private static int kJobId = 0;
	
    /**
     * Cached periodic task objects. setFeedsAndMessagesSchedule builds MessagesTask once and
     * reuses it on later calls.
     */
    private PeriodicTask FNSFeedsTask = null;
    private PeriodicTask FavFeedsTask = null;
    private PeriodicTask MyFeedsTask = null;
    private PeriodicTask MessagesTask = null;
    private PeriodicTask ConversationsTask = null;
	private PeriodicTask NotificationsTask = null;   
    /**
     * Must be supplied through setmGcmNetworkManager before setFeedsAndMessagesSchedule, which
     * calls schedule on it.
     */
    private GcmNetworkManager mGcmNetworkManager;
    
	
	/**
	 * Scheduled refresh of both feeds. It lazily builds the JobManager from the application
	 * context, then enqueues the main feed with isFav false and the favourites feed with isFav
	 * true, both flagged as scheduled calls.
	 */
	public void queueGetFeeds() {

		FNSLogger.i(SharedInstance.getTag(),"queueGetFeeds()");
		if(jobManager==null){
			configureJobManager(FNSApplication.getInstance().getApplicationContext());
		}
		
		// Both feed requests start at page 0 with a page size of 50 and an empty query.
		queueFNSFeeds(false,false,true,false,false);
		queueFavFeeds(true,false,true,false,false);
	}

	/**
	 * Enqueues the first page, 50 posts, of the FNS feed. The cached master list is checked for
	 * null and emptiness, but both branches queue an identical GetFeedsJob; only the log message
	 * differs.
	 */
	public void queueFNSFeeds(boolean isFav, boolean launchTimeFeed, boolean bScheduledCall,boolean bSelfPost,boolean bNewPost) {

			if (SharedInstance.getInstance().getMasterlistFNSFeedsData() != null
					&& SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts() != null
					&& !SharedInstance.getInstance().getMasterlistFNSFeedsData().getPosts().isEmpty())
			{

			FNSLogger.i(SharedInstance.getTag(),"Feeds list not empty");
			jobManager.addJobInBackground(new GetFeedsJob(0, 50, "", Constants.ScheduleFeedsEnum.FNS,isFav,launchTimeFeed,bScheduledCall,bSelfPost,bNewPost));
		}else {
			FNSLogger.i(SharedInstance.getTag(), "Log.i(SharedInstance.getTag(),if(SharedInstance.getInstance().getListFacilitiesFeedsData().getPosts().isEmpty())");
			jobManager.addJobInBackground(new GetFeedsJob(0, 50, "", Constants.ScheduleFeedsEnum.FNS, isFav, launchTimeFeed, bScheduledCall, bSelfPost, bNewPost));
		}

	}
	
	/**
	 * Same pattern as queueFNSFeeds for the favourites feed, tagged FAV. Both branches enqueue the
	 * same page-0, size-50 job.
	 */
	public void queueFavFeeds(boolean isFav, boolean launchTimeFeed, boolean bScheduledCall,boolean bSelfPost,boolean bNewPost) {

    	if(SharedInstance.getInstance().getMasterlistFavFeeds()!=null &&
				SharedInstance.getInstance().getMasterlistFavFeeds().getPosts()!=null&&
				!SharedInstance.getInstance().getMasterlistFavFeeds().getPosts().isEmpty()){

			FNSLogger.i(SharedInstance.getTag(),"FavFeeds list not empty");
			jobManager.addJobInBackground(new GetFeedsJob(0, 50, "", Constants.ScheduleFeedsEnum.FAV,isFav,launchTimeFeed,bScheduledCall,bSelfPost,bNewPost));
		}else {
			FNSLogger.i(SharedInstance.getTag(), "if(SharedInstance.getInstance().getMasterlistFavFeeds()==null || SharedInstance.getInstance().getMasterlistFavFeeds()");
			jobManager.addJobInBackground(new GetFeedsJob(0, 50, "", Constants.ScheduleFeedsEnum.FAV, isFav, launchTimeFeed, bScheduledCall, bSelfPost, bNewPost));
		}

	}


    /**
     * Pass-through that forwards every argument unchanged to a GetFeedsJob. The scheduleFeedsEnum
     * argument, not the method name, decides which feed is fetched; the five methods that follow
     * behave identically.
     */
    @Background
    public void queueGetNewFeeds(int pageNo, int pageSize, String queryString, Constants.ScheduleFeedsEnum scheduleFeedsEnum,boolean isFav, boolean launchTimeFeeds, boolean bScheduledCall,boolean bSelfPost,boolean bNewPost){
        jobManager.addJobInBackground(new GetFeedsJob(pageNo, pageSize, queryString, scheduleFeedsEnum,isFav,launchTimeFeeds,bScheduledCall,bSelfPost,bNewPost));

    }
	@Background
    public void queueGetPreviousFeeds(int pageNo, int pageSize, String queryString,Constants.ScheduleFeedsEnum scheduleFeedsEnum,boolean isFav, boolean launchTimeFeeds, boolean bScheduledCall,boolean bSelfPost,boolean bNewPost){
        jobManager.addJobInBackground(new GetFeedsJob(pageNo, pageSize, queryString, scheduleFeedsEnum,isFav,launchTimeFeeds,bScheduledCall,bSelfPost,bNewPost));
	}

    @Background
    public void queueGetNewFavFeeds(int pageNo, int pageSize, String queryString, Constants.ScheduleFeedsEnum scheduleFeedsEnum,boolean isFav, boolean launchTimeFeeds, boolean bScheduledCall,boolean bSelfPost,boolean bNewPost){
        jobManager.addJobInBackground(new GetFeedsJob(pageNo, pageSize, queryString, scheduleFeedsEnum,isFav,launchTimeFeeds,bScheduledCall,bSelfPost,bNewPost));

    }
    @Background
    public void queueGetPreviousFavFeeds(int pageNo, int pageSize, String queryString,Constants.ScheduleFeedsEnum scheduleFeedsEnum,boolean isFav, boolean launchTimeFeeds, boolean bScheduledCall,boolean bSelfPost,boolean bNewPost){
        jobManager.addJobInBackground(new GetFeedsJob(pageNo, pageSize, queryString, scheduleFeedsEnum,isFav,launchTimeFeeds,bScheduledCall,bSelfPost,bNewPost));
    }

    @Background
    public void queueGetNewMyFeeds(int pageNo, int pageSize, String queryString, Constants.ScheduleFeedsEnum scheduleFeedsEnum,boolean isFav, boolean launchTimeFeeds, boolean bScheduledCall,boolean bSelfPost,boolean bNewPost){
        jobManager.addJobInBackground(new GetFeedsJob(pageNo, pageSize, queryString, scheduleFeedsEnum,isFav,launchTimeFeeds,bScheduledCall,bSelfPost,bNewPost));

    }
    @Background
    public void queueGetPreviousMyFeeds(int pageNo, int pageSize, String queryString,Constants.ScheduleFeedsEnum scheduleFeedsEnum,boolean isFav, boolean launchTimeFeeds, boolean bScheduledCall,boolean bSelfPost,boolean bNewPost){
        jobManager.addJobInBackground(new GetFeedsJob(pageNo, pageSize, queryString, scheduleFeedsEnum,isFav,launchTimeFeeds,bScheduledCall,bSelfPost,bNewPost));
    }

    /**
     * Uses the four-argument GetFeedsJob constructor, which carries a feedId instead of the query
     * and flag arguments.
     */
    @Background
    public void queueGetFeedComments(int feedId, int pageNo, int pageSize, Constants.ScheduleFeedsEnum scheduleFeedsEnum){
    	jobManager.addJobInBackground(new GetFeedsJob(feedId, pageNo, pageSize, scheduleFeedsEnum));
    }


    /**
     * Returns an empty string when no login details are cached, so callers never receive a null
     * from the null check here.
     */
    public String getSessionId() {

        String sessionId = "";

        if (SharedInstance.getInstance().getLoginDetails() != null) {

            sessionId = SharedInstance.getInstance().getLoginDetails().getSessionId();
        }

        return sessionId;
    }

	/**
	 * Fetches conversations together with messages, priority 1, network required. Grouping by
	 * "conversations" runs it one after another with the other jobs in that group.
	 * singleInstanceBy("conversations") drops a new request while an identical one is still
	 * waiting.
	 */
	public void queueGetConversationsAndMessages(boolean bScheduledCall,String timeStampToSend,String ConversationID) {

		FNSLogger.i(SharedInstance.getTag(), "inside queueGetConversationsAndMessages");

		jobManager.addJobInBackground(new MessagesJob(
				0,
				50, "", "",1,
				ConversationID,
				Constants.MessagesCallEnum.GET_CONVERSATIONS_MESSAGES,
				bScheduledCall,
				new Params(1).requireNetwork().groupBy("conversations").singleInstanceBy("conversations"),
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						SharedInstance.getInstance().getLoginDetails().getSessionId(),
						false
		));
	}

	/**
	 * Initial load of conversations and messages, with page size 10 instead of 50 and no scheduled
	 * flag. It shares the "conversations" group and single-instance key with
	 * queueGetConversationsAndMessages, so the two serialise and de-duplicate against each other.
	 */
	public void queueGetInitialConvAndMessages() {
		FNSLogger.i(SharedInstance.getTag(), "inside queueGetConversationsAndMessages");
		jobManager.addJobInBackground(new MessagesJob(
				0,
				10, "", "",1,
				"",
				Constants.MessagesCallEnum.GET_INITIAL_CONV_MSG,
				false,
				new Params(1).requireNetwork().groupBy("conversations").singleInstanceBy("conversations"),
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false
		));
	}

	/**
	 * Like queueGetInitialConvAndMessages but with page size 1 and the NON_DB call type.
	 */
	public void queueGetInitialConvAndMessagesNonDb() {
		FNSLogger.i(SharedInstance.getTag(), "inside queueGetConversationsAndMessages");
		MessagesJob mjob = new MessagesJob(
				0,
				1, "", "",1,
				"",
				Constants.MessagesCallEnum.GET_INITIAL_CONV_MSG_NON_DB,
				false,
				new Params(1).requireNetwork().groupBy("conversations").singleInstanceBy("conversations"),
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false
		);
		// The job's id is stored before enqueuing, so it is recorded in SharedInstance before the
		// job can start. Other code can then match events against it.
		SharedInstance.getInstance().setInitialConvMsgNonDBJobId(mjob.getId());
		jobManager.addJobInBackground(mjob);
	}

	/**
	 * Conversation list only. Params carry no group or single-instance key, so repeated calls each
	 * queue a job that may run alongside others.
	 */
	public void queueGetConversations(boolean bScheduledCall) {
		jobManager.addJobInBackground(new MessagesJob(
				0,
				50,
				"", "",1,
				"",
				Constants.MessagesCallEnum.GET_CONVERSATIONS,
				bScheduledCall,
				new Params(1).requireNetwork(),
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false
		));
	}

	/**
	 * Messages for one conversation. These jobs share the "conversations" group, so fetches for
	 * different conversations run one at a time. singleInstanceBy(ConversationID) keeps one
	 * waiting fetch per conversation.
	 */
	public void queueGetMessages(boolean bScheduledCall,String ConversationID) {
		FNSLogger.i(SharedInstance.getTag(), "messageModule :: SyncManager queueGetMessages");
		jobManager.addJobInBackground(new MessagesJob(
				0,
				50, "", "",1,
				ConversationID,
				Constants.MessagesCallEnum.GET_MESSAGES,
				bScheduledCall,
				new Params(1).requireNetwork().groupBy("conversations").singleInstanceBy(ConversationID),
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false
		));
	}

	/**
	 * Variant without groupBy, so fetches for different conversations can run concurrently while
	 * each conversation still has at most one waiting job. The caller passes Direction and the
	 * lastJob flag; the other message methods fix these at 1 and false.
	 */
	public void queueGetMessagesParallely(boolean bScheduledCall, String ConversationID, int Direction, boolean lastJob) {
		FNSLogger.i(SharedInstance.getTag(), "messageModule :: SyncManager queueGetMessages");

		jobManager.addJobInBackground(new MessagesJob
				(
				0,
				50, "", "", Direction,
				ConversationID,
				Constants.MessagesCallEnum.GET_MESSAGES,
				bScheduledCall,
				new Params(1).requireNetwork().singleInstanceBy(ConversationID),
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				lastJob
				));
	}

	/**
	 * Initial page of 10 messages for a conversation. It uses the same group and single-instance
	 * keys as queueGetMessages, so it de-duplicates against a pending queueGetMessages for that
	 * conversation.
	 */
	public void queueGetInitialMessages(boolean bScheduledCall,String ConversationID) {
		FNSLogger.i(SharedInstance.getTag(), "Initial message changes :: SyncManager queueGetMessages");
		jobManager.addJobInBackground(new MessagesJob(
				0,
				10, "", "",1,
				ConversationID,
				Constants.MessagesCallEnum.GET_INITIAL_MESSAGES,
				bScheduledCall,
				new Params(1).requireNetwork().groupBy("conversations").singleInstanceBy(ConversationID),
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false
		));
	}


	/**
	 * Sends a text message. persist() keeps the job across process restarts. Tagging with
	 * messageDbId lets it be found by tag later, and grouping by conversationDbId sends messages
	 * of one conversation in queue order.
	 */
	public void queuePostMessage(String usersDbId, String messageDbId, String conversationDbId, String message) {
		jobManager.addJobInBackground(new MessagesJob(
				0,
				50, "", null,1,
				"",
				Constants.MessagesCallEnum.POST_MESSAGE,
				false,
				new Params(1).requireNetwork().persist().addTags(messageDbId).groupBy(conversationDbId),
				usersDbId,
				messageDbId,
				message,
				null,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false
		));
	}
	/**
	 * Same Params as queuePostMessage; only the call type POST_MESSAGE2 differs.
	 */
	public void queuePostMessage2(String usersDbId, String messageDbId, String conversationDbId, String message) {
		jobManager.addJobInBackground(new MessagesJob(
				0,
				50, "", null,1,
				"",
				Constants.MessagesCallEnum.POST_MESSAGE2,
				false,
				new Params(1).requireNetwork().persist().addTags(messageDbId).groupBy(conversationDbId),
				usersDbId,
				messageDbId,
				message,
				null,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false
		));
	}
	/**
	 * Photo post carrying the Bitmap in the job. Unlike text posts, its Params have neither
	 * requireNetwork nor persist, so the job is not saved to disk and is not held back when
	 * offline.
	 */
	public void queuePostPhoto(String usersDbId, String messageDbId, String message,String conversationDbId,Bitmap photoBitmap, String photoGId) {
		jobManager.addJobInBackground(new MessagesJob(
				0,
				50, "", null,1,
				"",
				Constants.MessagesCallEnum.POST_PHOTO,
				false,
				new Params(1).addTags(messageDbId).groupBy(conversationDbId),
				usersDbId,
				messageDbId,
				message,
				photoGId,
				photoBitmap,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false
		));
	}




	/**
	 * Video post identified by videoGId. Like the photo post it is neither persisted nor marked as
	 * needing network, and it is ordered within its conversation group.
	 */
	public void queuePostVideo(String usersDbId, String messageDbId, String message,String conversationDbId,String videoGId) {
		jobManager.addJobInBackground(new MessagesJob(
				0,
				50, "", null,1,
				"",
				Constants.MessagesCallEnum.POST_VIDEO,
				false,
				new Params(1).addTags(messageDbId).groupBy(conversationDbId),
					usersDbId,
				messageDbId,
				message,
				videoGId,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false
		));
	}

	/**
	 * Takes no message arguments: all payload slots are null and the tag and group are fixed
	 * literals.
	 */
	public void queueDeleteMessage() {

		jobManager.addJobInBackground(new MessagesJob(
				0,
				50, "", null,1,
				"",
				Constants.MessagesCallEnum.DELETE_MESSAGE,
				false,
				new Params(1).requireNetwork().persist().addTags("DbMsgIdCanGohere").groupBy("ConvIdGoesHere"),
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false
				));
	}


	/**
	 * Group creation. All request parameters travel in jsonString; the job needs a network, has
	 * priority 1 and is not persisted.
	 */
	public void queueCreateGroup(String jsonString) {
		FNSLogger.v(SharedInstance.getTag(),"CreateNewGroup-Before addJobInBackground");
		jobManager.addJobInBackground(new GroupJob(
				Constants.GroupsCallEnum.CREATE_GROUP, jsonString,
				new Params(1).requireNetwork().addTags("DbGrpIdCanGohere")
		));
	}


	public void queueUpdateGroup(String jsonString) {
		//params in jsonString
		jobManager.addJobInBackground(new GroupJob(
				Constants.GroupsCallEnum.UPDATE_GROUP, jsonString,
 				new Params(1).requireNetwork().addTags("DbGrpIdCanGohere")
		));
	}


	public void queueGetGroupInfo(String jsonString) {
		//params in jsonString
		FNSLogger.v(SharedInstance.getTag(),"GetGroupInfo-Before addJobInBackground");
		jobManager.addJobInBackground(new GroupJob(
				Constants.GroupsCallEnum.GET_GROUP_INFO, jsonString,
				new Params(1).requireNetwork().addTags("DbGrpIdCanGohere")
		));
	}

	/**
	 * Page of older messages with caller-chosen size and direction. It has no group, so it runs
	 * independently of the "conversations" group, but it shares its per-conversation
	 * single-instance key with queueGetMessages and queueGetNextMessages.
	 */
	@Background
	public void queueGetPreviousMessages(boolean bScheduledCall, int pageSize, int direction, String conversationDbId) {


		jobManager.addJobInBackground(new MessagesJob(
				0,
				pageSize, "", "",direction,
				conversationDbId,
				Constants.MessagesCallEnum.GET_PREVIOUS_MESSAGES,
				bScheduledCall,
				new Params(1).requireNetwork().singleInstanceBy(conversationDbId),
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false

		));

	}

	/**
	 * Mirror of queueGetPreviousMessages with the GET_NEXT_MESSAGES call type.
	 */
	@Background
	public void queueGetNextMessages(boolean bScheduledCall, int pageSize, int direction, String conversationDbId) {
		jobManager.addJobInBackground(new MessagesJob(
				0,
				pageSize, "", "",direction,
				conversationDbId,
				Constants.MessagesCallEnum.GET_NEXT_MESSAGES,
				bScheduledCall,
				new Params(1).requireNetwork().singleInstanceBy(conversationDbId),
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false

		));
	}

	/**
	 * Posts a message with a Vimeo link and thumbnail through the POST_MESSAGE call type, passing
	 * direction 0 and filling the two slots after the bitmap. It needs a network, but unlike
	 * queuePostMessage it is not persisted.
	 */
	public void queueVimeoMessage(String usersDbId, String messageDbId, String conversationDbId, String message,String vimeoUrl,String vimeoThumb) {
		jobManager.addJobInBackground(new MessagesJob(
				0,
				50, "", "",0,
				"",
				Constants.MessagesCallEnum.POST_MESSAGE,
				false,
				new Params(1).requireNetwork().addTags(messageDbId).groupBy(conversationDbId),
				usersDbId,
				messageDbId,
				message,
				null,
				null,
				vimeoUrl,
				vimeoThumb,
				SharedInstance.getInstance().getLoginDetails().getSessionId(),
				false
		));
	}


	/**
	 * Builds the JobManager and replaces any existing one in the field. Consumer threads scale
	 * with load: with a load factor of 5, 20 pending jobs ask for 4 consumers, and the count is
	 * kept between 3 and 10. Idle consumers stop after 120 seconds.
	 */
	public void configureJobManager(Context context){

		Configuration configuration = new Configuration.Builder(context)
				.customLogger(new CustomLogger() {
					private static final String TAG = "JOBS";
					@Override
					public boolean isDebugEnabled() {
						// Reporting debug as enabled makes the library call d() for its debug
						// output, which is routed to FNSLogger under the "JOBS" tag.
						return true;
					}

					@Override
					public void d(String text, Object... args) {
						FNSLogger.i(TAG, String.format(text, args));
					}

					@Override
					public void e(Throwable t, String text, Object... args) {
						FNSLogger.i(TAG, String.format(text, args));
					}

					@Override
					public void e(String text, Object... args) {
						FNSLogger.e(TAG, String.format(text, args));
					}

					@Override
					public void v(String text, Object... args) {

					}
				})
				.minConsumerCount(3)
				.maxConsumerCount(10)
				.loadFactor(5)
				.consumerKeepAlive(120)//wait 2 minute
				.build();
		jobManager = new JobManager(configuration);
	}

	/**
	 * Registers the periodic message sync with GcmNetworkManager, but only when Google Play
	 * Services reports SUCCESS; otherwise nothing is scheduled.
	 */
	public void setFeedsAndMessagesSchedule(){

		int enableGcm = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(FNSApplication.getInstance().getApplicationContext());
        Bundle framework_bundle = new Bundle();
        // The session id goes into the task's extras. Because MessagesTask is built once and then
        // cached, later calls reuse the id read on the first call.
        framework_bundle.putString( "sessionid", getSessionId() );

       if (enableGcm == ConnectionResult.SUCCESS) {
            if (MessagesTask == null) {
				// network requirement 0: a connection is required
				MessagesTask = new PeriodicTask.Builder()
                        .setService(MessagesGcmJobService.class)
                        .setTag(TASK_MESSAGES)
                        .setPeriod(900)
                        .setRequiredNetwork(0)
                        .setPersisted(true)
                        .setRequiresCharging(false)
                        .setExtras(framework_bundle)
                        .build();
				FNSLogger.i(SharedInstance.getTag(),"mGcmNetworkManager.schedule(MessagesTask)");
            }
			// Runs on every call, not just when the task is first built, so each call submits the
			// cached task again.
			mGcmNetworkManager.schedule(MessagesTask);
        }

	}

	public JobManager getJobManager() {
		return jobManager;
	}

	/**
	 * Lets a caller inject a prepared JobManager. Once set, queueGetFeeds skips its lazy
	 * configureJobManager call.
	 */
	public void setJobManager(JobManager jobManager) {
		this.jobManager = jobManager;
	}
	public GcmNetworkManager getmGcmNetworkManager() {
		return mGcmNetworkManager;
	}

	public void setmGcmNetworkManager(GcmNetworkManager mGcmNetworkManager) {
		this.mGcmNetworkManager = mGcmNetworkManager;
	}

	public JobScheduler getJobScheduler() {
		return jobScheduler;
	}

	public void setJobScheduler(JobScheduler jobScheduler) {
		this.jobScheduler = jobScheduler;
	}

	public OrmLiteDBManager getOrmLiteDBManager() {
		return ormLiteDBManager;
	}

	public void setOrmLiteDBManager(OrmLiteDBManager ormLiteDBManager) {
		this.ormLiteDBManager = ormLiteDBManager;
	}

	/**
	 * Removes all jobs from the JobManager's queue, including persisted message posts. jobManager
	 * must already be configured.
	 */
	public void clearAllPendingJobs() {
		jobManager.clear();

	}
}
