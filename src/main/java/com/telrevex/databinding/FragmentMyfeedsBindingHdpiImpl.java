/*
 * Binds the fragment_myfeeds layout so that its list view shows the static MyPost.myPosts
 * collection. The constructor locates ten views by index, hands nine to FragmentMyfeedsBinding,
 * keeps the root LinearLayout itself and schedules a first rebind. Changes to the observed list
 * arrive through onFieldChange and set a bit in mDirtyFlags. When the list bit or the full-refresh
 * bit is set, executeBindings re-reads the list, registers it and passes it to MyPost.bindList.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.telrevex.R;

public class FragmentMyfeedsBindingHdpiImpl extends FragmentMyfeedsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists ids for slots 2 to 9 only. Slots 0 and 1 are read by the constructor as the root
     * LinearLayout and the ListView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_writePostSection, 2);
        sViewsWithIds.put(R.id.iv_postProfileImg, 3);
        sViewsWithIds.put(R.id.tv_postEnterText, 4);
        sViewsWithIds.put(R.id.iv_postCameraImg, 5);
        sViewsWithIds.put(R.id.frag_main_msg, 6);
        sViewsWithIds.put(R.id.empty, 7);
        sViewsWithIds.put(R.id.loading, 8);
        sViewsWithIds.put(R.id.swipyrefreshlayout_myFeeds, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyfeedsBindingHdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMyfeedsBindingHdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves slot 0 for the MyPost and slot 1 for the myPosts list. onFieldChange
        // switches on these numbers.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ListView) bindings[1]
            , (com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myFeedsListView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, so the first executeBindings binds the
        // list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    // The known variable id is accepted, but its value is not bound
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 22:
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setMypost(com.telrevex.models.MyPost Mypost) {
    }
    public com.telrevex.models.MyPost getMypost() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMypost((com.telrevex.models.MyPost) object, fieldId);
            case 1 :
                return onChangeMyPostsMypos((android.databinding.ObservableArrayList<com.telrevex.models.MyPost>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMypost(com.telrevex.models.MyPost MypostObj, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Sets 0x1. executeBindings acts only on the bits in 0x6, so this bit on
                        // its own updates no view.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMyPostsMypos(android.databinding.ObservableArrayList<com.telrevex.models.MyPost> MyPostsMypostsObj, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 is the list bit. Any list change reported under field id 0 makes the
                        // next executeBindings rebind the list.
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
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock before any data is read, so a change flagged
            // during binding is kept for the next pass.
            mDirtyFlags = 0;
        }
        // Field variables.
        android.databinding.ObservableArrayList<com.telrevex.models.MyPost> myPostsMypost = null;

        // Getting data. (Field and Variable values)
        if ((dirtyFlags & 0x6L) != 0) {
            // Worked case: after invalidateAll the flags are 0x4, and 0x4 & 0x6 = 0x4, so this
            // branch runs. With only 0x1 set, 0x1 & 0x6 = 0 and the branch is skipped. The list is
            // read from a static field, so the same collection is used by every instance.
            myPostsMypost = com.telrevex.models.MyPost.myPosts;
            // Registering the list in slot 1 routes its later changes to onChangeMyPostsMypos,
            // which sets the 0x2 bit.
            updateRegistration(1, myPostsMypost);
        }

        // Value assignments. (Expressions inside binding tag)
        if ((dirtyFlags & 0x6L) != 0) {
            // Delegates display to MyPost.bindList, passing the list view and the list read above.
            com.telrevex.models.MyPost.bindList(this.myFeedsListView, myPostsMypost);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
