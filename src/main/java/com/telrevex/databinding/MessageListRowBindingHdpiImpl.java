/*
 * Binds one message-list row by writing a Message's text, posting time and poster name into six
 * text views of the row. setMessage stores the message, watches it for changes and marks a dirty
 * bit. onChangeMessage and onChangePostedByMess mark finer bits when the message or its poster
 * reports a field change. executeBindings later takes and clears those bits under a lock, reads
 * only the values they call for and writes them to the views. mDirtyFlags is the state these paths
 * share, and each later read or update of it happens inside a block synchronized on the binding.
 */
package com.telrevex.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telrevex.R;

public class MessageListRowBindingHdpiImpl extends com.telrevex.databinding.MessageListRowBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of the views that receive no data to fixed slots 7 to 28 of the array
     * that mapBindings fills. Slots 0 to 6 are filled otherwise, and slot 0 is the root cast
     * below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dayTV, 7);
        sViewsWithIds.put(R.id.notificationTv, 8);
        sViewsWithIds.put(R.id.receivedMessageContainer, 9);
        sViewsWithIds.put(R.id.receivedTraingleImage, 10);
        sViewsWithIds.put(R.id.receivedMessageLayout, 11);
        sViewsWithIds.put(R.id.receiveImageViewLayout, 12);
        sViewsWithIds.put(R.id.receivedImageIV, 13);
        sViewsWithIds.put(R.id.receiveVideoCaption, 14);
        sViewsWithIds.put(R.id.receivedVideoPlayImg, 15);
        sViewsWithIds.put(R.id.receiveProgressbarImg, 16);
        sViewsWithIds.put(R.id.sentMessageContainer, 17);
        sViewsWithIds.put(R.id.sentTraingleImage, 18);
        sViewsWithIds.put(R.id.sentMessageLayout, 19);
        sViewsWithIds.put(R.id.sentSenderNameTV, 20);
        sViewsWithIds.put(R.id.sentTimeTV, 21);
        sViewsWithIds.put(R.id.sentImageViewLayout, 22);
        sViewsWithIds.put(R.id.sentImageIV, 23);
        sViewsWithIds.put(R.id.sentTimeTVForImage, 24);
        sViewsWithIds.put(R.id.sentVideoCaption, 25);
        sViewsWithIds.put(R.id.sentVideoPlayImg, 26);
        sViewsWithIds.put(R.id.sentProgressbarImg, 27);
        sViewsWithIds.put(R.id.retryImgBtn, 28);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootView;
    // variables
        @Nullable
        private com.telrevex.models.Messages.Message mMessage;

    /**
     * Builds the row binding from an inflated root. mapBindings walks the view tree into an array
     * of 29 slots (0 to 28), and the private constructor hands those slots out.
     */
    public MessageListRowBindingHdpiImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private MessageListRowBindingHdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local slots: slot 0 holds the message and slot 1 holds
        // its postedBy, matching the two cases in onFieldChange. Each array index below is cast to
        // the view type of the superclass parameter in the same position, so the order must follow
        // that parameter list.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.ProgressBar) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // Resets the tags on the root and on the six text views that executeBindings writes to.
        // setRootTag then ties this binding to the root view.
        this.rootView.setTag(null);
        this.receivedSenderNameTV.setTag(null);
        this.receivedSenderNameTVForImage.setTag(null);
        this.receivedTextMessageTV.setTag(null);
        this.receivedTimeTV.setTag(null);
        this.receivedTimeTVForImage.setTag(null);
        this.sentTextMessageTV.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pass fills all six views even
        // before any message is set. With no message set, msg and postedOn are passed to the views
        // as null.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with the single bit 0x20. The flag mapping labels that bit null,
     * but every mask in executeBindings includes it, so all three view groups are rewritten once
     * requestRebind schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set. The check uses the same lock under which
     * executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 18 is recognised here, and it is routed to setMessage. Any other id changes
     * nothing and returns false, so the caller can tell the value was not accepted. A non-Message
     * value under id 18 fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 18 :
                setMessage((com.telrevex.models.Messages.Message) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.telrevex.models.Messages.Message Message) {
        // Puts the new message in local slot 0 so its change callbacks arrive at onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Message);
        this.mMessage = Message;
        // Bit 0x1 is part of all three masks in executeBindings, so a new message refreshes the
        // name, text and time views together.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under the same id 18 that setVariable accepts, then asks for a
        // rebind.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public com.telrevex.models.Messages.Message getMessage() {
        return mMessage;
    }

    /**
     * localFieldId is the slot passed to updateRegistration: 0 for the message and 1 for its
     * postedBy. Any other slot returns false, meaning no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.telrevex.models.Messages.Message) object, fieldId);
            case 1 :
                return onChangePostedByMess((com.telrevex.models.Messages.PostedBy) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a field id reported by the message into the bit the flag mapping gives it: 0 marks the
     * whole message, 20 marks msg, 25 marks postedBy and 26 marks postedOn. Unknown ids return
     * false. For example, id 26 sets 0x8, which only the 0x29 mask matches, so only the two time
     * views are rewritten.
     */
    private boolean onChangeMessage(com.telrevex.models.Messages.Message Message, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 20: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 25: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 26: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Field id 0 from the poster sets the postedBy bit 0x2, and id 13 sets the name bit 0x10. Both
     * bits fall only under the 0x33 mask, so only the two sender-name views change.
     */
    private boolean onChangePostedByMess(com.telrevex.models.Messages.PostedBy PostedByMess, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 13: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the pending changes, using a snapshot of the dirty bits to pick which message values
     * to read and which views to write.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits in one locked step keeps any change flagged during this
        // pass for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageMsg = null;
        java.lang.String messagePostedByMessFirstName = null;
        // Reads mMessage once, so every view in this pass is filled from the same message even if
        // setMessage runs meanwhile.
        com.telrevex.models.Messages.Message message = mMessage;
        java.lang.String messagePostedByMessLastName = null;
        java.lang.String messagePostedOn = null;
        java.lang.String messagePostedByMessFirstNameMessagePostedByMessLastName = null;
        com.telrevex.models.Messages.PostedBy messagePostedByMess = null;

        // 0x3f covers all six bits.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x29 combines the message bit, the postedOn bit and the full-refresh bit.
            if (((dirtyFlags & 0x29L) != 0)) {

                    if (message != null) {
                        // read message.postedOn
                        messagePostedOn = message.getPostedOn();
                    }
            }
            // 0x33 combines the message, postedBy, poster-name and full-refresh bits, which are
            // all the bits that can change the displayed name. The name is built as firstName, a
            // space, then lastName.
            if (((dirtyFlags & 0x33L) != 0)) {


                    if (message != null) {
                        // read message.postedBy
                        messagePostedByMess = message.getPostedBy();
                    }
                    // Moves the slot-1 watch to whichever postedBy the message holds now, so later
                    // changes on that poster reach onChangePostedByMess. This call runs even when
                    // the message is null, passing a null poster.
                    updateRegistration(1, messagePostedByMess);


                    if (messagePostedByMess != null) {
                        // read message.postedBy.firstName
                        messagePostedByMessFirstName = messagePostedByMess.getFirstName();
                        // read message.postedBy.lastName
                        messagePostedByMessLastName = messagePostedByMess.getLastName();
                    }


                    // read (message.postedBy.firstName) + (" ")
                    messagePostedByMessFirstNameMessagePostedByMessLastName = (messagePostedByMessFirstName) + (" ");
                    // read ((message.postedBy.firstName) + (" ")) + (message.postedBy.lastName)
                    messagePostedByMessFirstNameMessagePostedByMessLastName = (messagePostedByMessFirstNameMessagePostedByMessLastName) + (messagePostedByMessLastName);
            }
            // 0x25 combines the message bit, the msg bit and the full-refresh bit.
            if (((dirtyFlags & 0x25L) != 0)) {

                    if (message != null) {
                        // read message.msg
                        messageMsg = message.getMsg();
                    }
            }
        }
        // Views are written outside the lock with the values read above. Each pair uses the same
        // mask as its read, so a view is touched only when its value was recomputed.
        if ((dirtyFlags & 0x33L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.receivedSenderNameTV, messagePostedByMessFirstNameMessagePostedByMessLastName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.receivedSenderNameTVForImage, messagePostedByMessFirstNameMessagePostedByMessLastName);
        }
        // The message text goes to both the received and the sent text views.
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.receivedTextMessageTV, messageMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sentTextMessageTV, messageMsg);
        }
        // The posting time fills both received time views.
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.receivedTimeTV, messagePostedOn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.receivedTimeTVForImage, messagePostedOn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): message.postedBy
        flag 2 (0x4L): message.msg
        flag 3 (0x8L): message.postedOn
        flag 4 (0x10L): message.postedBy name
        flag 5 (0x20L): null
    flag mapping end*/
}
