/*
 * Runs one messaging operation on the background job queue, chosen in onRun by msgCallType:
 * fetching conversations and their messages, loading older pages, posting text, photo or video
 * messages, or deleting. Most operations call a MessageEvents object kept in SharedInstance, which
 * is built with its database manager, validations, logic and data source the first time it is
 * found null; getMessages builds a private one instead. Each operation turns its outcome into a
 * Constants.MessageEnum status and posts it on the EventBus inside an event object. On failure,
 * posts and deletes can queue a persistent, network-requiring copy of this job in the same job
 * group, carrying over the stored fields.
 */
package com.telrevex.services;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.telrevex.BusinessLogic.MessagesDBLogic;
import com.telrevex.BusinessLogic.MessagesLogic;
import com.telrevex.appevents.ConvAndMessagesEvents;
import com.telrevex.appevents.ConversationGREvents;
import com.telrevex.appevents.ConversationsFetchEvents;
import com.telrevex.appevents.DataSyncUpEvents;
import com.telrevex.appevents.MessagesEvents;
import com.telrevex.appevents.PostMessageGREvents;
import com.telrevex.appevents.PreviousMessageEvents;
import com.telrevex.application.FNSApplication;
import com.telrevex.businessevents.MessageEvents;
import com.telrevex.businessvalidations.MessageValidations;
import com.telrevex.database.DBHelper;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.Messages;
import com.telrevex.networkutils.CheckNetwork;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.springframework.web.client.ResourceAccessException;

public class MessagesJob extends Job {

	/**
	 * When true, getMessages also finishes the startup load: it clears the startup-loading flag,
	 * batch-writes the master message list to the database and posts the sync-up outcome. Copied
	 * into every re-queued job.
	 */
	private boolean initialCallLastMessageJob = false;
	private boolean bDBExceptionAfterSuccessCall = false;
	/**
	 * Stored and handed on to re-queued copies; no method here reads it for any other purpose.
	 */
	private boolean bScheduledCall = false;
	String TAG = "MessagesJob";
	/**
	 * Taken from the job's Params group id and used as the conversation id for posts and as the
	 * group of re-queued jobs. After a successful post it is replaced by the server's conversation
	 * id before the result event is posted.
	 */
	private String groupID;
	/**
	 * Filled by getMessages on the final startup job through CreateDbManagerObject; the post
	 * methods use a local manager from SharedInstance instead.
	 */
	public OrmLiteDBManager dbManager;
	/**
	 * Only carried into re-queued copies; no fetch here reads a page number.
	 */
	int PgNo = 0;
	/**
	 * Page size passed to every message fetch.
	 */
	int PgSize = 50;
	/**
	 * Only carried into re-queued copies; copies always get null for endTill.
	 */
	String startFrom = "";
	String endTill = "";
	/**
	 * Passed to the initial and previous-message fetches. onRun passes 1 instead for
	 * GET_CONVERSATIONS_MESSAGES and GET_MESSAGES, and re-queued copies get 0.
	 */
	int direction;
	/**
	 * Selects the operation in onRun; a job made with the protected constructor keeps
	 * GET_CONVERSATIONS.
	 */
	Constants.MessagesCallEnum msgCallType = Constants.MessagesCallEnum.GET_CONVERSATIONS;
	/**
	 * Starts at DATANULL; onCancel and deleteMessage compare it to SUCCESS to decide whether to
	 * re-queue.
	 */
	Constants.MessageEnum messageEnum = Constants.MessageEnum.DATANULL;
	private String userId;
	private String msgId;
	private String msg;
	private String filePath;
	/**
	 * Uploaded only by postPhoto; postVideo sends null in its place.
	 */
	private Bitmap bitmap;
	private String conversationId;
	private String vimeoUrl;
	private String vimeoThumb;
	/**
	 * Restored into the login details by postMessage when the current session id is null or empty.
	 */
	private String sessionId;

	/**
	 * Stores every argument so that a failed post or delete can rebuild an equivalent job from the
	 * fields.
	 */
	public MessagesJob(int PgNo, int PgSize, String startFrom, String endTill,
			int direction, String conversationId,
			Constants.MessagesCallEnum msgCallType, boolean bScheduledCall,
			Params params, String userId, String msgId, String msg,
			String filePath, Bitmap bitmap, String vimeoUrl,
			String vimeoThumb, String sessionId,
			boolean initialCallLastMessageJob) {
		// The group id must be read from params here, because the fields hold no other copy of it.
		super(params);
		groupID = params.getGroupId();
		this.PgNo = PgNo;
		this.PgSize = PgSize;
		this.startFrom = startFrom;
		this.endTill = endTill;
		this.msgCallType = msgCallType;
		this.bScheduledCall = bScheduledCall;
		this.userId = userId;
		this.msgId = msgId;
		this.msg = msg;
		this.filePath = filePath;
		this.bitmap = bitmap;

		this.conversationId = conversationId;
		this.direction = direction;
		this.vimeoUrl = vimeoUrl;
		this.vimeoThumb = vimeoThumb;
		this.sessionId = sessionId;
		this.initialCallLastMessageJob = initialCallLastMessageJob;
		this.bDBExceptionAfterSuccessCall = bDBExceptionAfterSuccessCall;
	}

	/**
	 * Leaves every field at its default, so such a job runs getConversations.
	 */
	protected MessagesJob(Params params) {
		super(params);
	}

	/**
	 * No work is done when the job is added; everything happens in onRun.
	 */
	@Override
	public void onAdded() {

	}

	/**
	 * Dispatches on msgCallType; a call type not listed here makes the job finish without doing
	 * anything. POST_MESSAGE and POST_MESSAGE2 share postMessage, but only POST_MESSAGE is
	 * re-queued there on failure.
	 */
	@Override
	public void onRun() throws Throwable {
		if (msgCallType == Constants.MessagesCallEnum.GET_INITIAL_CONV_MSG) {
			getInitialConversationsAndMessages(PgSize, direction);
		} else if (msgCallType == Constants.MessagesCallEnum.GET_INITIAL_CONV_MSG_NON_DB) {
			getInitialConversationsAndMessagesNonDb(PgSize, direction);
		} else if (msgCallType == Constants.MessagesCallEnum.GET_CONVERSATIONS_MESSAGES) {
			// The literal 1 is passed in the direction position, so the stored direction is not
			// used for this call type or for GET_MESSAGES below.
			getAllConversationsAndMessages(PgSize, 1, conversationId);
		} else if (msgCallType == Constants.MessagesCallEnum.GET_CONVERSATIONS) {
			getConversations();
		} else if (msgCallType == Constants.MessagesCallEnum.GET_MESSAGES) {
			getMessages(PgSize, 1, conversationId);
		} else if (msgCallType == Constants.MessagesCallEnum.POST_MESSAGE
				|| msgCallType == Constants.MessagesCallEnum.POST_MESSAGE2) {
			postMessage();
		} else if (msgCallType == Constants.MessagesCallEnum.POST_PHOTO) {
			postPhoto();
		} else if (msgCallType == Constants.MessagesCallEnum.POST_VIDEO) {
			postVideo();
		} else if (msgCallType == Constants.MessagesCallEnum.DELETE_MESSAGE) {
			deleteMessage();
		}else if (msgCallType == Constants.MessagesCallEnum.GET_PREVIOUS_MESSAGES) {
			getPreviousMessages(PgSize,direction,conversationId);
		}else if (msgCallType == Constants.MessagesCallEnum.GET_INITIAL_MESSAGES) {
			getInitialMessages(PgSize,direction);
		}
	}

	/**
	 * Fetches conversations through the shared MessageEvents. If a DataNullException or
	 * HeadersNullException is thrown, the status stays DATANULL, and the event is posted in every
	 * case.
	 */
	private void getConversations() {
		FNSLogger.i(SharedInstance.getTag(),
				"Initial message changes :: getConversations()");
		if (SharedInstance.getInstance().getMessageEvents() == null) {
			FNSLogger.i(SharedInstance.getTag(),
					"Initial message changes :: " +
							"getConversations() - event null");
			createMessagesEventsObject();
		}
		Constants.MessageEnum convEnum = Constants.MessageEnum.DATANULL;
		try {
			convEnum = SharedInstance.getInstance().getMessageEvents()
					.getMessageConversations();
		} catch (DataNullException e) {
			e.printStackTrace();
		} catch (HeadersNullException e) {
			e.printStackTrace();
		}
		 EventBus.getDefault().post(
				 new ConversationGREvents(convEnum));
	}

	/**
	 * Fetches conversations and, only when that returns SUCCESS, the messages for conversationId;
	 * the message status then replaces the conversation status. For example, if conversations
	 * return NO_NET, getAllMessages is skipped and NO_NET is reported.
	 */
	private void getAllConversationsAndMessages(int PgSize, int direction, String conversationId) {
		FNSLogger.i(SharedInstance.getTag(),
				"Initial message changes 2 :: Enter getAllConversationsAndMessages");

		// Builds the shared MessageEvents on first use; every later call through SharedInstance
		// depends on it being present.
		if (SharedInstance.getInstance().getMessageEvents() == null) {
			createMessagesEventsObject();
			FNSLogger.i(
					SharedInstance.getTag(),
					"getAllConversationsAndMessages() - inside  "
							+ "if(SharedInstance.getInstance().getMessageEvents()==null)");
		}
		Constants.MessageEnum convEnum = Constants.MessageEnum.DATANULL;
		try {
			FNSLogger.i(SharedInstance.getTag(), "Initial message changes 2 - getAllConversationsAndMessages - conv fetched");

			convEnum = SharedInstance.getInstance().getMessageEvents()
					.getMessageConversations();
			if (convEnum == Constants.MessageEnum.SUCCESS) {
				FNSLogger.i(SharedInstance.getTag(), "Initial message changes 2 - getAllConversationsAndMessages - getAllMessages()");
				convEnum = SharedInstance.getInstance().getMessageEvents()
						.getAllMessages(PgSize, direction , conversationId);
			}
		} catch (DataNullException e) {
			e.printStackTrace();
		} catch (HeadersNullException e) {
			e.printStackTrace();
		}

		// On the first run after login this sets up the periodic feeds-and-messages schedule;
		// clearing the login flag keeps later runs from scheduling again.
		if(SharedInstance.getInstance().isLoginLaunch()){
			FNSApplication.getInstance().getSyncManager().setFeedsAndMessagesSchedule();
			SharedInstance.getInstance().setLoginLaunch(false);
			SharedInstance.getInstance().setMessagingScheduled(true);
		}

		// Runs the message logic's recipient and delete reconciliation before the UI is told that
		// the data has changed.
		SharedInstance.getInstance().getMessageEvents().getMsgValidations().
				getMsgLogic().getMessagesAndConversationForAddRecepentDelete();

		 EventBus.getDefault().post(
				 new ConvAndMessagesEvents(convEnum));
	}

	/**
	 * Starts the startup load: it schedules the periodic sync first, fetches conversations, tells
	 * the UI as soon as they arrive, then hands each conversation's messages to the sync manager.
	 * No final ConvAndMessagesEvents is posted here, and every exception is caught and only
	 * printed.
	 */
	private void getInitialConversationsAndMessages(int PgSize, int direction) {
		FNSLogger.i(SharedInstance.getTag(),
				"Initial message changes :: Enter getInitialConversationsAndMessages_1");

		if (SharedInstance.getInstance().isLoginLaunch()) {
			FNSApplication.getInstance().getSyncManager()
					.setFeedsAndMessagesSchedule();
			SharedInstance.getInstance().setLoginLaunch(false);
			SharedInstance.getInstance().setMessagingScheduled(true);
		}

		if (SharedInstance.getInstance().getMessageEvents() == null) {
			createMessagesEventsObject();
			FNSLogger.i(
					SharedInstance.getTag(),
					"Initial message changes :: inside  "
							+ "if(SharedInstance.getInstance().getMessageEvents()==null)");
		}

		Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
		try {
			MessageConversations objMsgConversations = null;
			FNSLogger.i(SharedInstance.getTag(),
					"Initial message changes :: fetching conversations");
			me = SharedInstance.getInstance().getMessageEvents()
					.getMessageConversations();
			// Cleared after the fetch whatever status it returned.
			SharedInstance.getInstance().setFetchConversations(false);
			if (me == Constants.MessageEnum.SUCCESS) {
				FNSLogger.i(SharedInstance.getTag(), "Initial message changes::  before firing event");
				// Posted before any messages are requested, so the conversation list can be shown
				// while messages are still loading.
				EventBus.getDefault().post(new ConversationsFetchEvents(me));
				FNSLogger.i(SharedInstance.getTag(),
						"Initial message changes :: conversations are fetched from server");
				objMsgConversations = SharedInstance.getInstance().
						getMasterObjectConversations();
				if(objMsgConversations != null) {
					List<Conversation> conversationList =
							objMsgConversations.getConversations();
					if (conversationList != null) {
						if (!conversationList.isEmpty()) {
							FNSLogger.i(SharedInstance.getTag(),
									"Initial message changes ::  Fetced all conversations From master list - List Size = " + conversationList.size());
							// Marks the startup message load as running; getMessages clears it
							// when initialCallLastMessageJob is set.
							SharedInstance.getInstance().
									setStartupMsgLoadingProcess(true);
							ListIterator<Conversation> iterateConversations =
									conversationList.listIterator();
							int count = conversationList.size();
							FNSLogger.i(SharedInstance.getTag(),
									"FNSSyncUpLogs :: Conversation List Size = "+count);
							// the job for the last conversation is flagged as the final one of the initial load
							for (iterateConversations = conversationList.listIterator(); iterateConversations.hasNext();) {
								Conversation objConversation = iterateConversations.next();
								// After next(), hasNext() being false means this is the last
								// conversation. With three conversations, the first two are queued
								// with false and the third with true.
								if (!iterateConversations.hasNext()) {
									Log.i(SharedInstance.getTag(),
											"getInitialConversationsAndMessages: if(!iterateConversations.hasNext())");
									Log.i(SharedInstance.getTag(),
											"getInitialConversationsAndMessages: objConversation.getId() = " + objConversation.getId());

									FNSApplication
											.getInstance()
											.getSyncManager()
											.queueGetMessagesParallely(
													false,
													objConversation.getId(),
													direction, true);
								} else {
									FNSApplication
											.getInstance()
											.getSyncManager()
											.queueGetMessagesParallely(false,
													objConversation.getId(),
													direction, false);
								}
							}
						}
					}
				}
			}
		} catch (DataNullException e) {
			e.printStackTrace();
		} catch (HeadersNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads every conversation's messages synchronously inside this job instead of through
	 * separate queued jobs. The recipients trigger flag is set only while the fetch runs and is
	 * reset in finally, even when an exception escapes.
	 */
	private void getInitialConversationsAndMessagesNonDb(int PgSize, int direction) {
		FNSLogger.i(SharedInstance.getTag(),
				"messageModule_Test_initial :: Enter getInitialConversationsAndMessages_2");
		if (SharedInstance.getInstance().getMessageEvents() == null) {
			createMessagesEventsObject();
			FNSLogger.i(
					SharedInstance.getTag(),
					"Message Module :: inside  "
							+ "if(SharedInstance.getInstance().getMessageEvents()==null)");
		}

		Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
		MessageConversations objMsgConversations = null;
		try {
			FNSLogger.i(SharedInstance.getTag(),
					"Message Module :: fetching conversations");
			SharedInstance.getInstance().setTriggerPointRecipients(true);

			me = SharedInstance.getInstance().getMessageEvents()
					.getMessageConversations();
			if (me == Constants.MessageEnum.SUCCESS) {
				FNSLogger.i(SharedInstance.getTag(),
						"Message Module :: conversations are fetched from server");
				objMsgConversations = SharedInstance.getInstance().
						getMasterObjectConversations();
				if(objMsgConversations != null) {
					FNSLogger.i(SharedInstance.getTag(),
							"Message Module ::  Start Current Time" + System.currentTimeMillis());
					List<Conversation> conversationList =
							objMsgConversations.getConversations();
					if (conversationList != null) {
						if (!conversationList.isEmpty()) {
							FNSLogger.i(SharedInstance.getTag(),
									"messageModule_Test_initial2 ::  Fetced all conversations From master list - List Size = " + conversationList.size());

							for (Conversation objConversation : conversationList) {
								String groupId = objConversation.getId();
								FNSLogger.i(SharedInstance.getTag(),
										"Message Module :: Group Id = " + groupId);
								// Overwritten on each pass, so the status posted at the end is the
								// last conversation's. With three conversations returning SUCCESS,
								// NO_NET and SUCCESS, SUCCESS is reported.
								me = SharedInstance.getInstance().getMessageEvents()
										.getMessages(PgSize, direction, groupId,
												true, false);
							}
						}
					}
					FNSLogger.i(SharedInstance.getTag(),
							"Message Module ::  End Current Time" + System.currentTimeMillis());
				}else{
					FNSLogger.i(SharedInstance.getTag(),
							"Message Module :: objMsgConversations is null");
				}

			}
		} catch (DataNullException e) {
			e.printStackTrace();
		} catch (HeadersNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SharedInstance.getInstance().setTriggerPointRecipients(false);

		}
		// Unlike getInitialConversationsAndMessages, this path schedules the periodic sync after
		// the fetch instead of before it.
		if (SharedInstance.getInstance().isLoginLaunch()) {
			FNSApplication.getInstance().getSyncManager()
					.setFeedsAndMessagesSchedule();
			SharedInstance.getInstance().setLoginLaunch(false);
			SharedInstance.getInstance().setMessagingScheduled(true);
		}
		FNSLogger.i(SharedInstance.getTag(),
				"Message Module :: Enter getInitialConversationsAndMessages_3");
		SharedInstance.getInstance().getMessageEvents().getMsgValidations()
				.getMsgLogic().getMessagesAndConversationForAddRecepentDelete();
		FNSLogger.i(SharedInstance.getTag(),
				"Message Module Delete Group :: End Current Time" + System.currentTimeMillis());
		// The master message list is read here whatever the fetch returned; its size is only
		// logged.
		Messages masterObjectMessages = SharedInstance.getInstance().
				getMasterObjectMessages();
		int size = masterObjectMessages.getMessages().size();
		FNSLogger.i(SharedInstance.getTag(),
				"Message Module :: Master List Size =   "+size);
		EventBus.getDefault().post(
				new ConvAndMessagesEvents(me));
	}

	/**
	 * Fetches messages for the conversations already held in SharedInstance's master conversation
	 * list without asking the server for conversations. It reports the result as MessagesEvents
	 * instead of ConvAndMessagesEvents.
	 */
	private void getInitialMessages(int PgSize, int direction) {
		FNSLogger.i(SharedInstance.getTag(),
				"Initial message changes :: - getInitialMessages called");
		if (SharedInstance.getInstance().getMessageEvents() == null) {
			createMessagesEventsObject();
			FNSLogger.i(
					SharedInstance.getTag(),
					"Initial message changes :: inside  "
							+ "if(SharedInstance.getInstance().getMessageEvents()==null)");
		}

		Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
		MessageConversations objMsgConversations = null;
		try {
				FNSLogger.i(SharedInstance.getTag(),
						"Initial message changes :: conversations are fetched from server");
				objMsgConversations = SharedInstance.getInstance().
						getMasterObjectConversations();
				// The following log fires only when the master conversations object is null; a
				// null or empty list inside it logs nothing.
				if(objMsgConversations != null) {
					List<Conversation> conversationList =
							objMsgConversations.getConversations();
					if (conversationList != null) {
						if (!conversationList.isEmpty()) {
							FNSLogger.i(SharedInstance.getTag(),
									"Initial message changes ::  Group count = " + conversationList.size());

							for (Conversation objConversation : conversationList) {
								String groupId = objConversation.getId();
								FNSLogger.i(SharedInstance.getTag(),
										"Initial message changes :: Group Id = " + groupId);
								me = SharedInstance.getInstance().getMessageEvents()
										.getMessages(PgSize, direction, groupId,
												true, false);
							}
						}
					}
				}else {
					FNSLogger.i(SharedInstance.getTag(), " Initial message changes :: Conversation list is empty");
				}
		} catch (DataNullException e) {
			e.printStackTrace();
		} catch (HeadersNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Reset here even though this method never sets the flag.
			SharedInstance.getInstance().setTriggerPointRecipients(false);

		}
		if (SharedInstance.getInstance().isLoginLaunch()) {
			FNSApplication.getInstance().getSyncManager()
					.setFeedsAndMessagesSchedule();
			SharedInstance.getInstance().setLoginLaunch(false);
			SharedInstance.getInstance().setMessagingScheduled(true);
		}
		FNSLogger.i(SharedInstance.getTag(),
				"Initial message changes :: Enter getInitialConversationsAndMessages_4");
		SharedInstance.getInstance().getMessageEvents().getMsgValidations()
				.getMsgLogic().getMessagesAndConversationForAddRecepentDelete();
		FNSLogger.i(SharedInstance.getTag(),
				"Initial message changes Delete Group :: End Current Time" + System.currentTimeMillis());
		Messages masterObjectMessages = SharedInstance.getInstance().
				getMasterObjectMessages();
		int size = masterObjectMessages.getMessages().size();
		FNSLogger.i(SharedInstance.getTag(),
				"Initial message changes :: Master List Size =   "+size);
		EventBus.getDefault().post(
				new MessagesEvents(me));
	}

	/**
	 * Fetches one conversation's messages with a private MessageEvents, so the shared instance is
	 * left as it is. A job flagged as the last of the startup load also writes the master list to
	 * the database and reports sync-up. A MessagesEvents is posted at the end in every case, so
	 * that final job posts two events.
	 */
	private void getMessages(int PgSize, int direction, String conversationId) {
		FNSLogger.i(SharedInstance.getTag(),
				"messageModule :: getMessages triggered");
		MessageEvents msgEvents = createMessagesEventsObjectLocal();

		Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
		try {
			// Repeats the identical request while the data layer answers PENDING; any other status
			// ends the loop. For example, PENDING, PENDING, SUCCESS means three calls with the
			// same arguments.
			do {

				FNSLogger.i(SharedInstance.getTag(),
						"MessageEvents :: Get Messages Called" + me);
				me = msgEvents.getMessages(PgSize,
						direction, conversationId, true, true);

			} while (me == Constants.MessageEnum.PENDING);
			FNSLogger.i(SharedInstance.getTag(),
					"MessageEvents :: Exit from Get Messages Called" + me);
			FNSLogger.i(SharedInstance.getTag(),
					"FNSSyncUpLogs :: getMessages() message -- " + me);

			if (initialCallLastMessageJob) {
				SharedInstance.getInstance().
						setStartupMsgLoadingProcess(false);
				FNSLogger.i(SharedInstance.getTag(),
						"Message Module :: if(initialCallLastMessageJob)");
				msgEvents.getMsgValidations().getMsgLogic()
						.getMessagesAndConversationForAddRecepentDelete();
				dbManager = CreateDbManagerObject();

				FNSLogger.i(SharedInstance.getTag(),
						"DBMessages - begin adding messages to db"
								+ SharedInstance.getInstance()
								.getMasterObjectMessages().getMessages().size());

				// Writes the whole master message list in one batch, not only this conversation's
				// messages.
				dbManager.addMessagesWithBatch(SharedInstance.getInstance()
						.getMasterObjectMessages());
				FNSLogger.i(SharedInstance.getTag(),
						"DBMessages - end adding messages to db"
								+ SharedInstance.getInstance()
								.getMasterObjectMessages().getMessages().size());
				// The first completion posts a DataSyncUpEvents: NO_NET or NOINTERNET maps to
				// NO_NET_TO_SYNC_DATA, REQUEST_TIMEOUT maps to REQUEST_TIMEOUT, and any other
				// status, including failures such as DATANULL, maps to MESSAGE_SYNCUP_SUCCESS.
				// Once sync-up is marked complete, later final jobs post ConvAndMessagesEvents
				// instead.
				if (!SharedInstance.getInstance().isMessageSyncUpComplete()) {
					FNSLogger.i(SharedInstance.getTag(), "FNSSyncUpLogs :: Message SyncUp Complete");
					SharedInstance.getInstance().setMessageSyncUpComplete(true);
					if(me == Constants.MessageEnum.NO_NET ||
							me == Constants.MessageEnum.NOINTERNET) {
						EventBus.getDefault().post
								(new DataSyncUpEvents(Constants.DataSyncUpEnum.NO_NET_TO_SYNC_DATA));
					}
					else if(me == Constants.MessageEnum.REQUEST_TIMEOUT){
						EventBus.getDefault().post(new DataSyncUpEvents(Constants.DataSyncUpEnum.REQUEST_TIMEOUT));
					}
					else {
						EventBus.getDefault().post(new DataSyncUpEvents(Constants.DataSyncUpEnum.MESSAGE_SYNCUP_SUCCESS));
					}
				} else {
					EventBus.getDefault().post(
							new ConvAndMessagesEvents(me));
				}
			}
		} catch (DataNullException e) {
			e.printStackTrace();
		} catch (HeadersNullException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		 // Uses the shared MessageEvents, not the local one above, for the reconciliation.
		 SharedInstance.getInstance().getMessageEvents().getMsgValidations().
		 getMsgLogic().getMessagesAndConversationForAddRecepentDelete();

		EventBus.getDefault().post(
				new MessagesEvents(me));
	}

	/**
	 * Loads an older page for one conversation through the shared MessageEvents, without creating
	 * it first. Each caught exception becomes its own status: DataNullException gives DATANULL,
	 * HeadersNullException gives NO_HEADERS, and Spring's ResourceAccessException, thrown when the
	 * HTTP request itself fails, gives EXCEPTION.
	 */
	public void getPreviousMessages(int PgSize, int direction, String groupId) {
		   Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
			try {
				 FNSLogger.i(SharedInstance.getTag(),
							"messageModule :: getPreviousMessages triggered :: ");
				me = SharedInstance.getInstance().getMessageEvents()
							.getMessages(PgSize, direction, groupId, false,true);
				 FNSLogger.i(SharedInstance.getTag(),
							"messageModule :: getPreviousMessages completed :: "+me);
			} catch (DataNullException e1) {
				e1.printStackTrace();
				me = Constants.MessageEnum.DATANULL;
			} catch (HeadersNullException e1) {
				me = Constants.MessageEnum.NO_HEADERS;
				e1.printStackTrace();
			} catch (ResourceAccessException e1) {
				me = Constants.MessageEnum.EXCEPTION;
				e1.printStackTrace();
			}

		EventBus.getDefault().post(
				new PreviousMessageEvents(me));
	}

	/**
	 * Queues a copy of a cancelled POST_MESSAGE or DELETE_MESSAGE job unless messageEnum is
	 * SUCCESS. Photo, video and POST_MESSAGE2 jobs are not re-queued here.
	 */
	@Override
	protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
		if ((msgCallType == Constants.MessagesCallEnum.POST_MESSAGE
				|| msgCallType == Constants.MessagesCallEnum.DELETE_MESSAGE)
				&& messageEnum != Constants.MessageEnum.SUCCESS) {
			// The copy has priority 1, needs network, is persisted across restarts and shares
			// groupID, so the job queue runs it in order with other jobs of that conversation. It
			// gets null for endTill and conversationId and 0 for direction.
			FNSApplication
					.getInstance()
					.getSyncManager()
					.getJobManager()
					.addJobInBackground(
							new MessagesJob(PgNo, PgSize, startFrom, null, 0,
									null, msgCallType, bScheduledCall,
									new Params(1).requireNetwork().persist()
											.groupBy(groupID), userId, msgId,
									msg, filePath, bitmap, vimeoUrl,
									vimeoThumb, sessionId,
									initialCallLastMessageJob));
		}
	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(
			@NonNull Throwable throwable, int runCount, int maxRunCount) {
		// The block has an empty body, so this check changes nothing; null is returned on every
		// path.
		if (messageEnum == Constants.MessageEnum.SUCCESS
				&& bDBExceptionAfterSuccessCall
				&& msgCallType != Constants.MessagesCallEnum.POST_MESSAGE
				&& msgCallType == Constants.MessagesCallEnum.DELETE_MESSAGE) {

		}
		return null;
	}

	/**
	 * Uploads a video message from filePath with a null bitmap. On SUCCESS the local placeholder
	 * id msgId is swapped for the server's id in the master list and in the database. The event
	 * then reports the server's conversation and message ids, or the local ones when the post
	 * failed.
	 */
	private void postVideo() {
		Message createdMessage = null;
		if (SharedInstance.getInstance().getMessageEvents() == null) {
			createMessagesEventsObject();
			FNSLogger.i(
					SharedInstance.getTag(),
					"inside  "
							+ "if(SharedInstance.getInstance().getMessageEvents()==null)");
		}

		Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
		try {
			me = SharedInstance
					.getInstance()
					.getMessageEvents()
					.postMessageDataBitmap (
							(userId),
							null,
							filePath, msg, groupID);
		} catch (DataNullException e) {
			e.printStackTrace();
			me = Constants.MessageEnum.DATANULL;
		} catch (HeadersNullException e) {
			e.printStackTrace();
			me = Constants.MessageEnum.DATANULL;
		} catch (NoNetConnectionException e) {
			e.printStackTrace();
			me = Constants.MessageEnum.NOINTERNET;
		}
		if (me == Constants.MessageEnum.SUCCESS) {
			// Taken from SharedInstance as it is; unlike postMessage, no manager is created here
			// when it is null.
			OrmLiteDBManager dbManager = SharedInstance.getInstance().getDbManager();
			createdMessage = SharedInstance.getInstance().getCreatedMessage();
			Messages masterObjMessages = SharedInstance.getInstance().
					getMasterObjectMessages();
			if(masterObjMessages != null) {
				List<Message> msgList = masterObjMessages.getMessages();
				// Finds the local copy by its temporary id and conversation; if none is found, the
				// server ids are only put on a new Message that is not stored anywhere.
				Message objMessage = Utilities.getMessageObjectFromList(msgList, msgId, groupID);

				if (objMessage != null) {
					objMessage.setId(createdMessage.getId());
					objMessage.setConversationId(createdMessage.getConversationId());
				}else{
					Message message = new Message();
					message.setId(createdMessage.getId());
					message.setConversationId(createdMessage.getConversationId());
				}
				// Records the server id in SharedInstance's temporary-id list.
				SharedInstance.getInstance().getTempMessageIds().add(createdMessage.getId());
			}
			try {
				// The id is updated first because the next call marks the row by its new server
				// id.
				dbManager.updatePostMessageId(msgId, createdMessage.getId());
				dbManager.markMsgAsPostedInDB(createdMessage.getId());
				dbManager.updatePostMessageConversationId(groupID,
						createdMessage
						.getConversationId());
			} catch (SQLException e) {
				// If any database update fails, the local row is deleted by its temporary id; a
				// second SQLException from that delete is ignored.
				try {
					dbManager.deleteMsgFromDB(msgId);
				} catch (SQLException e1) {
				}
			}
		}
		// createdMessage is set only on SUCCESS, so failed posts report the ids the job was
		// created with.
		if (createdMessage != null) {
			groupID = createdMessage.getConversationId();
			msgId = createdMessage.getId();
		}
		EventBus.getDefault().post(
				new PostMessageGREvents(me, userId, groupID,
						msgId));
	}

	/**
	 * Same flow as postVideo, except that the stored bitmap is uploaded along with filePath.
	 */
	private void postPhoto() {
		Message createdMessage = null;
		if (SharedInstance.getInstance().getMessageEvents() == null) {
			createMessagesEventsObject();
			FNSLogger.i(
					SharedInstance.getTag(),
					"inside  "
							+ "if(SharedInstance.getInstance().getMessageEvents()==null)");
		}

		Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
		try {
			me = SharedInstance
					.getInstance()
					.getMessageEvents()
					.postMessageDataBitmap (
							(userId),
							bitmap,
							filePath, msg, groupID);
		} catch (DataNullException e) {
			e.printStackTrace();
			me = Constants.MessageEnum.DATANULL;
		} catch (HeadersNullException e) {
			e.printStackTrace();
			me = Constants.MessageEnum.DATANULL;
		} catch (NoNetConnectionException e) {
			e.printStackTrace();
			me = Constants.MessageEnum.NOINTERNET;
		}
		if (me == Constants.MessageEnum.SUCCESS) {
			OrmLiteDBManager dbManager = SharedInstance.getInstance().getDbManager();
			createdMessage = SharedInstance.getInstance().getCreatedMessage();
			Messages masterObjMessages = SharedInstance.getInstance().
					getMasterObjectMessages();
			if(masterObjMessages != null) {
				List<Message> msgList = masterObjMessages.getMessages();
				Message objMessage = Utilities.getMessageObjectFromList(msgList, msgId, groupID);

				if (objMessage != null) {
					objMessage.setId(createdMessage.getId());
					objMessage.setConversationId(createdMessage.getConversationId());
				}else{
					Message message = new Message();
					message.setId(createdMessage.getId());
					message.setConversationId(createdMessage.getConversationId());
				}
				SharedInstance.getInstance().getTempMessageIds().add(createdMessage.getId());
			}
			try {
				dbManager.updatePostMessageId(msgId, createdMessage.getId());
				dbManager.markMsgAsPostedInDB(createdMessage.getId());
				dbManager.updatePostMessageConversationId(groupID,
						createdMessage
						.getConversationId());
			} catch (SQLException e) {
				try {
					dbManager.deleteMsgFromDB(msgId);
				} catch (SQLException e1) {
				}
			}
		}
		if (createdMessage != null) {
			groupID = createdMessage.getConversationId();
			msgId = createdMessage.getId();
		}
		EventBus.getDefault().post(
				new PostMessageGREvents(me, userId, groupID,
						msgId));
	}

	/**
	 * Sends a text message, with an optional Vimeo link and thumbnail, to groupID. It first
	 * restores the session id carried by the job when the login details have lost it, since a job
	 * restored from persistence may run before login state is rebuilt.
	 */
	private void postMessage() {
		FNSLogger.i(SharedInstance.getTag(), "Inside PostMessage-MessageJob");
		if(SharedInstance.getInstance().getLoginDetails().getSessionId() == null
				|| SharedInstance.getInstance().getLoginDetails().getSessionId().isEmpty()){
			SharedInstance.getInstance().getLoginDetails().setSessionId(sessionId);
		}
		Message createdMessage = null;
		if (SharedInstance.getInstance().getMessageEvents() == null) {
			createMessagesEventsObject();
			FNSLogger.i(
					SharedInstance.getTag(),
					"inside  "
							+ "if(SharedInstance.getInstance().getMessageEvents()==null)");
		}

		Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
		try {
			me = SharedInstance
					.getInstance()
					.getMessageEvents()
					.postMessageData(
							(userId),msg, vimeoUrl, vimeoThumb, groupID);
		} catch (DataNullException e) {
			e.printStackTrace();
			me = Constants.MessageEnum.DATANULL;
		} catch (HeadersNullException e) {
			e.printStackTrace();
			me = Constants.MessageEnum.DATANULL;
		} catch (NoNetConnectionException e) {
			e.printStackTrace();
			me = Constants.MessageEnum.NOINTERNET;
		} catch (IllegalArgumentException e){
			FNSLogger.i(SharedInstance.getTag(), "SessionExpired--postMessage()");
			me = Constants.MessageEnum.SESSION_EXPIRED2;
		}
		// Only POST_MESSAGE failures other than session expiry queue a retry copy. For example,
		// NOINTERNET on POST_MESSAGE queues a copy and posts the event, while the same result on
		// POST_MESSAGE2 only posts the event.
		if (me != Constants.MessageEnum.SUCCESS
				&& msgCallType == Constants.MessagesCallEnum.POST_MESSAGE && me!=Constants.MessageEnum.SESSION_EXPIRED2) {
			FNSApplication
					.getInstance()
					.getSyncManager()
					.getJobManager()
					.addJobInBackground(
							new MessagesJob(PgNo, PgSize, startFrom, null, 0,
									null, msgCallType, bScheduledCall,
									new Params(1).requireNetwork().persist()
											.groupBy(groupID), userId, msgId,
									msg, filePath, bitmap, vimeoUrl,
									vimeoThumb, sessionId,
									initialCallLastMessageJob));
		} else if (me == Constants.MessageEnum.SUCCESS) {
			String groupId = groupID;
			OrmLiteDBManager dbManager = SharedInstance.getInstance().getDbManager();
			createdMessage = SharedInstance.getInstance().getCreatedMessage();
			Messages masterObjMessages = SharedInstance.getInstance().
					getMasterObjectMessages();
			if(masterObjMessages != null) {
				List<Message> msgList = masterObjMessages.getMessages();
				Message objMessage = Utilities.getMessageObjectFromList(msgList, msgId, groupID);

			if (objMessage != null) {
				objMessage.setId(createdMessage.getId());
				objMessage.setConversationId(createdMessage.getConversationId());
			}else{
				Message message = new Message();
				message.setId(createdMessage.getId());
				message.setConversationId(createdMessage.getConversationId());
			}
				SharedInstance.getInstance().getTempMessageIds().
						add(createdMessage.getId());
			}
			try {
				// Builds and registers a manager when SharedInstance has none, so the database
				// updates below have one to use.
				if(dbManager == null){
					dbManager = CreateDbManagerObject();
				}
				dbManager.updatePostMessageId(msgId, createdMessage.getId());
				dbManager.markMsgAsPostedInDB(createdMessage.getId());
				dbManager.updatePostMessageConversationId(groupId,
						createdMessage
						.getConversationId());
			} catch (SQLException e) {
				try {
					dbManager.deleteMsgFromDB(msgId);
				} catch (SQLException e1) {
				}
			}
		}
		if (createdMessage != null) {
			groupID = createdMessage.getConversationId();
			msgId = createdMessage.getId();
		}
		EventBus.getDefault().post(
				new PostMessageGREvents(me, userId, groupID,
						msgId));
	}

	/**
	 * Builds a database manager on the DBHelper singleton and registers it in SharedInstance, so
	 * later getDbManager calls return this instance.
	 */
	public OrmLiteDBManager CreateDbManagerObject() {
		OrmLiteDBManager dbManager = new OrmLiteDBManager();
		dbManager.setDbHelper(DBHelper.getInstance(FNSApplication
				.getInstance()));
		Log.i(SharedInstance.getTag(), "CreateDbManagerObject: " +
				"SharedInstance.getInstance().setDBManager(");
		SharedInstance.getInstance().setDBManager(dbManager);
		return dbManager;
	}

	/**
	 * Makes no server call in this class: when messageEnum is not SUCCESS it queues a persistent
	 * copy of the job in the same group. It always posts ConvAndMessagesEvents with 0, null and
	 * messageEnum.
	 */
	private void deleteMessage() {
		if (messageEnum != Constants.MessageEnum.SUCCESS) {
			FNSApplication
					.getInstance()
					.getSyncManager()
					.getJobManager()
					.addJobInBackground(
							new MessagesJob(PgNo, PgSize, startFrom, null, 0,
									null, msgCallType, bScheduledCall,
									new Params(1).requireNetwork().persist()
											.groupBy(groupID), userId, msgId,
									msg, filePath, bitmap, vimeoUrl,
									vimeoThumb, sessionId,
									initialCallLastMessageJob));
		} else if (messageEnum == Constants.MessageEnum.SUCCESS) {

		}
		EventBus.getDefault().post(
				new ConvAndMessagesEvents(0, null, messageEnum));
	}

	/**
	 * Wires a new MessageEvents into SharedInstance. It is stored first because each later line
	 * reads it back from SharedInstance, validations must exist before their logic is set, and the
	 * data source must exist before its mock client, network checker and error handler.
	 */
	private void createMessagesEventsObject() {
		FNSLogger.i(
				SharedInstance.getTag(),
				"inside  "
						+ "if(SharedInstance.getInstance().getFeedEvents()==null)");
		SharedInstance.getInstance().setMessageEvents(new MessageEvents());

		OrmLiteDBManager dbmanager = new OrmLiteDBManager();
		dbmanager.setDbHelper(DBHelper.getInstance(FNSApplication
				.getInstance()));
		SharedInstance.getInstance().getMessageEvents()
				.setDbManager(dbmanager);
		SharedInstance.getInstance().getMessageEvents()
				.setMsgValidations(new MessageValidations());
		SharedInstance.getInstance().getMessageEvents()
				.getMsgValidations().setMsgLogic(new MessagesLogic());
		SharedInstance.getInstance().getMessageEvents()
				.setMessagesDBLogic(new MessagesDBLogic());

		SharedInstance.getInstance().getMessageEvents()
				.setDataSource(new FNSDataSource());
		SharedInstance
				.getInstance()
				.getMessageEvents()
				.getDataSource()
				.setMockDataClient(
						new MockDataClient());
		SharedInstance
				.getInstance()
				.getMessageEvents()
				.getDataSource()
				.setCheckNetworkBean(
						new CheckNetwork(FNSApplication
								.getInstance()));
		SharedInstance.getInstance().getMessageEvents()
				.getDataSource()
				.setErrhandler(new CustomResponseErrorHandler());
	}

	/**
	 * Builds the same object graph as createMessagesEventsObject but returns it without storing it
	 * in SharedInstance.
	 */
	private MessageEvents createMessagesEventsObjectLocal() {
		FNSLogger.i(
				SharedInstance.getTag(),
				"inside  "
						+ "if(SharedInstance.getInstance().getFeedEvents()==null)");
		MessageEvents msgEvents = new MessageEvents();
		OrmLiteDBManager dbmanager = new OrmLiteDBManager();
		dbmanager.setDbHelper(DBHelper.getInstance(FNSApplication
				.getInstance()));
		msgEvents.setDbManager(dbmanager);
		msgEvents.setMsgValidations(new MessageValidations());
		msgEvents.getMsgValidations().setMsgLogic(new MessagesLogic());
		msgEvents.setMessagesDBLogic(new MessagesDBLogic());
		msgEvents.setDataSource(new FNSDataSource());
		msgEvents.getDataSource()
				.setMockDataClient(new MockDataClient());
		msgEvents.getDataSource().setCheckNetworkBean(
				new CheckNetwork(FNSApplication.getInstance()));
		msgEvents.getDataSource().setErrhandler(new CustomResponseErrorHandler());
		return msgEvents;
	}

	/**
	 * Finds the conversation whose id matches the message's conversation id by sorting the given
	 * list in place by id and binary-searching it, so callers see their list reordered. For
	 * example, ids c3, c1, c2 become c1, c2, c3, and searching for c2 returns the element at index
	 * 1. A negative search result or any exception gives null.
	 */
	@Nullable
	private Conversation getConversationFromList(List<Conversation> conversationList,
												 Message objMessage) {
		Conversation searchConv = new Conversation();
		int searchIndex = -1;
		searchConv.setId(objMessage.getConversationId());
		if (conversationList != null) {
			try {
				Comparator<Conversation> msgComparator = new Comparator<Conversation>() {
					@Override
					public int compare(Conversation objConversation1,
									   Conversation objConversation2) {
						if (objConversation1 != null && objConversation2 != null) {
							if (objConversation1.getId().toString() != null
									&& objConversation1.getId().toString().length() > 0) {
								if (objConversation2.getId().toString() != null
										&& objConversation2.getId().toString().length() > 0) {
									return (objConversation1.getId()
											.compareTo(objConversation2.getId()));
								}
							}
						}
						// Returned when either conversation is null or has an empty id.
						return -1;
					}

				};
				/* Sorting the list based on Conversation Object Id */
				Collections.sort(conversationList, msgComparator);

				searchIndex = Collections.binarySearch(conversationList, searchConv,
						msgComparator);
				if (searchIndex > -1) {
					Conversation objMsgConversation = conversationList.get(searchIndex);
					return objMsgConversation;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
