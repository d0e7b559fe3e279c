/*
 * Handles messaging. Conversation and message sync are delegated to MessagesDBLogic, which
 * receives the ORM manager, the data source and the validator so it can fetch, check and store in
 * one place. Posting messages, creating, updating and deleting groups, uploading group avatars,
 * searching users and reading group details call the data source directly and turn each response
 * into a MessageEnum through MessageValidations. A network IOException becomes REQUEST_TIMEOUT and
 * other failures propagate, except in the three paging helpers, which catch them and return enum
 * values. The paging helpers keep requesting pages while getMessages reports PENDING.
 */
package com.telrevex.businessevents;

import android.graphics.Bitmap;

import com.telrevex.BusinessLogic.MessagesDBLogic;
import com.telrevex.businessvalidations.MessageValidations;
import com.telrevex.database.OrmLiteDBManager;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.io.IOException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.web.client.ResourceAccessException;

@EBean
public class MessageEvents {

    @Bean
    FNSDataSource dataSource;

    @Bean
    MessageValidations msgValidations;

    @Bean
    MessagesDBLogic messagesDBLogic;

    /**
     * Public as well as exposed through a getter and setter. Replacing it changes the database
     * used by every later sync call.
     */
    @Bean
    public OrmLiteDBManager dbManager;


    public Constants.MessageEnum getMessageConversations() throws DataNullException, ResourceAccessException, HeadersNullException, NumberFormatException {

        // This method only supplies the collaborators. Fetching, validating and writing the
        // conversations all happen inside MessagesDBLogic.
        return messagesDBLogic.updateMessageConversationToDB(dbManager, dataSource, msgValidations);
    }

    public synchronized Constants.MessageEnum getMessages(int pageSize, int direction, String conversationId, boolean msgSyncupCall, boolean saveToDb) throws DataNullException, ResourceAccessException, HeadersNullException, NumberFormatException {
        // Synchronized on this bean, so direct callers and the paging loops never run two page
        // requests at once on the same instance. msgSyncupCall and saveToDb are passed through
        // unchanged.
        return messagesDBLogic.updateMessagesToDB(dbManager, dataSource, msgValidations, pageSize, direction, conversationId, msgSyncupCall, saveToDb);

    }

    public Constants.MessageEnum postMessageData(String userId, String msgText, String vimeoUrl, String vimeoThumb, String conversationId) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        Constants.MessageEnum me = Constants.MessageEnum.DATANULL;

        try {
            // A text or video post passes null for the bitmap and file path. An image post passes
            // null for the video URL and thumbnail instead. This lets the shared validator tell
            // the two kinds of post apart.
            me = msgValidations.validatePostMessageData(dataSource.postMessageData(userId, msgText, vimeoUrl, vimeoThumb, conversationId), null, null, msgText, vimeoUrl, vimeoThumb);
        } catch (IOException e) {
            me = Constants.MessageEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }
        return me;
    }


    public Constants.MessageEnum postMessageDataBitmap(String userId, Bitmap bitmap, String filePath, String msgText, String conversationId) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        Constants.MessageEnum me = Constants.MessageEnum.DATANULL;

        try {
            // Images go through the data source's OkHttp-based upload call rather than the call
            // used for text posts, but their responses are checked by the same validator.
            me = msgValidations.validatePostMessageData(dataSource.postMessageDataThroughOkHttpCall(userId, bitmap, filePath, msgText, conversationId), bitmap, filePath, msgText, null, null);
        } catch (IOException e) {
            me = Constants.MessageEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }
        return me;
    }

    public Constants.MessageEnum CreateOrUpdateMessageGroup(String groupObject) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        Constants.MessageEnum me = Constants.MessageEnum.DATANULL;

        try {
            // Create and update share one call. The group is sent as a pre-built string and passed
            // on without being parsed here.
            me = msgValidations.validateCreateOrUpdateMessageGroupResponse(dataSource.createOrUpdateMessageGroup(groupObject));
        } catch (IOException e) {
            me = Constants.MessageEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return me;
    }

    public Constants.MessageEnum deleteMessagingGroup(String groupId) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        Constants.MessageEnum me = Constants.MessageEnum.DATANULL;

        try {
            // Unlike create and update, the group id is given to the validator together with the
            // response.
            me = msgValidations.validateDeleteMessageGroupResponse(dataSource.deleteMessagingGroup(groupId), groupId);
        } catch (IOException e) {
            me = Constants.MessageEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return me;
    }

    public Constants.MessageEnum uploadMessageGroupAvatar(String groupId, Bitmap bitmap) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        Constants.MessageEnum me = Constants.MessageEnum.DATANULL;

        try {
            me = msgValidations.validateUploadMessageGroupAvatar(dataSource.uploadMessageGroupAvatar(groupId, bitmap));
        } catch (IOException e) {
            me = Constants.MessageEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return me;
    }

    public Constants.MessageEnum getMessageUser(String query, String roleId) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        Constants.MessageEnum me = Constants.MessageEnum.DATANULL;

        try {
            // query and roleId are passed to the user search unchanged. The validator decides the
            // status from the result.
            me = msgValidations.ValidateMsgUsers(dataSource.getMessagesUsers(query, roleId));
        } catch (IOException e) {
            me = Constants.MessageEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return me;
    }

    /*
   This method is used to get all the messages using loop
     */
    public Constants.MessageEnum getAllMessages(int pageSize, int direction, String conversationId) {
        // Calls getMessages with the same pageSize, with msgSyncupCall false and saveToDb true,
        // until the result is not PENDING. For example, the results PENDING, PENDING, then any
        // other value mean three requests, and the method returns that last value.
        Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
        try {
            do {
                me = getMessages(pageSize, direction, conversationId, false, true);
                FNSLogger.i(SharedInstance.getTag(), "MessageEvents :: end - getMessages()() call" + me);

            } while (me == Constants.MessageEnum.PENDING);
            FNSLogger.i(SharedInstance.getTag(), "MessageEvents :: exit from while loop" + me);

        } catch (DataNullException e) {
            me = Constants.MessageEnum.DATANULL;
            e.printStackTrace();
        } catch (HeadersNullException e) {
            me = Constants.MessageEnum.NO_HEADERS;
            e.printStackTrace();
        } catch (ResourceAccessException e) {
            me = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        } catch (NumberFormatException e) {
            me = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            me = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        }
        return me;
    }

    /*
    Call this method to get all the previous messages
     */
    public Constants.MessageEnum getPreviousMessages(int pageSize, int direction, String conversationId) {
        Constants.MessageEnum me;
        try {
            // The first page uses the caller's pageSize, and every later page uses 50. For
            // example, with pageSize 20 the first request asks for 20. If that request reports
            // PENDING, a recursive call asks for 50 and repeats until it gets a non-PENDING
            // result.
            me = getMessages(pageSize, direction, conversationId, false, true);
            while (me == Constants.MessageEnum.PENDING) {
                // The recursive call loops on its own until it gets a non-PENDING result and
                // catches its own exceptions. So this while runs at most once per level, but the
                // recursion depth grows with each PENDING page.
                me = getPreviousMessages(50, direction, conversationId);
            }
        } catch (DataNullException e) {
            me = Constants.MessageEnum.DATANULL;
            e.printStackTrace();
        } catch (HeadersNullException e) {
            me = Constants.MessageEnum.NO_HEADERS;
            e.printStackTrace();
        } catch (ResourceAccessException e) {
            me = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        } catch (NumberFormatException e) {
            me = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            me = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        }
        return me;
    }

    /*
    Call this method to get the next messages
     */

    public Constants.MessageEnum getNextMessages(int pageSize, int direction, String conversationId) {
        Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
        try {
            // Follows the same flow as getPreviousMessages. The caller's pageSize is used only for
            // the first page, and later pages fall back to 50 through the recursion below.
            me = getMessages(pageSize, direction, conversationId, false, true);
            while (me == Constants.MessageEnum.PENDING) {
                // Recurses into getNextMessages with 50. Each nested level returns a non-PENDING
                // status or a status produced by an exception, which ends this loop.
                me = getNextMessages(50, direction, conversationId);
            }
        } catch (DataNullException e) {
            me = Constants.MessageEnum.DATANULL;
            e.printStackTrace();
        } catch (HeadersNullException e) {
            me = Constants.MessageEnum.NO_HEADERS;
            e.printStackTrace();
        } catch (ResourceAccessException e) {
            me = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        } catch (NumberFormatException e) {
            me = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        } catch (HttpMessageConversionException e) {
            me = Constants.MessageEnum.EXCEPTION;
            e.printStackTrace();
        }
        return me;
    }

    public FNSDataSource getDataSource() {
        return dataSource;
    }

    /**
     * The setters swap collaborators after injection, and every later call in this bean uses the
     * replacement.
     */
    public void setDataSource(FNSDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public MessageValidations getMsgValidations() {
        return msgValidations;
    }

    public void setMsgValidations(MessageValidations msgValidations) {
        this.msgValidations = msgValidations;
    }

    public MessagesDBLogic getMessagesDBLogic() {
        return messagesDBLogic;
    }

    public void setMessagesDBLogic(MessagesDBLogic messagesDBLogic) {
        this.messagesDBLogic = messagesDBLogic;
    }

    public OrmLiteDBManager getDbManager() {
        return dbManager;
    }

    public void setDbManager(OrmLiteDBManager dbManager) {
        this.dbManager = dbManager;
    }

    public Constants.MessageEnum getGroupDetails(String groupId) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException {
        Constants.MessageEnum me = Constants.MessageEnum.DATANULL;
        try {
            // Reads a single group's details. Timeout mapping and exception propagation are the
            // same as for the other direct calls.
            me = msgValidations.validateGetGroupDetails(dataSource.getGroupDetails(groupId));
        } catch (IOException e) {
            me = Constants.MessageEnum.REQUEST_TIMEOUT;
            e.printStackTrace();
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
        }
        return me;
    }
}
