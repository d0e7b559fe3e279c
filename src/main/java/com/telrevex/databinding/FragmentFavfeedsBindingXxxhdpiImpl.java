/*
 * Binds the favourites feed layout, keeping its ListView in step with the static
 * FavoritesPost.favoritesPosts list and exposing the other views as plain fields. A dirty mask
 * guarded by the object's lock links the methods. invalidateAll sets 0x4, the change callbacks for
 * observer slots 0 and 1 set 0x1 and 0x2, and executeBindings takes and clears the mask, rebinding
 * the list when 0x2 or 0x4 is set. The constructor fills the view slots before its invalidateAll
 * queues the first pass.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.telrevex.R;

public class FragmentFavfeedsBindingXxxhdpiImpl extends FragmentFavfeedsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the array slot for each view that has only an id; slots 0 and 1 are not listed, so the
     * root layout and the list are found by their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_writePostSection, 2);
        sViewsWithIds.put(R.id.iv_postProfileImg, 3);
        sViewsWithIds.put(R.id.tv_postEnterText, 4);
        sViewsWithIds.put(R.id.iv_postCameraImg, 5);
        sViewsWithIds.put(R.id.frag_main_msg, 6);
        sViewsWithIds.put(R.id.empty, 7);
        sViewsWithIds.put(R.id.loading, 8);
        sViewsWithIds.put(R.id.swipyrefreshlayout_fevFeed, 9);
    }
    private final android.widget.LinearLayout mboundView0;

    public FragmentFavfeedsBindingXxxhdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots cover indices 0 to 9, the highest one used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentFavfeedsBindingXxxhdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order; 2 is the
        // number of observer slots, 0 and 1, that onFieldChange handles.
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
        // Tags read during mapping are cleared once the views sit in the array, and setRootTag
        // then attaches this binding to the root view.
        this.favfeedsListView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the mask to 0x4 rather than ORing into it, and 0x4 & 0x6 is nonzero, so the
                // queued pass rebinds the list.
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
        // 11 is the id of the favourite variable
        if (11 != variableId) {
            variableSet = false;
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
        // localFieldId is the slot number that was given to updateRegistration, so each case casts
        // to the type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeFavourite((com.telrevex.models.FavoritesPost) object, fieldId);
            case 1 :
                return onChangeFavoritesPos((android.databinding.ObservableArrayList<com.telrevex.models.FavoritesPost>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFavourite(com.telrevex.models.FavoritesPost Favourite, int fieldId) {
        // Only fieldId 0 marks the mask, and 0x1 & 0x6 = 0, so this bit alone triggers no list
        // rebind.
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
    private boolean onChangeFavoritesPos(android.databinding.ObservableArrayList<com.telrevex.models.FavoritesPost> FavoritesPostsFavourite, int fieldId) {
        // A list change sets 0x2, and 0x2 & 0x6 = 0x2, so the next pass rebinds the list.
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
        // Taking and zeroing the mask under one lock means a change that lands mid-pass sets fresh
        // bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableArrayList<com.telrevex.models.FavoritesPost> FavoritesPostsFavourite = null;

        if ((dirtyFlags & 0x6L) != 0) {
                // Rereads the static list on each qualifying pass and registers it in slot 1, so
                // its later changes come back through onChangeFavoritesPos.
                FavoritesPostsFavourite = com.telrevex.models.FavoritesPost.favoritesPosts;
                updateRegistration(1, FavoritesPostsFavourite);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.telrevex.models.FavoritesPost.bindList(this.favfeedsListView, FavoritesPostsFavourite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
