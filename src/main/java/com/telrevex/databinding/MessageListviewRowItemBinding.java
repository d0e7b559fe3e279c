/*
 * Holds the view handles and abstract variable setters for a conversation list row layout, and
 * gives static helpers that inflate that layout or bind an existing view to it. Overloads without
 * a DataBindingComponent pass the default component on. Every path ends in a call using the
 * message_listview_row_item layout id, and the result is cast to this type.
 */
package com.telrevex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telrevex.models.Messages.Conversation;
import com.telrevex.models.Messages.Message;

public abstract class MessageListviewRowItemBinding extends ViewDataBinding {
    public final com.telrevex.ui.CustomImageView ivProfile;
    public final android.widget.ImageView ivRole;
    public final android.widget.ImageView selectedItemIV;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvMsgContent;
    public final android.widget.TextView tvMsgSender;
    public final de.hdodenhof.circleimageview.CircleImageView unreadNotifyImage;

    protected MessageListviewRowItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.telrevex.ui.CustomImageView ivProfile
        , android.widget.ImageView ivRole
        , android.widget.ImageView selectedItemIV
        , android.widget.TextView tvDate
        , android.widget.TextView tvMsgContent
        , android.widget.TextView tvMsgSender
        , de.hdodenhof.circleimageview.CircleImageView unreadNotifyImage
    ) {
        // Keeps the views found in the layout as public fields so callers can use them directly;
        // _localFieldCount tells ViewDataBinding how many observable slots a subclass may watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProfile = ivProfile;
        this.ivRole = ivRole;
        this.selectedItemIV = selectedItemIV;
        this.tvDate = tvDate;
        this.tvMsgContent = tvMsgContent;
        this.tvMsgSender = tvMsgSender;
        this.unreadNotifyImage = unreadNotifyImage;
    }
    /**
     * Subclasses decide how each of these variables updates the views.
     */
    public abstract void setMessage(Message message);
    public abstract void setConversation(Conversation Conversation);
    public abstract void setMessage1(Message message1);

    public static MessageListviewRowItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot on to the inflater, which decides whether the new row is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MessageListviewRowItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MessageListviewRowItemBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MessageListviewRowItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MessageListviewRowItemBinding)android.databinding.DataBindingUtil.<MessageListviewRowItemBinding>inflate(inflater, com.telrevex.R.layout.message_listview_row_item, root, attachToRoot, bindingComponent);
    }
    public static MessageListviewRowItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Uses a null parent and false for attachToRoot, so the row comes back detached and the
        // caller must add it to a container.
        return (MessageListviewRowItemBinding)android.databinding.DataBindingUtil.<MessageListviewRowItemBinding>inflate(inflater, com.telrevex.R.layout.message_listview_row_item, null, false, bindingComponent);
    }
    public static MessageListviewRowItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Binds a view that is already inflated; the layout id selects which binding is created
        // for it.
        return (MessageListviewRowItemBinding)bind(bindingComponent, view, com.telrevex.R.layout.message_listview_row_item);
    }
}
