/*
 * Message fragment binding that locates the layout's views and hands them to the base constructor,
 * but binds no data to them. mDirtyFlags records pending work: invalidateAll sets 0x4 and a
 * Conversation change sets 0x1. executeBindings clears the bits without updating any view. As a
 * result, hasPendingBindings reports true only between a flag being set and the next binding pass.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.telrevex.R;

public class FragmentMessageBindingImpl extends FragmentMessageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. The root
     * FrameLayout takes slot 0 and is absent from this map.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.messageListView, 1);
        sViewsWithIds.put(android.R.id.empty, 2);
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(R.id.progressbarMsg, 4);
    }

    public FragmentMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMessageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed as the local field count corresponds to the one Conversation slot in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ListView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            );
        this.fragMainMsg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor calls this method, so the all-ones start value becomes 0x4 and a
                // rebind is requested at once.
                mDirtyFlags = 0x4L;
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

    // Known variable ids are accepted, but their values are not bound
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Returns true for ids 7 and 31 and false for any other id. Neither value is stored.
            case 7:
            case 31:
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Both setters ignore their argument, and both getters always return null.
     */
    public void setConversation(com.telrevex.models.Messages.Conversation Conversation) {
    }
    public com.telrevex.models.Messages.Conversation getConversation() {
        return null;
    }
    public void setView(com.telrevex.fragments.MessageListFragment View) {
    }
    public com.telrevex.fragments.MessageListFragment getView() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is treated as a Conversation, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeConversation((com.telrevex.models.Messages.Conversation) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConversation(com.telrevex.models.Messages.Conversation ConversationObj, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock. No view is written here, so the pass only
        // ends the pending state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
