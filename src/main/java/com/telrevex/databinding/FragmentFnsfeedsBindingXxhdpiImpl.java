/*
 * Binds the feeds fragment layout. It looks up the layout's views, then keeps the feed ListView in
 * step with the shared Post.fnsPosts list. Change callbacks and invalidateAll set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object's lock. When the list or a full refresh is flagged, it passes the list to Post.bindList.
 * The post variable is accepted but not stored.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.telrevex.R;

public class FragmentFnsfeedsBindingXxhdpiImpl extends FragmentFnsfeedsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the seven-entry bindings array that mapBindings fills. The
     * root and the list, in slots 0 and 1, are not listed here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_writePostSection, 2);
        sViewsWithIds.put(R.id.iv_postProfileImg, 3);
        sViewsWithIds.put(R.id.tv_postEnterText, 4);
        sViewsWithIds.put(R.id.iv_postCameraImg, 5);
        sViewsWithIds.put(R.id.swipyrefreshlayout_FnsFeeds, 6);
    }
    private final android.widget.LinearLayout mboundView0;

    public FragmentFnsfeedsBindingXxhdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFnsfeedsBindingXxhdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 as the local field count, which matches the two observable slots that
        // onFieldChange handles.
        super(bindingComponent, root, 2
            , (android.widget.ListView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.feedsListView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 also overwrites the all-ones start value, so the first pass is
                // driven by the full-refresh bit alone.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 24 is the id of the post variable
        if (24 != variableId) {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPost(com.telrevex.models.Post Post) {
    }
    public com.telrevex.models.Post getPost() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the observed post list and field 1 is a Post, and any other id reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFnsPostsPost((android.databinding.ObservableArrayList<com.telrevex.models.Post>) object, fieldId);
            case 1 :
                return onChangePost((com.telrevex.models.Post) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFnsPostsPost(android.databinding.ObservableArrayList<com.telrevex.models.Post> FnsPostsPost, int fieldId) {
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
    private boolean onChangePost(com.telrevex.models.Post Post, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A Post change sets bit 0x2, which the 0x5 mask in executeBindings does
                        // not test, so that bit on its own rebinds nothing.
                        mDirtyFlags |= 0x2L;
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
            // Copying and clearing under the lock means that changes arriving during binding set
            // new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableArrayList<com.telrevex.models.Post> FnsPostsPost = null;

        // Mask 0x5 covers a list change (0x1) and a full refresh (0x4). For example, flags 0x4
        // give 0x4 and bind the list, while flags 0x2 give 0 and skip it.
        if ((dirtyFlags & 0x5L) != 0) {
                FnsPostsPost = com.telrevex.models.Post.fnsPosts;
                // Registers the list as local field 0, so its later changes come back through
                // onFieldChange case 0.
                updateRegistration(0, FnsPostsPost);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.telrevex.models.Post.bindList(this.feedsListView, FnsPostsPost);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
