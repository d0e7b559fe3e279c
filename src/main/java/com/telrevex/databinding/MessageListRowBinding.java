/*
 * Declares the binding type for the message_list_row layout. Public final fields expose each view
 * of the row: a day label and a notification label, plus parallel sets of received and sent
 * message views with their containers, images, progress bars, captions, times and sender names.
 * Binding the row's Message is left to a subclass through the abstract setMessage. The static
 * inflate and bind methods are the entry points: the overloads without a DataBindingComponent fill
 * in the default one and delegate to those that take it, which call into DataBindingUtil with
 * R.layout.message_list_row.
 */
package com.telrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.models.Messages.Message;

/**
 * Instances come only from the static inflate and bind methods below, which return the subclass
 * built for the layout.
 */
public abstract class MessageListRowBinding extends android.databinding.ViewDataBinding {
    // views
    public final TextView dayTV;
    public final TextView notificationTv;
    /**
     * Views from here through receivedVideoPlayImg belong to the received side of the row, each
     * paired with a sent counterpart further down.
     */
    public final RelativeLayout receiveImageViewLayout;
    public final ProgressBar receiveProgressbarImg;
    public final TextView receiveVideoCaption;
    public final ImageView receivedImageIV;
    public final FrameLayout receivedMessageContainer;
    public final RelativeLayout receivedMessageLayout;
    public final TextView receivedSenderNameTV;
    public final TextView receivedSenderNameTVForImage;
    public final TextView receivedTextMessageTV;
    public final TextView receivedTimeTV;
    public final TextView receivedTimeTVForImage;
    public final ImageView receivedTraingleImage;
    public final ImageView receivedVideoPlayImg;
    /**
     * retryImgBtn is the only ImageView here without a received or sent prefix.
     */
    public final ImageView retryImgBtn;
    /**
     * Views from here to the end mirror the received group above for the sent side.
     */
    public final ImageView sentImageIV;
    public final RelativeLayout sentImageViewLayout;
    public final FrameLayout sentMessageContainer;
    public final RelativeLayout sentMessageLayout;
    public final ProgressBar sentProgressbarImg;
    public final TextView sentSenderNameTV;
    public final TextView sentTextMessageTV;
    public final TextView sentTimeTV;
    public final TextView sentTimeTVForImage;
    public final ImageView sentTraingleImage;
    public final TextView sentVideoCaption;
    public final ImageView sentVideoPlayImg;

    /**
     * Subclasses must pass the views in exactly this parameter order, because every argument is
     * stored in the field of the same name without checks.
     */
    protected MessageListRowBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView dayTV, TextView notificationTv, RelativeLayout receiveImageViewLayout, ProgressBar receiveProgressbarImg, TextView receiveVideoCaption, ImageView receivedImageIV, FrameLayout receivedMessageContainer, RelativeLayout receivedMessageLayout, TextView receivedSenderNameTV, TextView receivedSenderNameTVForImage, TextView receivedTextMessageTV, TextView receivedTimeTV, TextView receivedTimeTVForImage, ImageView receivedTraingleImage, ImageView receivedVideoPlayImg, ImageView retryImgBtn, ImageView sentImageIV, RelativeLayout sentImageViewLayout, FrameLayout sentMessageContainer, RelativeLayout sentMessageLayout, ProgressBar sentProgressbarImg, TextView sentSenderNameTV, TextView sentTextMessageTV, TextView sentTimeTV, TextView sentTimeTVForImage, ImageView sentTraingleImage, TextView sentVideoCaption, ImageView sentVideoPlayImg) {
        // _localFieldCount is forwarded so the parent can size its table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.dayTV = dayTV;
        this.notificationTv = notificationTv;
        this.receiveImageViewLayout = receiveImageViewLayout;
        this.receiveProgressbarImg = receiveProgressbarImg;
        this.receiveVideoCaption = receiveVideoCaption;
        this.receivedImageIV = receivedImageIV;
        this.receivedMessageContainer = receivedMessageContainer;
        this.receivedMessageLayout = receivedMessageLayout;
        this.receivedSenderNameTV = receivedSenderNameTV;
        this.receivedSenderNameTVForImage = receivedSenderNameTVForImage;
        this.receivedTextMessageTV = receivedTextMessageTV;
        this.receivedTimeTV = receivedTimeTV;
        this.receivedTimeTVForImage = receivedTimeTVForImage;
        this.receivedTraingleImage = receivedTraingleImage;
        this.receivedVideoPlayImg = receivedVideoPlayImg;
        this.retryImgBtn = retryImgBtn;
        this.sentImageIV = sentImageIV;
        this.sentImageViewLayout = sentImageViewLayout;
        this.sentMessageContainer = sentMessageContainer;
        this.sentMessageLayout = sentMessageLayout;
        this.sentProgressbarImg = sentProgressbarImg;
        this.sentSenderNameTV = sentSenderNameTV;
        this.sentTextMessageTV = sentTextMessageTV;
        this.sentTimeTV = sentTimeTV;
        this.sentTimeTVForImage = sentTimeTVForImage;
        this.sentTraingleImage = sentTraingleImage;
        this.sentVideoCaption = sentVideoCaption;
        this.sentVideoPlayImg = sentVideoPlayImg;
    }
    /**
     * Implemented by the subclass, which decides which views take values from the Message.
     */
    public abstract void setMessage(Message Message);

    public static MessageListRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MessageListRowBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, using the default DataBindingComponent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MessageListRowBinding bind(View view) {
        // Binds an existing view with the default DataBindingComponent.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MessageListRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true, the inflated row is added to root; when false, root is used
        // only to supply layout parameters.
        return android.databinding.DataBindingUtil.<MessageListRowBinding>inflate(inflater, R.layout.message_list_row, root, attachToRoot, bindingComponent);
    }
    public static MessageListRowBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the row is inflated detached and without parent
        // layout parameters.
        return android.databinding.DataBindingUtil.<MessageListRowBinding>inflate(inflater, R.layout.message_list_row, null, false, bindingComponent);
    }
    public static MessageListRowBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from message_list_row, the layout id passed here.
        return (MessageListRowBinding)bind(bindingComponent, view, R.layout.message_list_row);
    }
}
