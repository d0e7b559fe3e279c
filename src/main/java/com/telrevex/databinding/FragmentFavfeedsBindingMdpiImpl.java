/*
 * Connects the favorites-feed layout to the static FavoritesPost.favoritesPosts list. The public
 * constructor collects ten views into an index-addressed array, gives nine to the base class, and
 * then invalidates so that a first rebind is queued. invalidateAll and the change callbacks set
 * bits in mDirtyFlags while holding the object's lock. When bit 0x2 or 0x4 is set, executeBindings
 * reads the list again, observes it in slot 1 and passes it with the list view to
 * FavoritesPost.bindList.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentFavfeedsBindingMdpiImpl extends FragmentFavfeedsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id an array slot from 2 to 9, and each slot has to agree with its cast in
     * the private constructor: loading maps to 8, which is cast to TextView.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telrevex.R.id.view_writePostSection, 2);
        sViewsWithIds.put(com.telrevex.R.id.iv_postProfileImg, 3);
        sViewsWithIds.put(com.telrevex.R.id.tv_postEnterText, 4);
        sViewsWithIds.put(com.telrevex.R.id.iv_postCameraImg, 5);
        sViewsWithIds.put(com.telrevex.R.id.frag_main_msg, 6);
        sViewsWithIds.put(com.telrevex.R.id.empty, 7);
        sViewsWithIds.put(com.telrevex.R.id.loading, 8);
        sViewsWithIds.put(com.telrevex.R.id.swipyrefreshlayout_fevFeed, 9);
    }
    private final android.widget.LinearLayout mboundView0;

    public FragmentFavfeedsBindingMdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 10 slots, indexes 0 to 9; the final 0 exists only to pick the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds), 0);
    }
    private FragmentFavfeedsBindingMdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings, int dummy) {
        // 2 is the count of observed slots, one for each case in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[7]
            , (android.widget.ListView) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Slot 1 (the list view) and slot 0 (the root LinearLayout) are absent from sViewsWithIds;
        // their tags are reset to null after lookup.
        this.favfeedsListView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes after every field assignment, so the first requested rebind sees all views set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, leaving only 0x4, which passes the 0x6 mask in
                // executeBindings.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns true for variable id 11 and false for every other id.
        switch (variableId) {
            case 11 :
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setFavourite(com.telrevex.models.FavoritesPost Favourite) {
    }

    public com.telrevex.models.FavoritesPost getFavourite() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the base class request a rebind; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFavourite((com.telrevex.models.FavoritesPost) object, fieldId);
            case 1 :
                return onChangeFavoritesPos((android.databinding.ObservableArrayList<com.telrevex.models.FavoritesPost>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFavourite(com.telrevex.models.FavoritesPost Favourite, int fieldId) {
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
    private boolean onChangeFavoritesPos(android.databinding.ObservableArrayList<com.telrevex.models.FavoritesPost> FavoritesPos, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a copy and zeroing the field under the lock lets changes that arrive
            // mid-binding set bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableArrayList<com.telrevex.models.FavoritesPost> favoritesPosts = null;

        // The mask 0x6 combines 0x2 (list changed) and 0x4 (invalidated). Flags 0x4 give 0x4 & 0x6
        // = 4 and the list is bound; flags 0x1 alone give 0 and nothing runs.
        if ((dirtyFlags & 0x6L) != 0) {

                // read the shared FavoritesPost.favoritesPosts list
                favoritesPosts = com.telrevex.models.FavoritesPost.favoritesPosts;
                // Makes list change events return through onFieldChange case 1, for the list the
                // static field currently holds.
                updateRegistration(1, favoritesPosts);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The test repeats the one above, so favoritesPosts holds the value just read, which
            // is null only when the static field is null.
            com.telrevex.models.FavoritesPost.bindList(this.favfeedsListView, favoritesPosts);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
