/*
 * Subclass of MessagesLogic that sets its dbManager from a Context, through getInstance_ or again
 * through rebind.
 */
package com.telrevex.BusinessLogic;

import android.content.Context;

import com.telrevex.database.OrmLiteDBManager_;

/**
 * 
 * @description : This class updates the received data.
 * 
 */
public final class MessagesLogic_
    extends MessagesLogic
{

    private Context context_;

    private MessagesLogic_(Context context) {
        context_ = context;
        init_();
    }

    public static MessagesLogic_ getInstance_(Context context) {
        return new MessagesLogic_(context);
    }

    private void init_() {
        // Sets the dbManager field inherited from MessagesLogic, which updateConversationList and
        // updateMasterConversationList use.
        dbManager = OrmLiteDBManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
