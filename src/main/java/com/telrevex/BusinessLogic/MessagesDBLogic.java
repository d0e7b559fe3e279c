/*
 * Syncs conversations and messages from the remote data source into the local OrmLite database.
 * Each call fetches through FNSDataSource, hands the response to MessageValidations (which merges
 * it into the master lists in SharedInstance through MessagesLogic) and then stores what was
 * received. Failures become a MessageEnum status rather than being thrown.
 */
package com.telrevex.BusinessLogic;

import com.telrevex.businessvalidations.MessageValidations;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.MessageConversations;
import com.telrevex.models.Messages.Messages;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.web.client.ResourceAccessException;

/**
 * Holds no state: the database manager, data source and validator are passed into each call
 * (the message jobs create it with new).
 */
@EBean
public class MessagesDBLogic {

    /** direction 1 fetches messages newer than the newest stored; any other value, older ones. */
    private static final int DIRECTION_NEXT = 1;

    /**
     * Fetches all conversations, validates them into the master list and stores them. Returns the
     * validation status, NOINTERNET without a connection, REQUEST_TIMEOUT on IOException,
     * SESSION_EXPIRED2 when the server reports the session gone (HTTP 440), EXCEPTION when the
     * response cannot be read.
     */
    public Constants.MessageEnum updateMessageConversationToDB(OrmLiteDBManager dbManager, FNSDataSource dataSource,
                                                                MessageValidations msgValidations)
            throws DataNullException, HeadersNullException, ResourceAccessException, NumberFormatException {

        Constants.MessageEnum messageEnum = Constants.MessageEnum.DATANULL;
        try {
            MessageConversations messageConversations = dataSource.getMessageConversations();
            messageEnum = msgValidations.validateMessageConversationsData(messageConversations);
            FNSLogger.i(SharedInstance.getTag(), "MessagesDBLogic :: conversations validated " + messageEnum);

            if (messageEnum == Constants.MessageEnum.SUCCESS && dbManager != null) {
                // Conversations the user deleted stay deleted in the database.
                List<String> deletedIds = new ArrayList<>();
                for (Conversation deleted : dbManager.getDeletedConversationList()) {
                    deletedIds.add(deleted.getId());
                }
                for (Conversation conversation : messageConversations.getConversations()) {
                    if (deletedIds.contains(conversation.getId())) {
                        conversation.setDeleted(true);
                    }
                }
                dbManager.addMessageConversations(messageConversations);
            }
        } catch (NoNetConnectionException | IOException | SQLException | android.database.SQLException
                | HttpMessageConversionException | IllegalArgumentException e) {
            messageEnum = failure(e, messageEnum, "updateMessageConversationToDB()");
        }
        return messageEnum;
    }

    /**
     * Fetches one page (pageSize) of messages of a conversation (all conversations when
     * conversationId is empty): for DIRECTION_NEXT those after the newest stored message
     * (startFrom), otherwise those before the oldest stored one (endTill); with nothing stored,
     * the latest page. The page is validated into the master list (PENDING while a full page
     * came back, so the caller asks for the next one) and, with saveToDb, stored.
     */
    public Constants.MessageEnum updateMessagesToDB(OrmLiteDBManager dbManager, FNSDataSource dataSource,
                                                    MessageValidations msgValidations, int pageSize, int direction,
                                                    String conversationId, boolean msgSyncupCall, boolean saveToDb)
            throws DataNullException, HeadersNullException, ResourceAccessException, NumberFormatException {

        Constants.MessageEnum messageEnum = Constants.MessageEnum.DATANULL;
        String startFrom = "";
        String endTill = "";
        try {
            if (direction == DIRECTION_NEXT) {
                startFrom = getStoredTimeStamp(dbManager, conversationId, true);
            } else {
                endTill = getStoredTimeStamp(dbManager, conversationId, false);
            }
            FNSLogger.i(SharedInstance.getTag(), "MessagesDBLogic :: conversation " + conversationId
                    + " startFrom = " + startFrom + " endTill = " + endTill);

            Messages messages = dataSource.getMessages(pageSize, startFrom, endTill, conversationId);
            // The page as received: validation may add the stored messages to the same object.
            List<Message> page = null;
            if (messages != null && messages.getMessages() != null) {
                page = new ArrayList<>(messages.getMessages());
            }

            messageEnum = msgValidations.validateGetMessages(messages, msgSyncupCall, saveToDb);
            FNSLogger.i(SharedInstance.getTag(), "MessagesDBLogic :: messages validated " + messageEnum);

            if (saveToDb && dbManager != null && page != null && !page.isEmpty()
                    && (messageEnum == Constants.MessageEnum.SUCCESS || messageEnum == Constants.MessageEnum.PENDING)) {
                Messages pageToStore = new Messages();
                pageToStore.setMessages(page);
                dbManager.addMessages(pageToStore);
            }
        } catch (NoNetConnectionException | IOException | SQLException | android.database.SQLException
                | HttpMessageConversionException | IllegalArgumentException e) {
            messageEnum = failure(e, messageEnum, "updateMessagesToDB()");
        }
        return messageEnum;
    }

    /**
     * The status of a call that failed with this exception: NOINTERNET without a connection,
     * REQUEST_TIMEOUT on IOException, EXCEPTION when the response cannot be read, SESSION_EXPIRED2
     * when the server reports the session gone (HTTP 440, an IllegalArgumentException); a failed
     * write after a good fetch keeps the validation result. A NumberFormatException is thrown on.
     */
    private static Constants.MessageEnum failure(Exception e, Constants.MessageEnum validated, String call) {
        if (e instanceof NumberFormatException) {
            throw (NumberFormatException) e;
        }
        if (e instanceof NoNetConnectionException) {
            return Constants.MessageEnum.NOINTERNET;
        }
        if (e instanceof IllegalArgumentException) {
            FNSLogger.i(SharedInstance.getTag(), "SessionExpired--" + call);
            return Constants.MessageEnum.SESSION_EXPIRED2;
        }
        FNSLogger.e(SharedInstance.getTag(), "MessagesDBLogic :: " + e.getMessage());
        if (e instanceof IOException) {
            return Constants.MessageEnum.REQUEST_TIMEOUT;
        }
        if (e instanceof HttpMessageConversionException) {
            return Constants.MessageEnum.EXCEPTION;
        }
        return validated;
    }

    /**
     * The newest (or oldest) postedOn among the stored messages of the conversation (of all
     * messages when conversationId is empty), or "" when none is stored.
     */
    private String getStoredTimeStamp(OrmLiteDBManager dbManager, String conversationId, boolean newest)
            throws SQLException {
        if (dbManager == null) {
            return "";
        }
        List<Message> stored;
        if (conversationId != null && !conversationId.isEmpty()) {
            stored = dbManager.getMessageForConversationId(conversationId);
        } else {
            stored = dbManager.getAllMessage();
        }
        String timeStamp = "";
        if (stored != null) {
            for (Message message : stored) {
                String postedOn = message.getPostedOn();
                if (postedOn == null || postedOn.isEmpty()) {
                    continue;
                }
                // Server timestamps (yyyy-MM-dd'T'HH:mm:ss...) sort as text.
                if (timeStamp.isEmpty() || (newest ? postedOn.compareTo(timeStamp) > 0 : postedOn.compareTo(timeStamp) < 0)) {
                    timeStamp = postedOn;
                }
            }
        }
        return timeStamp;
    }
}
