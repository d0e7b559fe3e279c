/*
 * Turns server responses from the messaging screens into a MessageEnum for the calling presenter
 * by comparing the status string, ignoring case, against fixed codes such as 901, 902 and 999. On
 * success a method either stores the payload in the SharedInstance singleton or hands it to
 * MessagesLogic to merge. Every validating method starts from DATANULL and returns it when the
 * input is null, and the status-based ones also keep it when no listed code matches. Where a
 * payload carries a list, a non-empty list wins over the status field, so the error codes are only
 * looked at when the list is empty.
 */
package com.telrevex.businessvalidations;

import android.graphics.Bitmap;

import com.telrevex.BusinessLogic.MessagesLogic;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.models.MessageResponseStatus;
import com.telrevex.models.Messages.GroupDetails;
import com.telrevex.models.Messages.Member;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.MessageMedia;
import com.telrevex.models.Messages.MessageUsers;
import com.telrevex.models.Messages.Messages;
import com.telrevex.models.Status;
import com.telrevex.utils.Constants.MessageEnum;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/*
 * Business validations for messages activity operations.
 */
@EBean
public class MessageValidations {
	/**
	 * Set by MessageValidations_.init_ from its Context, and set again on each rebind.
	 */
	@Bean
	OrmLiteDBManager dbManager;
	/**
	 * Receives the merge calls made after validation (the conversation updates,
	 * updateMessageMasterList and updateDataList); setMsgLogic can replace it, but a rebind
	 * creates a new one.
	 */
	@Bean
	MessagesLogic msgLogic;

	/***
	 * Validating message conversations return it to its respective presenters
	 * and storing it to shared instance.
	 * 
	 * @param MessageConversations
	 *            msgConversations.
	 * @return it returns an Enum to its presenter.
	 */
	public MessageEnum validateMessageConversationsData(
			MessageConversations msgConversations) {
		MessageEnum messageEnum = MessageEnum.DATANULL;
		if (msgConversations != null) {
			// Stored first because the update calls below take no arguments, so the new
			// conversations can reach MessagesLogic only through this shared object.
			if (msgConversations.getConversations().size() > 0) {
				SharedInstance.getInstance().setTempObjConversations(
						msgConversations);
				// The add-recipients trigger flag picks the add-recipient merge instead of the
				// normal one; it is only read here, not reset.
				if (SharedInstance.getInstance()
						.isTriggerPointRecipients()) {
				msgLogic.updateConversationsMasterListForAddRecipient();
				}
				else{
					msgLogic.updateConversationsMasterList();
				}
				messageEnum = MessageEnum.SUCCESS;
			} else if (msgConversations.getStatus().compareToIgnoreCase("901") == 0) {
				messageEnum = MessageEnum.UNAUTHORIZED_ACCESS;
			} else if (msgConversations.getStatus().compareToIgnoreCase("902") == 0) {
				messageEnum = MessageEnum.SESSION_EXPIRED;
			} else if (msgConversations.getStatus().compareToIgnoreCase("999") == 0) {
				messageEnum = MessageEnum.UNKNOWN_SERVER_ERROR;
			}
		}
		return messageEnum;
	}

	/***
	 * Validating the response message after creating or posting message.
	 * 
	 * @param status
	 *            MessageResponseStatus,bitmap
	 *            Bitmap,filePath,msgText,vimeoUrl,vimeoThumb.
	 * @return it returns an Enum to its presenter.
	 */
	public MessageEnum validatePostMessageData(MessageResponseStatus status,
			Bitmap bitmap, String filePath, String msgText, String vimeoUrl,
			String vimeoThumb) {
		MessageEnum messageEnum = MessageEnum.DATANULL;
		if (status != null) {
			// 603 message has been created
			if (status.getStatus().compareToIgnoreCase("603") == 0) {
				// msg stays null when no content branch matches; SUCCESS is still returned then,
				// but nothing is stored.
				Message msg = null;
				messageEnum = MessageEnum.SUCCESS;
				// Text-only case: non-empty text, no bitmap, no file path, and not a complete
				// Vimeo pair. For example, msgText "hi" with vimeoUrl set but vimeoThumb empty
				// still lands here.
				if (msgText != null && msgText.length() > 0
						&& bitmap == null && bitmap == null && filePath == null
						&& !(vimeoUrl != null && vimeoUrl.length() > 0
						&& vimeoThumb != null && vimeoThumb.length() > 0)) {
					msg = new Message();
					msg.setMsg(msgText);
				} else if (vimeoUrl != null && vimeoUrl.length() > 0
						&& vimeoThumb != null && vimeoThumb.length() > 0) {
					// The Vimeo case needs both the URL and the thumbnail non-empty, takes
					// precedence over bitmap and file path, and keeps the text next to the media.
					msg = new Message();
					msg.setMsg(msgText);
					MessageMedia media = new MessageMedia();
					media.setUrl(vimeoUrl);
					media.setThumbnail(vimeoThumb);
					msg.setMedia(media);
					msg.setMsg(msgText);
				} else if (bitmap != null) {
					// Only the bitmap is stored; msgText is not set in this branch, and a bitmap
					// wins over filePath when both are given.
					msg = new Message();
					MessageMedia media = new MessageMedia();
					media.setBitmapImage(bitmap);
					msg.setMedia(media);
				} else if (filePath != null) {
					// The file path is stored as the media URL, with no text.
					msg = new Message();
					MessageMedia media = new MessageMedia();
					media.setUrl(filePath);
					msg.setMedia(media);
				}
				if (msg != null) {
					// The id and conversation id come from the response, and posted is set to true
					// before the message is published through SharedInstance.
					msg.setId(status.getId());
					msg.setConversationId(status.getConversationId());
					msg.setPosted(true);
					SharedInstance.getInstance().setCreatedMessage(msg);
				}
			} else if (status.getStatus().compareToIgnoreCase("611") == 0) {
				// 611 is mapped here and in ValidateMsgUsers, but not in the conversation or
				// message list validators.
				messageEnum = MessageEnum.INVALID_REQUEST;
			} else if (status.getStatus().compareToIgnoreCase("901") == 0) {
				messageEnum = MessageEnum.UNAUTHORIZED_ACCESS;
			} else if (status.getStatus().compareToIgnoreCase("902") == 0) {
				messageEnum = MessageEnum.SESSION_EXPIRED;
			} else if (status.getStatus().compareToIgnoreCase("999") == 0) {
				messageEnum = MessageEnum.UNKNOWN_SERVER_ERROR;
			}
		}
		return messageEnum;
	}

	/***
	 * Validating the message group response after creating or updating group
	 * descriptor.
	 * 
	 * @param MsgGrpStatus
	 *            Status.
	 * @return it returns an Enum to its presenter.
	 */
	public MessageEnum validateCreateOrUpdateMessageGroupResponse(
			Status MsgGrpStatus) {
		MessageEnum messageEnum = MessageEnum.DATANULL;
		if (MsgGrpStatus != null) {
			// 601 group descriptor has been created
			if (MsgGrpStatus.getStatus().compareToIgnoreCase("601") == 0) {
				messageEnum = MessageEnum.SUCCESS;
				// The response's status id is kept in SharedInstance as the created or updated
				// group id.
				SharedInstance.getInstance().setCreateUpdateGroupId(
						MsgGrpStatus.getStatusId());
			} else if (MsgGrpStatus.getStatus().compareToIgnoreCase("201") == 0) {
				// 201 maps to INVALID_LOGIN_REQUEST only in this validator.
				messageEnum = MessageEnum.INVALID_LOGIN_REQUEST;
			} else if (MsgGrpStatus.getStatus().compareToIgnoreCase("901") == 0) {
				messageEnum = MessageEnum.UNAUTHORIZED_ACCESS;
			} else if (MsgGrpStatus.getStatus().compareToIgnoreCase("902") == 0) {
				messageEnum = MessageEnum.SESSION_EXPIRED;
			} else if (MsgGrpStatus.getStatus().compareToIgnoreCase("999") == 0) {
				messageEnum = MessageEnum.UNKNOWN_SERVER_ERROR;
			}
		}
		return messageEnum;
	}

	/***
	 * Validating messages return it to its respective presenters and storing it
	 * to shared instance.
	 * 
	 * @param Messages
	 *            msgListObj
	 * @return it returns an Enum to its presenter.
	 */
	public MessageEnum validateGetMessages(Messages msgListObj,boolean msgSyncUp, boolean saveToDb) {
		MessageEnum messageEnum = MessageEnum.DATANULL;
		FNSLogger.i(SharedInstance.getTag(), "after dataSource.getMessages");
		if (msgListObj != null) {
				// Both a null and an empty message list fall through to the status checks.
				if (msgListObj.getMessages()!= null && !msgListObj.getMessages().isEmpty()) {
					SharedInstance sharedObj = SharedInstance.getInstance();
					// the parallel message jobs share the temp object and the master list: one merge at a time
					synchronized (MessageValidations.class) {
						sharedObj.setTempObjectMessages(msgListObj);
						// Unlike the other validators, the result comes from MessagesLogic, so a
						// non-empty list need not end in SUCCESS.
						messageEnum = msgLogic.updateMessageMasterList(msgSyncUp, saveToDb);
					}
					FNSLogger.i(SharedInstance.getTag(), "after msgLogic.updateMessageMasterList");
				} else if (msgListObj.getStatus().compareToIgnoreCase(
						"901") == 0) {
					messageEnum = MessageEnum.UNAUTHORIZED_ACCESS;
				} else if (msgListObj.getStatus().compareToIgnoreCase(
						"902") == 0) {
					messageEnum = MessageEnum.SESSION_EXPIRED;
				} 
				else if (msgListObj.getStatus().compareToIgnoreCase("999") == 0) {
					messageEnum = MessageEnum.UNKNOWN_SERVER_ERROR;
				}
		}
		return messageEnum;
	}

	/***
	 * Validating deleted message group response and storing to shared instance.
	 * 
	 * @param MsgGrpStatus,groupId
	 * @return it returns an Enum to its presenter.
	 */
	public MessageEnum validateDeleteMessageGroupResponse(
			Status MsgGrpStatus, String groupId) {
		MessageEnum messageEnum = MessageEnum.DATANULL;
		if (MsgGrpStatus != null) {
			// 602 Group has been deleted successfully
			if (MsgGrpStatus.getStatus().compareToIgnoreCase("602") == 0) {
				messageEnum = MessageEnum.SUCCESS;
				// groupId comes from the caller, not from the response, and is passed to
				// msgLogic.updateDataList only after a 602 status.
				msgLogic.updateDataList(groupId);
			} else if (MsgGrpStatus.getStatus().compareToIgnoreCase("901") == 0) {
				messageEnum = MessageEnum.UNAUTHORIZED_ACCESS;
			} else if (MsgGrpStatus.getStatus().compareToIgnoreCase("902") == 0) {
				messageEnum = MessageEnum.SESSION_EXPIRED;
			} else if (MsgGrpStatus.getStatus().compareToIgnoreCase("999") == 0) {
				messageEnum = MessageEnum.UNKNOWN_SERVER_ERROR;
			}
		}
		return messageEnum;
	}
	
	/***
	 * Validating the response message after uploading message group avatar.
	 * 
	 * @param MsgGrpStatus
	 * 
	 * @return it returns an Enum to its presenter.
	 */
	public MessageEnum validateUploadMessageGroupAvatar(Status MsgGrpStatus) {

		MessageEnum messageEnum = MessageEnum.DATANULL;
		if (MsgGrpStatus != null) {
			// Success here changes no shared state; the caller gets only the enum.
			if (MsgGrpStatus.getStatus().compareToIgnoreCase("604") == 0) {
				messageEnum = MessageEnum.SUCCESS;
			} else if (MsgGrpStatus.getStatus().compareToIgnoreCase("901") == 0) {
				messageEnum = MessageEnum.UNAUTHORIZED_ACCESS;
			} else if (MsgGrpStatus.getStatus().compareToIgnoreCase("902") == 0) {
				messageEnum = MessageEnum.SESSION_EXPIRED;
			} else if (MsgGrpStatus.getStatus().compareToIgnoreCase("999") == 0) {
				messageEnum = MessageEnum.UNKNOWN_SERVER_ERROR;
			}
		}
		return messageEnum;
	}

	/***
	 * Validating users for creating message groups.
	 * 
	 * @param MessageUsers
	 *            msgUsers
	 * @return it returns an Enum to its presenter and storing the object to
	 *         shared instance.
	 */
	public MessageEnum ValidateMsgUsers(MessageUsers msgUsers) {
		MessageEnum programEnum = MessageEnum.DATANULL;
		// A null users list returns DATANULL without looking at the status.
		if (msgUsers != null && msgUsers.getUsers() != null) {

			if (msgUsers.getUsers().size() > 0) {
				programEnum = MessageEnum.SUCCESS;
				// Stores the whole MessageUsers response, not just the list.
				SharedInstance.getInstance().setMessageUser(msgUsers);
			} else if (msgUsers.getStatus().compareToIgnoreCase("901") == 0) {
				programEnum = MessageEnum.UNAUTHORIZED_ACCESS;
			} else if (msgUsers.getStatus().compareToIgnoreCase("902") == 0) {
				programEnum = MessageEnum.SESSION_EXPIRED;

			} else if (msgUsers.getStatus().compareToIgnoreCase("999") == 0) {
				programEnum = MessageEnum.UNKNOWN_SERVER_ERROR;
			} else if (msgUsers.getStatus().compareToIgnoreCase("611") == 0) {
				programEnum = MessageEnum.INVALID_REQUEST;
			}

		}
		return programEnum;
	}

	public MessagesLogic getMsgLogic() {
		return msgLogic;
	}

	/**
	 * Replaces the injected MessagesLogic; a later rebind on MessageValidations_ replaces it
	 * again.
	 */
	public void setMsgLogic(MessagesLogic msgLogic) {
		this.msgLogic = msgLogic;
	}
	
	/***
	 * Validating group details return it to its respective presenters and
	 * storing it to shared instance.
	 * 
	 * @param GroupDetails
	 *            groupDetails
	 * @return it returns an Enum to its presenter.
	 */
	public MessageEnum validateGetGroupDetails(GroupDetails groupDetails)
	{
		MessageEnum messageEnum = MessageEnum.DATANULL;
		FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails");
		if(groupDetails == null)
		{
			// Null returns early so that the logging below, which reads fields of the stored
			// details, is skipped.
			return messageEnum;
		}
		if(groupDetails != null)
		{
			FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails :: data is available");
			// Any non-null details count as success, whatever the status field holds, and replace
			// the stored group details.
			messageEnum = MessageEnum.SUCCESS;
			SharedInstance.getInstance().setRecvGroupDetails(groupDetails);
		}
		else if(groupDetails.getStatus().compareToIgnoreCase("901") == 0)
		{
			messageEnum = MessageEnum.UNAUTHORIZED_ACCESS;
		}
		else if(groupDetails.getStatus().compareToIgnoreCase("902") == 0)
		{
			messageEnum = MessageEnum.SESSION_EXPIRED;
		}
		else if(groupDetails.getStatus().compareToIgnoreCase("999") == 0)
		{
			messageEnum = MessageEnum.UNKNOWN_SERVER_ERROR;
		}
		// Reads back the object just stored, so the log lines show this response's values.
		GroupDetails objGroupDetails = SharedInstance.getInstance().getRecvGroupDetails();
		FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails :: Group Id" + objGroupDetails.getId());
		FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails :: Group Name" + objGroupDetails.getName());
		FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails :: Type" + objGroupDetails.getType());
		FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails :: Group Avatar" + objGroupDetails.getAvatar());
		FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails :: PostedOn" + objGroupDetails.getPostedOn());
		FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails :: Created By" + objGroupDetails.getCreatedBy());
		// Logs each member's id, names and avatar; the member list must be non-null here.
		List<Member> lstMember = objGroupDetails.getMembers();
		int listSizeCount = lstMember.size();
		for(int count = 0; count < listSizeCount; count++)
		{
			Member objMember = lstMember.get(count);
			FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails :: User Id" + objMember.getUserId());
			FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails :: First Name" + objMember.getFirstName());
			FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails :: Last Name" + objMember.getLastName());
			FNSLogger.i(SharedInstance.getTag(), "validateGetGroupDetails :: Avatar" + objMember.getAvatar());
		}
		return messageEnum;
	}
}
