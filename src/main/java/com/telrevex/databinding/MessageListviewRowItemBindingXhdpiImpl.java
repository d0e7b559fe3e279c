package com.telrevex.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telrevex.R;

public class MessageListviewRowItemBindingXhdpiImpl extends MessageListviewRowItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivProfile, 2);
        sViewsWithIds.put(R.id.ivRole, 3);
        sViewsWithIds.put(R.id.tvMsgSender, 4);
        sViewsWithIds.put(R.id.tvDate, 5);
        sViewsWithIds.put(R.id.tvMsgContent, 6);
        sViewsWithIds.put(R.id.selectedItemIV, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private com.telrevex.models.Messages.Conversation mConversation;

    public MessageListviewRowItemBindingXhdpiImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MessageListviewRowItemBindingXhdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.telrevex.ui.CustomImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.unreadNotifyImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setConversation((com.telrevex.models.Messages.Conversation) variable);
        }
        else if (18 == variableId) {
            // the message variable is accepted but not bound in this layout
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.telrevex.models.Messages.Message Message) {
    }
    @Nullable
    public com.telrevex.models.Messages.Message getMessage() {
        return null;
    }

    @Override
    public void setMessage1(@Nullable com.telrevex.models.Messages.Message Message1) {
    }
    @Nullable
    public com.telrevex.models.Messages.Message getMessage1() {
        return null;
    }

    @Override
    public void setConversation(@Nullable com.telrevex.models.Messages.Conversation Conversation) {
        updateRegistration(2, Conversation);
        this.mConversation = Conversation;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public com.telrevex.models.Messages.Conversation getConversation() {
        return mConversation;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.telrevex.models.Messages.Message) object, fieldId);
            case 1 :
                return onChangeMessage1((com.telrevex.models.Messages.Message) object, fieldId);
            case 2 :
                return onChangeConversation((com.telrevex.models.Messages.Conversation) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.telrevex.models.Messages.Message Message, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMessage1(com.telrevex.models.Messages.Message Message1, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeConversation(com.telrevex.models.Messages.Conversation Conversation, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // isRead
            case 27: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean conversationIsRead = false;
        int conversationIsReadViewVISIBLEViewGONE = 0;
        com.telrevex.models.Messages.Conversation conversation = mConversation;

        if ((dirtyFlags & 0x1cL) != 0) {

                // read conversation.isRead
                conversationIsRead = conversation != null ? conversation.isRead() : false;
            if((dirtyFlags & 0x1cL) != 0) {
                if(!conversationIsRead) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read !conversation.isRead ? View.VISIBLE : View.GONE
                conversationIsReadViewVISIBLEViewGONE = ((conversationIsRead) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.unreadNotifyImage.setVisibility(conversationIsReadViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): message1
        flag 2 (0x4L): conversation
        flag 3 (0x8L): conversation.isRead
        flag 4 (0x10L): null
        flag 5 (0x20L): conversation is read
        flag 6 (0x40L): conversation is unread
    flag mapping end*/
}
