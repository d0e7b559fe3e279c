/*
 * Merges freshly received conversation and message batches into the master lists held by
 * SharedInstance, using flags stored in the database. A caller first places a batch in
 * SharedInstance's temp slot, then calls updateConversationsMasterList or updateMessageMasterList,
 * which read that slot, mark or merge entries, store the result as master and report a
 * MessageEnum. updateMessageMasterList calls updateConversationList so that new messages from
 * other users clear the read flag of their conversation. The add-recipient methods flag group
 * conversations that the user has left or been removed from, both in memory and in the database.
 */
package com.telrevex.BusinessLogic;

import com.telrevex.application.FNSApplication;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.Messages;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class MessagesLogic {

	/**
	 * Database manager used by updateMasterConversationList and updateConversationList; most other
	 * methods reach the database through the sync manager's OrmLiteDBManager instead.
	 */
	@Bean
    public OrmLiteDBManager dbManager;
	
	String TAG = "MessagesLogic";

	/**
	 * @description : This method updates Conversations received from db.
	 * @return : Returns status of updating.
	 */
	public Constants.MessageEnum updateConversationsMasterList() {
		// Stays DATANULL unless every step succeeds, so a null temp object (NullPointerException)
		// or a SQLException returns DATANULL.
		Constants.MessageEnum messageEnum = Constants.MessageEnum.DATANULL;

		MessageConversations objTempMessageConversion;

		try {
			objTempMessageConversion = SharedInstance.getInstance()
					.getTempObjConversations();

			FNSApplication.getInstance().getSyncManager().getOrmLiteDBManager()
					.getDeletedConversationList();

            int index = 0;
			// The received list is changed in place: each flag below is set on the same
			// Conversation objects that later become the master list.
			List<com.telrevex.models.Messages.Conversation> tmpListReceivedData = objTempMessageConversion
					.getConversations();
			// With a null received list the size stays 0, so none of the marking loops below touch
			// the list.
			int currentListSize = 0;
			if (tmpListReceivedData != null) {
                currentListSize = tmpListReceivedData.size();
            }

			List<String> dbReadConversionList = FNSApplication.getInstance()
					.getSyncManager().getOrmLiteDBManager()
					.getIdsForReadConversations();
			
			// Marks each received conversation whose id is in the database's read list, matching
			// case-insensitively: a stored "AB12" marks a received "ab12". The inner loop stops at
			// the first match, so if two received entries share an id, only the first is marked.
			for (String strDBConvId : dbReadConversionList) {
				for (index = 0; index < currentListSize; index++) {
					Conversation objConversation = tmpListReceivedData.get(index);
					if(strDBConvId.equalsIgnoreCase(objConversation.getId())){
						objConversation.setRead(true);
						tmpListReceivedData.set(index,objConversation);
						objTempMessageConversion.setConversations(tmpListReceivedData);
						break;
					}
				}
			}

			// Same matching as above, but it copies the disabled flag from conversations stored as
			// disabled.
			List<com.telrevex.models.Messages.Conversation> disabledConv = FNSApplication
					.getInstance().getSyncManager().getOrmLiteDBManager()
					.getDisabledConversationList();
			for (com.telrevex.models.Messages.Conversation conversation : disabledConv) {
				for (index = 0; index < currentListSize; index++) {
					Conversation objConversation = tmpListReceivedData.get(index);
					if(conversation.getId().equalsIgnoreCase(objConversation.getId())){
						objConversation.setDisabled(true);
						tmpListReceivedData.set(index,objConversation);
						objTempMessageConversion.setConversations(tmpListReceivedData);
						break;
					}
				}
			}

			// Same matching again, for conversations the user was removed from through
			// add-recipient.
			List<com.telrevex.models.Messages.Conversation> addRecipientDeletedConv = FNSApplication
					.getInstance().getSyncManager().getOrmLiteDBManager()
					.getAddRecipientDeletedConvList();
			for (com.telrevex.models.Messages.Conversation conversation : addRecipientDeletedConv) {
				for (index = 0; index < currentListSize; index++) {
					Conversation objConversation = tmpListReceivedData.get(index);
					if(conversation.getId().equalsIgnoreCase(objConversation.getId())){
						objConversation.setAddRecipientsDeleted(true);
						tmpListReceivedData.set(index,objConversation);
						objTempMessageConversion.setConversations(tmpListReceivedData);
						break;
					}
				}
			}
			
			// Master data is empty: reapply the read state stored in db.
			if (SharedInstance.getInstance().getMasterObjectConversations() == null
					|| SharedInstance.getInstance()
							.getMasterObjectConversations().getConversations() == null
					|| SharedInstance.getInstance()
							.getMasterObjectConversations().getConversations()
							.size() == 0
					|| SharedInstance.getInstance().getMasterObjectMessages() == null
					|| SharedInstance.getInstance().getMasterObjectMessages()
							.getMessages() == null
					|| SharedInstance.getInstance().getMasterObjectMessages()
							.getMessages().size() == 0) {
				// Applies the read flag once more for the same database ids, but only when the
				// master conversations or master messages are missing or empty, as on the first
				// load.
				for (String strDBConvId : dbReadConversionList) {
					for (index = 0; index < currentListSize; index++) {
						Conversation currentReceivedObj = tmpListReceivedData.get(index);
						if(strDBConvId.equalsIgnoreCase(currentReceivedObj.getId())){
							tmpListReceivedData.get(index).setRead(true);
							break;
						}
					}
				}
			}
			
			objTempMessageConversion
					.setConversations(tmpListReceivedData);

			// The temp object becomes the master here, after all flags are set; the finally block
			// then clears the temp slot.
			SharedInstance.getInstance().setTempObjConversations(
					objTempMessageConversion);
			SharedInstance.getInstance().setMasterObjectConversations(
					SharedInstance.getInstance().getTempObjConversations());
			messageEnum = Constants.MessageEnum.SUCCESS;
		} catch (NullPointerException e) {
			FNSLogger.e(SharedInstance.getTag(), e.getMessage());
		} catch (SQLException e) {
			FNSLogger.e(SharedInstance.getTag(), e.getMessage());
		} finally {
			// Runs on success and on failure, so each batch is read at most once and the caller
			// has to set a new temp object before the next call.
			SharedInstance.getInstance().setTempObjConversations(null);
		}
		return messageEnum;
	}
	
	
	/**
	 * This method is used to update master conversation list with deleted group in add recipients which has null list
	 */
	public void updateMasterConversationList()
	{
		List<Conversation> dbConversationList;
		try {
			// Conversations the database has not marked as deleted; any of them missing from the
			// master list is treated as one removed through add-recipient.
			dbConversationList = dbManager.getConversationListExceptDeleted();

			if(dbConversationList != null && !dbConversationList.isEmpty())
			{
				List<Conversation> masterConversationList;
				MessageConversations objMsgConversations = SharedInstance.getInstance().getMasterObjectConversations();
				if(objMsgConversations != null)
				{
					masterConversationList = objMsgConversations.getConversations();
					if(masterConversationList != null)
					{
						boolean isfound;
						int dbListSize = dbConversationList.size();
						// Taken before the loop, so conversations appended below are not searched
						// on later passes; two database entries with the same id that are both
						// missing are both appended.
						int masterListSize = masterConversationList.size();
						
						for(int i = 0 ; i < dbListSize ; i++)
						{
							isfound = false;
							for(int j = 0 ; j < masterListSize ; j++)
							{
								// Matches ids case-insensitively; a database entry is appended
								// only when it matches no entry in the master list.
								if(dbConversationList.get(i).getId().equalsIgnoreCase(masterConversationList.get(j).getId()))
								{
									isfound = true;
									break;
								}
							}
							if(!isfound)
							{
								Conversation deletedConversation = dbConversationList.get(i);
								// The flag is set before the append, so screens reading the master
								// list can tell these entries apart from live ones.
								deletedConversation.setAddRecipientsDeleted(true);
								masterConversationList.add(deletedConversation);
								SharedInstance.getInstance().getMasterObjectConversations().setConversations(masterConversationList);
							}
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @description : This method updates old as well as recent Messages list
	 *              received from db.
	 * @return : Returns status of updating.
	 */
	public Constants.MessageEnum updateMessageMasterList(boolean msgSyncUpCall,boolean saveToDb) {
		Constants.MessageEnum messageEnum = Constants.MessageEnum.DATANULL;
		int recvMessagesCount = 0;
		try {
			Messages tempObjectMessages = SharedInstance.getInstance().getTempObjectMessages();
			if (tempObjectMessages != null
					&& tempObjectMessages.getMessages() != null
					&& !tempObjectMessages.getMessages().isEmpty()) {
				
				// Saved for the paging decision at the end; it stays 0 when no batch was received.
				recvMessagesCount = tempObjectMessages.getMessages().size();
				
				// master object
				Messages masterObjectMessages = SharedInstance.getInstance()
						.getMasterObjectMessages();

				// if master object is null, msgSyncUpCall is true
				// or saveToDb is false, then execute this part.
				if (masterObjectMessages == null || msgSyncUpCall == true
						|| saveToDb == false) {

					FNSLogger
							.i(SharedInstance.getTag(),
									"Message Algorthim_Debug :: if (null == masterObjectMessages || msgSyncUpCall == true || saveT ");
					FNSLogger
							.i(SharedInstance.getTag(),
									"Message Algorthim_Debug :: updateMessageMasterList ");

					// Read state is only adjusted when saving and when the database holds at least
					// one read conversation id.
					if (true == saveToDb) {
						FNSLogger.i(SharedInstance.getTag(),
								"Message Algorthim_Debug :: saveToDb ");

						List<String> dbMessageConversionList = FNSApplication
								.getInstance().getSyncManager()
								.getOrmLiteDBManager()
								.getIdsForReadConversations();
						if (dbMessageConversionList != null
								&& !dbMessageConversionList.isEmpty()) {
							FNSLogger.i(SharedInstance.getTag(),
									"Message Algorthim_Debug :: Before calling updateConversationList ");
							updateConversationList(tempObjectMessages);
							FNSLogger.i(SharedInstance.getTag(),
									"Message Algorthim_Debug :: After calling updateConversationList ");
						}

					}
					if (masterObjectMessages == null) {
						FNSLogger
								.i(SharedInstance.getTag(),
										"Message Algorthim_Debug :: updateMessageMasterList :: case 0 ");
						// First load: every message stored in the database is appended after the
						// received batch, and the combined object becomes the master.
						List<Message> listMessage = FNSApplication
								.getInstance().getSyncManager()
								.getOrmLiteDBManager().getAllMessage();

						if (listMessage != null && listMessage.size() > 0) {
							tempObjectMessages.getMessages().addAll(listMessage);
						}
						SharedInstance.getInstance().setMasterObjectMessages(
								tempObjectMessages);
					} else {
						FNSLogger
								.i(SharedInstance.getTag(),
										"Message Algorthim_Debug :: updateMessageMasterList :: case 1 ");
						List<Message> masterListMessage = masterObjectMessages
								.getMessages();
						List<Message> tempListMessage = tempObjectMessages
								.getMessages();

						if (masterListMessage != null
								&& tempListMessage != null) {

							FNSLogger
									.i(SharedInstance.getTag(),
											"Message Algorthim_Debug :: updateMessageMasterList :: Message Added ::  "
													+ tempListMessage.size());

							// Prepends the batch: master [m3, m4] with batch [m1, m2] becomes [m1,
							// m2, m3, m4].
							masterListMessage.addAll(0, tempListMessage);
						}

						if (masterListMessage != null) {
							masterObjectMessages.setMessages(masterListMessage);
						}
						SharedInstance.getInstance().setMasterObjectMessages(
								masterObjectMessages);

					}
				} else {

					FNSLogger
							.i(SharedInstance.getTag(),
									"Message Algorthim_Debug :: else ");
					List<Message> masterListMessage = masterObjectMessages
							.getMessages();
					List<Message> tempListMessage = tempObjectMessages
							.getMessages();
					// On the saving path, new messages from other users always reset the read flag
					// of their conversations here.
					updateConversationList(tempObjectMessages);

					if (SharedInstance.getInstance().getTempMessageIds() != null
							&& SharedInstance.getInstance().getTempMessageIds()
									.size() > 0) {
						// For each id in SharedInstance's temp message ids that the batch
						// contains, the old master copy is removed so the prepend below does not
						// leave two copies of that message; if the master has no such message,
						// nothing is removed.
						for (String msgId : SharedInstance.getInstance()
								.getTempMessageIds()) {
							Message tempObject = Utilities
									.getMessageObjectFromList(tempListMessage,
											msgId, "");
							if (tempObject != null) {
								Message tempObjectMaster = Utilities
										.getMessageObjectFromList(
												masterListMessage, msgId, "");
								masterListMessage.remove(tempObjectMaster);
							}
						}
					}

					if (masterListMessage != null) {
						masterListMessage.addAll(0, tempListMessage);
						masterObjectMessages.setMessages(masterListMessage);
					}
					SharedInstance.getInstance().setMasterObjectMessages(
							masterObjectMessages);
				}
			}

			// A sync-up call always returns SUCCESS, even when no batch was present.
			if (msgSyncUpCall == true) {
				FNSLogger
						.i(SharedInstance.getTag(),
								"Message Algorthim :: Msg syncup call success");
				messageEnum = Constants.MessageEnum.SUCCESS;
			} else {
				FNSLogger
						.i(SharedInstance.getTag(),
								"Message Algorthim :: Msg General call success");
				// A request for older data is answered once with SUCCESS, and the flag is reset so
				// the next call uses the size check.
				if(SharedInstance.getInstance().messagesCallForPreviousData)
				{
					SharedInstance.getInstance().messagesCallForPreviousData = false;
					messageEnum = Constants.MessageEnum.SUCCESS;
				}
				else
				{
					// Fewer than 50 received messages means the last page: 49 gives SUCCESS, while
					// 50 or more gives PENDING so that the caller can ask for more.
					if(recvMessagesCount < 50)
					{
						messageEnum = Constants.MessageEnum.SUCCESS;
					}
					else
					{
						messageEnum = Constants.MessageEnum.PENDING;
					}
				}
				
				
			}

		} catch (NullPointerException e) {
			FNSLogger.e(SharedInstance.getTag(), e.getMessage());
		} catch (IndexOutOfBoundsException e) {
			FNSLogger.e(SharedInstance.getTag(), e.getMessage());
		} catch (SQLException e) {
			FNSLogger.e(SharedInstance.getTag(), e.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return messageEnum;
	}

	/**
	 * @param tempObjectMessages
	 * @description : This method controls one by one updating of conversation
	 */
	public void updateConversationList(Messages tempObjectMessages) {
		

		try {
			// Clears read flags for conversations that get new messages; it needs a non-empty
			// master conversation list and a database list of read conversation ids, and otherwise
			// does nothing.
			List<Message> tempListMessage = tempObjectMessages.getMessages();
			List<String> dbMessageConversionList = null;
			Boolean isMessageConvRequired = false;
			
			if(FNSApplication.getInstance().getSyncManager().getOrmLiteDBManager() != null)
			{
				dbMessageConversionList = FNSApplication
						.getInstance().getSyncManager().getOrmLiteDBManager()
						.getIdsForReadConversations();
			}
			
			MessageConversations objMsgMasterConversations = SharedInstance
					.getInstance().getMasterObjectConversations();

			List<Conversation> lstConversationMasterData = null;
			if (objMsgMasterConversations != null && objMsgMasterConversations.getConversations() != null) {
                lstConversationMasterData = objMsgMasterConversations.getConversations();
            }
			if (lstConversationMasterData != null
					&& !lstConversationMasterData.isEmpty() && dbMessageConversionList != null) {
				for (Message objTempMessage : tempListMessage) {
					String strConversationId = objTempMessage.getConversationId();
					String MsgSenderId = objTempMessage.getPostedBy().getId();
					String userId = SharedInstance.getInstance().getLoginDetails().getUserId();
					// List.contains compares ids exactly, while the master lookup below ignores
					// case, so an id has to appear in the database list with the same case before
					// it is considered.
					isMessageConvRequired = dbMessageConversionList.contains(strConversationId);
					if(isMessageConvRequired)
					{
						int index = 0;
						for (Conversation objConversation : lstConversationMasterData) {
							if (objConversation.getId()
										.equalsIgnoreCase(strConversationId)) {
								// Messages posted by the logged-in user never mark their own
								// conversation unread; other users' messages clear the flag in
								// memory and in the database.
								if(!userId.equalsIgnoreCase(MsgSenderId)) {
                                    objConversation.setRead(false);
									dbManager.markReadStatusFalseForConv(objConversation.getId());
                                }
								break;
							}
							index++;
						}
					}
				}
			}

		} catch (SQLException e) {
			
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Update the DataList using GroupId
	 */
	public void updateDataList(String groupId) {

		MessageConversations objMasterConversations = SharedInstance
				.getInstance().getMasterObjectConversations();
		// Removes only the first master conversation whose id equals groupId, ignoring case; an
		// empty or missing master list skips straight to the database step.
		if (objMasterConversations != null
				&& objMasterConversations.getConversations() != null
				&& !objMasterConversations.getConversations().isEmpty()) {

			int masterConvListSize = objMasterConversations
					.getConversations().size();

			for (int count = 0; count < masterConvListSize; count++) {
				if (objMasterConversations.getConversations().get(count)
						.getId().equalsIgnoreCase(groupId)) {
					SharedInstance.getInstance().getMasterObjectConversations()
							.getConversations().remove(count);
					break;
				}
			}
		}

		// A one-element list, because markConversationAsDeletedInDB takes a list of ids.
		List<String> deletedGroupId = Arrays.asList(groupId);
		OrmLiteDBManager dbManager = FNSApplication.getInstance()
				.getSyncManager().getOrmLiteDBManager();
		if (dbManager != null) {
			try {
				// Both the ordinary deleted mark and the add-recipient deleted mark are written,
				// and this happens even when the group was not in memory.
				dbManager.markConversationAsDeletedInDB(deletedGroupId);
				dbManager.markConversationAsDeletedInDBForAddRecipents(groupId);
			} catch (NullPointerException e) {
				FNSLogger.e(SharedInstance.getTag(),e.getMessage());
			} catch (SQLException e) {
				FNSLogger.e(SharedInstance.getTag(),e.getMessage());
			}

		}

	}

	/**
	 * This method is used to get the removed Messages and remove conversation
	 */
	public void getMessagesAndConversationForAddRecepentDelete()
	{
		List<Message> messageList;
		List<Conversation> conversationList;

		// Runs only when both master objects and both of their lists exist; otherwise nothing is
		// flagged.
		if((SharedInstance.getInstance().getMasterObjectMessages() != null) 
				&& (SharedInstance.getInstance().getMasterObjectConversations() != null))
		{
			messageList = SharedInstance.getInstance().getMasterObjectMessages().getMessages();
			conversationList = SharedInstance.getInstance().getMasterObjectConversations().getConversations();

			if(messageList != null && conversationList != null)
			{
				getListedConversation(messageList,conversationList);
			}
		}
	}
	
	/**
	 * This method is used to get the recent Message list 
	 * @param conversationList 
	 * @param messageList
	 */
	public void getListedConversation(List<Message> messageList, List<Conversation> conversationList)
	{
		try {
			// Collects one message for each conversation, which setDeletedTrueForAddRecipients
			// then checks for a leave or removal activity.
			List<Message> recentMsgList =  new ArrayList<>();
			for(int i=0;i < conversationList.size();i++)
			{
				int recentLastMsgListSize;
				Message recentMsg;
				List<Message> recentLastMsgList = new ArrayList<>();
				for(int j=0;j < messageList.size();j++)
				{
					// Gathers messages of this conversation in list order and stops after the
					// first one whose group activity is "rd"; that message is also added.
					if(messageList.get(j).getConversationId() != null && messageList.get(j).getConversationId().equals(conversationList.get(i).getId())){

						if(messageList.get(j).getGroupActivity() != null && messageList.get(j).
								getGroupActivity().equalsIgnoreCase("rd"))
						{
							recentLastMsgList.add(messageList.get(j));
							break;
						}
						recentLastMsgList.add(messageList.get(j));
					}

				}
				recentLastMsgListSize = recentLastMsgList.size();
				if(recentLastMsgListSize != 0)
				{
					// Only the first collected message is used, so the result is the earliest
					// message of this conversation in messageList order, whatever its activity.
					recentMsg = recentLastMsgList.get(0);

					if(recentMsg != null)
					{
						recentMsgList.add(recentMsg);
					}
				}

			}
			setDeletedTrueForAddRecipients(recentMsgList,conversationList);
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param recentMsgList recent messages whose group activity is checked
	 * @param conversationList conversations to be marked as deleted in the list and in db
	 */
	private void setDeletedTrueForAddRecipients(
			List<Message> recentMsgList, List<Conversation> conversationList) {
		int tempConvListSize = conversationList.size();
		int tempMsgListSize = recentMsgList.size();

		// Creates its own OrmLiteDBManager instead of using the injected dbManager field.
		OrmLiteDBManager dbManager = new OrmLiteDBManager();
		
		for(int i = 0 ; i < tempMsgListSize ; i++)
		{
			if(recentMsgList.get(i) != null && recentMsgList.get(i).getGroupActivity() != null)
			{
				// Only the activities "rd" and "GROUP_USER_REMOVED" (any case) flag a
				// conversation; messages with other or empty activity are skipped.
				if(!recentMsgList.get(i).getGroupActivity().isEmpty() && 
						(recentMsgList.get(i).getGroupActivity().equalsIgnoreCase("rd")
								|| recentMsgList.get(i).getGroupActivity().equalsIgnoreCase("GROUP_USER_REMOVED")))
				{
					for(int j = 0 ; j < tempConvListSize ;j++)
					{
						if(conversationList.get(j).getId().equalsIgnoreCase
								(recentMsgList.get(i).getConversationId()))
						{
							if(recentMsgList.get(i).getGroupActivity().equalsIgnoreCase("GROUP_USER_REMOVED"))
							{
								// For a removal, the message text is compared with the logged-in
								// user id, so only the removal of this user flags the group; a
								// missing or empty user id flags nothing.
								if( SharedInstance.getInstance().getLoginDetails() != null && 
										SharedInstance.getInstance().getLoginDetails().getUserId() != null
										&& !SharedInstance.getInstance().getLoginDetails().getUserId().isEmpty()
										&& recentMsgList.get(i).getMsg().equalsIgnoreCase
										(SharedInstance.getInstance().getLoginDetails().getUserId()) 
										&& !conversationList.get(j).getType().
										equalsIgnoreCase("Direct"))
								{
									conversationList.get(j).setAddRecipientsDeleted(true);
									try {
										dbManager.markConversationAsDeletedInDBForAddRecipents(conversationList.get(j).getId());
									} catch (SQLException e) {
										e.printStackTrace();
									}
								}
							}
							else
							{
								// For "rd", any matching conversation whose type is not "Direct"
								// is flagged, with no check of who left.
								if( !conversationList.get(j).getType().
										equalsIgnoreCase("Direct"))
								{
									conversationList.get(j).setAddRecipientsDeleted(true);
									try {
										// A failed database write is only printed; the in-memory
										// flag set just above remains.
										dbManager.markConversationAsDeletedInDBForAddRecipents(conversationList.get(j).getId());
									} catch (SQLException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This method is used to update the Conversations
	 * @return returns either SUCCESS or DATANULL
	 */
	public  Constants.MessageEnum updateConversationsMasterListForAddRecipient()
	{
		Constants.MessageEnum messageEnum = Constants.MessageEnum.DATANULL;

		MessageConversations objTempMessageConversion;

		try 
		{
			FNSLogger.v(SharedInstance.getTag(),"updateConversationsMasterListForAddRecipient()");
			objTempMessageConversion = SharedInstance.getInstance().getTempObjConversations();
			// Replaces the master with the temp object as it is, with no read or disabled marking;
			// a null temp object becomes a null master and still returns SUCCESS.
			SharedInstance.getInstance().setMasterObjectConversations(objTempMessageConversion);
			messageEnum = Constants.MessageEnum.SUCCESS;
		}catch (NullPointerException e) {
			FNSLogger.e(SharedInstance.getTag(), e.getMessage());
		}
		finally {
			// Clears the temp slot as updateConversationsMasterList does, so each batch is used at
			// most once.
			SharedInstance.getInstance().setTempObjConversations(null);
		}
		return messageEnum;
	}
}
