/*
 * Binds one message-list row's views to a Message and the PostedBy it references: the sender's
 * full name, the message text and the posted time are written into text views. A bit in
 * mDirtyFlags marks each source that changed. setMessage, invalidateAll and the observable
 * callbacks set bits under a lock and request a rebind. executeBindings then takes and clears the
 * bits and rewrites only the views whose bits are set. The constructor maps the views, clears
 * their tags and calls invalidateAll, so the first pass fills every bound view.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.telrevex.R;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.PostedBy;

/**
 * Holds one Message plus the mask of pending changes; every read and write of mDirtyFlags happens
 * inside synchronized(this), because change callbacks and the rebind pass can run at different
 * times.
 */
public class MessageListRowBindingMdpiImpl extends MessageListRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array; slots 7 to 28 come from this table,
     * while slot 0 is the root and slots 1 to 6 are the views whose text is bound.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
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
    private final RelativeLayout mboundView0;
    // variables
    private Message mMessage;

    public MessageListRowBindingMdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 29 is the bindings array size, covering slots 0 through 28; no included layouts are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private MessageListRowBindingMdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 2 is the number of observed slots, matching local field ids 0 (the Message)
        // and 1 (its PostedBy) used by updateRegistration and onFieldChange.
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
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used to find the bound text views, so each view's tag
        // is free again once the binding is set up.
        this.receivedSenderNameTV.setTag(null);
        this.receivedSenderNameTVForImage.setTag(null);
        this.receivedTextMessageTV.setTag(null);
        this.receivedTimeTV.setTag(null);
        this.receivedTimeTVForImage.setTag(null);
        this.sentTextMessageTV.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x20, which every mask in executeBindings
        // includes, so the first pass writes all six text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, leaving only flag 5; its bit alone is enough to make
                // all three view groups refresh.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including one set after the last executeBindings took its
            // snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 18 is the Message variable; any other id is left unhandled and reported as false.
            case 18 :
                setMessage((Message) variable);
                return true;
            default :
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMessage(Message Message) {
        // Moves the change listener in slot 0 to the new Message, so its property changes reach
        // onFieldChange with localFieldId 0; a null Message clears that slot.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            // Flag 0 is in every mask, so a new Message refreshes name, text and time alike.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public Message getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the Message, 1 for its
        // PostedBy; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((Message) object, fieldId);
            case 1 :
                return onChangePostedByMess((PostedBy) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(Message Message, int fieldId) {
        // Field id 0 means the whole Message changed, which sets flag 0 and refreshes everything.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePostedByMess(PostedBy PostedByMess, int fieldId) {
        // A whole PostedBy change sets flag 1, the same bit used when the Message swaps its
        // PostedBy.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the mask and zeroing it under one lock means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String postedByFirstName = null;
        java.lang.String postedByLastNameFirstNameName = null;
        java.lang.String messagePostedOn = null;
        java.lang.String postedByLastName = null;
        com.telrevex.models.Messages.PostedBy postedByMessage = null;
        java.lang.String sentSenderNameTVPostedByLastNameFirstName = null;
        java.lang.String messageMsg = null;
        com.telrevex.models.Messages.Message Message = mMessage;

        // 0x3f covers all six flags; with no bit set nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x29 is flags 0, 3 and 5, the inputs of the posted time; a null Message leaves
                // the time null.
                if ((dirtyFlags & 0x29L) != 0) {
                    if (Message != null) {
                        // read message.postedOn
                        messagePostedOn = Message.getPostedOn();
                    }
                }
                // 0x33 is flags 0, 1, 4 and 5, the inputs of the sender name.
                if ((dirtyFlags & 0x33L) != 0) {
                    // read message.postedBy
                    postedByMessage = Message != null ? Message.getPostedBy() : null;
                    // Rebinds slot 1 to the current PostedBy on every name refresh, so name
                    // changes keep arriving after the Message swaps its poster.
                    updateRegistration(1, postedByMessage);
                    if (postedByMessage != null) {
                        // read message.postedBy.first_name
                        postedByFirstName = postedByMessage.getFirstName();
                        // read message.postedBy.last_name
                        postedByLastName = postedByMessage.getLastName();
                    }


                    // read (message.postedBy.first_name) + (' ')
                    postedByLastNameFirstNameName = (postedByFirstName) + (" ");


                    // read ((message.postedBy.first_name) + (' ')) + (message.postedBy.last_name)
                    postedByLastNameFirstNameName = postedByLastNameFirstNameName + (postedByLastName);
                    // The name is first + " " + last, e.g. "Ana" and "Lee" give "Ana Lee"; when a
                    // part is null, Java string concatenation inserts the text "null".
                    sentSenderNameTVPostedByLastNameFirstName = postedByLastNameFirstNameName;
                }
                // 0x25 is flags 0, 2 and 5, the inputs of the message text.
                if ((dirtyFlags & 0x25L) != 0) {
                    if (Message != null) {
                        // read message.msg
                        messageMsg = Message.getMsg();
                    }
                }
        }
        // The same masks guard the writes, so each view is set only when its value was recomputed
        // above; the name goes only to the two received sender views.
        if ((dirtyFlags & 0x33L) != 0) {
            TextViewBindingAdapter.setText(this.receivedSenderNameTV, sentSenderNameTVPostedByLastNameFirstName);
            TextViewBindingAdapter.setText(this.receivedSenderNameTVForImage, sentSenderNameTVPostedByLastNameFirstName);
        }
        // The message text is written to both the received and the sent text views.
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.receivedTextMessageTV, messageMsg);
            TextViewBindingAdapter.setText(this.sentTextMessageTV, messageMsg);
        }
        // The posted time is written only to the two received time views.
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.receivedTimeTV, messagePostedOn);
            TextViewBindingAdapter.setText(this.receivedTimeTVForImage, messagePostedOn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): message.postedBy
        flag 2 (0x4L): read by the message text
        flag 3 (0x8L): read by the posted time
        flag 4 (0x10L): read by the sender name
        flag 5 (0x20L): null
    flag mapping end*/
}
