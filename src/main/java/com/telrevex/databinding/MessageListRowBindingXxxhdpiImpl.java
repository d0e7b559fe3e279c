/*
 * Binds one chat message row to a Message. It keeps the row's views, listens for changes on the
 * Message and on its PostedBy author, and fills text views with the sender name, message text and
 * posting time. Setters and callbacks only mark bits in mDirtyFlags and ask for a rebind.
 * executeBindings then reads and clears the bits and rewrites only the affected views. Slot 0
 * watches the Message and slot 1 its current PostedBy, which is re-registered whenever the author
 * is re-read.
 */
package com.telrevex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.telrevex.R;
import com.telrevex.models.Messages.Message;
import com.telrevex.models.Messages.PostedBy;

public class MessageListRowBindingXxxhdpiImpl extends MessageListRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Fixed array slots 7 to 28 for the views that have no binding expression; slots 0 to 6
        // are the root and the six text views with expressions.
        sViewsWithIds = new SparseIntArray();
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
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private Message mMessage;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public MessageListRowBindingXxxhdpiImpl(DataBindingComponent bindingComponent, View root) {
        // Builds a 29-entry array of the row's views, indexed by slot, for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private MessageListRowBindingXxxhdpiImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two observable slots to the base class, matching the two cases in
        // onFieldChange: 0 for the Message and 1 for its PostedBy.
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
        // Resets the tags mapBindings relied on to locate the root and the expression-bound text
        // views.
        this.mboundView0.setTag(null);
        this.receivedSenderNameTV.setTag(null);
        this.receivedSenderNameTVForImage.setTag(null);
        this.receivedTextMessageTV.setTag(null);
        this.receivedTimeTV.setTag(null);
        this.receivedTimeTVForImage.setTag(null);
        this.sentTextMessageTV.setTag(null);
        // Ties this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Sets the flags to 0x20 so the first pass fills every bound text view, whether or not a
        // Message is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x20 falls inside each of the masks 0x29, 0x33 and 0x25, so it alone refreshes the time,
        // the name and the text.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some change still waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 18; for any other id the value is left uncast and false is
        // returned.
        switch (variableId) {
            case 18 :
                setMessage((Message) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setMessage(Message Message) {
        // Shifts the slot 0 listener to the new Message, so edits on the old object stop affecting
        // this row.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under id 18, the same id setVariable maps to setMessage.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public Message getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot number given to updateRegistration; true means the row must be
        // rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((Message) object, fieldId);
            case 1 :
                return onChangePostedByMess((PostedBy) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets 0x1, which every mask contains; 20 sets 0x4 for the message text; 25 sets
     * 0x2 for the sender name; 26 sets 0x8 for the time. Any other id returns false.
     */
    private boolean onChangeMessage(Message Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
    /**
     * The author's field ids 0 and 13 set 0x2 and 0x10, which only mask 0x33 contains, so only the
     * sender-name views are rewritten.
     */
    private boolean onChangePostedByMess(PostedBy PostedByMess, int fieldId) {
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
        // Taking and clearing the flags under the lock ensures that a change arriving mid-pass
        // leaves fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringReceivedTimeTV = null;
        // Holds one reference to the current Message for the whole pass, even if setMessage is
        // called meanwhile.
        com.telrevex.models.Messages.Message message = mMessage;
        com.telrevex.models.Messages.PostedBy postedByFirstNameMess = null;
        java.lang.String postedByFirstNameMessMess = null;
        java.lang.String postedByLastNameMessMess = null;
        java.lang.String msgMessage = null;

        // Mask 0x29 (0x20|0x8|0x1) covers the time, 0x33 (0x20|0x10|0x2|0x1) the name and 0x25
        // (0x20|0x4|0x1) the text; 0x3f is any of them. For example, flags 0x2 pass only 0x33, so
        // only the name is rebuilt.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {
                    if (message != null) {
                        // read message.postedOn
                        javaLangStringReceivedTimeTV = message.getPostedOn();
                    }
            }
            if ((dirtyFlags & 0x33L) != 0) {

                    if (message != null) {
                        // read message.postedBy
                        postedByFirstNameMess = message.getPostedBy();
                    }
                    // Moves the slot 1 listener to the author the message now holds, or clears it
                    // when there is none, so edits reach onChangePostedByMess only for the current
                    // author.
                    updateRegistration(1, postedByFirstNameMess);


                    // The two name parts are joined with a single space: "A" and "B" become "A B".
                    if (postedByFirstNameMess != null) {
                        // read message.postedBy.firstName
                        postedByFirstNameMessMess = postedByFirstNameMess.getFirstName();
                        // read message.postedBy.lastName
                        postedByLastNameMessMess = postedByFirstNameMess.getLastName();
                    }


                    // read message.postedBy.firstName + ' ' + message.postedBy.lastName
                    postedByFirstNameMessMess = (postedByFirstNameMessMess + " ") + postedByLastNameMessMess;
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (message != null) {
                        // read message.msg
                        msgMessage = message.getMsg();
                    }
            }
        }
        // All writes follow the reads and reuse the same masks, so each view gets a value read in
        // this pass.
        if ((dirtyFlags & 0x33L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.receivedSenderNameTV, postedByFirstNameMessMess);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.receivedSenderNameTVForImage, postedByFirstNameMessMess);
        }
        // Both the received and the sent text view get the same message text.
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.receivedTextMessageTV, msgMessage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sentTextMessageTV, msgMessage);
        }
        // Both received time views get the same posting time.
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.receivedTimeTV, javaLangStringReceivedTimeTV);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.receivedTimeTVForImage, javaLangStringReceivedTimeTV);
        }
    }
}
