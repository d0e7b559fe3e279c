/*
 * Builds a MessageEvents whose data source, message validations, message database logic and
 * database manager fields are filled from each bean's getInstance_ for the given Context.
 * getInstance_ creates a fresh object on every call, and rebind swaps the Context and refills all
 * four fields.
 */
package com.telrevex.businessevents;

import android.content.Context;

import com.telrevex.BusinessLogic.MessagesDBLogic_;
import com.telrevex.businessvalidations.MessageValidations_;
import com.telrevex.database.OrmLiteDBManager_;
import com.telrevex.services.FNSDataSource_;

/**
 * MessageEvents_ class wires the beans used by MessageEvents.
 */
public final class MessageEvents_
        extends MessageEvents {

    private Context context_;

    private MessageEvents_(Context context) {
        context_ = context;
        init_();
    }

    public static MessageEvents_ getInstance_(Context context) {
        return new MessageEvents_(context);
    }

    private void init_() {
        dataSource = FNSDataSource_.getInstance_(context_);
        msgValidations = MessageValidations_.getInstance_(context_);
        messagesDBLogic = MessagesDBLogic_.getInstance_(context_);
        dbManager = OrmLiteDBManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
