/*
 * Ties a FavoritesPost to the views of one feed card and keeps them in step as the post changes.
 * Content, comment count, favourite text, author name, posting time, heart drawable and progress
 * visibility are written from the post. Setting the post, a property change on it, or
 * invalidateAll only records bits in mDirtyFlags and asks for a rebind. executeBindings then swaps
 * those bits out and updates just the views whose masks match. 0x1 marks the post object, 0x200 a
 * full refresh, and 0x4 through 0x100 single properties; since 0x1 and 0x200 appear in every view
 * mask, either one refreshes every bound view.
 */
package com.telrevex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.collageview.AsymmetricRecyclerView;
import com.telrevex.models.FavoritesAuthor;
import com.telrevex.models.FavoritesPost;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FavfeedsListItemLayoutBindingXhdpiImpl extends FavfeedsListItemLayoutBinding {

    /**
     * Null since no other binding layout is included here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns bindings slots 8 to 21 to views that carry ids but no expressions; slot 0 and slots
     * 1 to 7 are located without this table.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feedCardView, 8);
        sViewsWithIds.put(R.id.MainLayout, 9);
        sViewsWithIds.put(R.id.favOwnerProfileImageView, 10);
        sViewsWithIds.put(R.id.videoFrame, 11);
        sViewsWithIds.put(R.id.collageView, 12);
        sViewsWithIds.put(R.id.expand_text_view, 13);
        sViewsWithIds.put(R.id.expand_collapse, 14);
        sViewsWithIds.put(R.id.view1, 15);
        sViewsWithIds.put(R.id.buttonsLayout, 16);
        sViewsWithIds.put(R.id.btn_rowFeedDetail_feedComments, 17);
        sViewsWithIds.put(R.id.favCommentsImageView, 18);
        sViewsWithIds.put(R.id.view2, 19);
        sViewsWithIds.put(R.id.btnrowFeedDetailfavfeedFavourites, 20);
        sViewsWithIds.put(R.id.heartIVlayout, 21);
    }
    // views
    private final LinearLayout mboundView0;
    // variables
    private FavoritesPost mFavoritespost;

    /**
     * mapBindings scans the root once into 22 slots: the root LinearLayout at 0, the expression
     * views at 1 to 7, and the id-only views from the table above at 8 to 21.
     */
    public FavfeedsListItemLayoutBindingXhdpiImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FavfeedsListItemLayoutBindingXhdpiImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order has to match the superclass constructor's parameters. The 1 counts the
        // observable fields tracked, seen in onFieldChange as local id 0.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[9]
            , (LinearLayout) bindings[17]
            , (RelativeLayout) bindings[20]
            , (LinearLayout) bindings[16]
            , (AsymmetricRecyclerView) bindings[12]
            , (ImageButton) bindings[14]
            , (ExpandableTextView) bindings[13]
            , (TextView) bindings[3]
            , (ImageView) bindings[18]
            , (TextView) bindings[4]
            , (CircleImageView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            , (CardView) bindings[8]
            , (RelativeLayout) bindings[21]
            , (ProgressBar) bindings[7]
            , (FrameLayout) bindings[11]
            , (View) bindings[15]
            , (View) bindings[19]
            );
        // Removes the tag mapBindings relied on to find each bound view, as the reference is now
        // kept in a field.
        this.expandableText.setTag(null);
        this.favCommentsTextView.setTag(null);
        this.favfavoriteText.setTag(null);
        this.favfeedNameTv.setTag(null);
        this.favfeedPostedTimeTv.setTag(null);
        this.favheartImageView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        // Attaches this binding to the root view so the view can lead back to it.
        setRootTag(root);
        // Flag 0x200 makes the first binding pass fill all views, even with no post yet; it
        // overrides the all-ones initial value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is sufficient, since every view mask in
                // executeBindings contains 0x200 and so covers any other pending bit.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any recorded change keeps this true until executeBindings takes the flags and resets
            // them to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Variable 10 is the post. Ids other than 10 and 15 give false so the caller learns
            // this layout rejects them.
            if (10 == variableId) {
                setFavoritespost((FavoritesPost) variable);
            }
            else if (15 == variableId) {
                // the image variable is accepted but not bound in this layout
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImage(Drawable Image) {
    }
    /**
     * Since setImage keeps nothing, null comes back regardless of what was set.
     */
    public Drawable getImage() {
        return null;
    }

    @Override
    public void setFavoritespost(FavoritesPost Favoritespost) {
        // Points observation slot 0 at the new post so its property changes later arrive in
        // onFieldChange as local field 0.
        updateRegistration(0, Favoritespost);
        this.mFavoritespost = Favoritespost;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces a change to variable 10, then queues a rebind instead of binding immediately.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public FavoritesPost getFavoritespost() {
        return mFavoritespost;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The post, local field 0, is the only observed field; other ids yield false and queue no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFavoritespos((FavoritesPost) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFavoritespos(FavoritesPost FavoritespostObj, int fieldId) {
        // Field 0 stands for a change to all of the post's properties, so the post bit 0x1,
        // present in every view mask, is set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        // One bit per known property limits the refresh to the views that read it. For instance,
        // field 5 sets 0x20, which only the comments mask 0x221 matches. Unknown field ids return
        // false with nothing queued.
        switch (fieldId) {
            // favoritespost.author
            case 2: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // favoritespost.commentsCount
            case 5: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // favoritespost.content
            case 6: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // favoritespost.favouriteText
            case 12: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // favoritespost.image
            case 15: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // favoritespost.postedOn
            case 26: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // favoritespost.showProgressBar
            case 28: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under one lock keeps bits set during this pass for the
        // next one instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String favoritespostPostedOn = null;
        String favoritespostContent = null;
        String favoritespostCommentsCount = null;
        String favoritespostCommentsCountToString = null;
        String favoritespostAuthorName = null;
        boolean favoritespostShowProgressBar = false;
        FavoritesAuthor favoritespostAuthor = null;
        // A single read of the post gives every view in this pass the same object. With a null
        // post all values stay at their defaults: null strings, null drawable, showProgressBar
        // false.
        FavoritesPost favoritespost = mFavoritespost;
        int favoritespostShowProgressBarApiUiHelperGONEApiUiHelperVISIBLE = 0;
        int favoritespostShowProgressBarApiUiHelperVISIBLEApiUiHelperGONE = 0;
        String favoritespostFavouriteText = null;
        Drawable favoritespostImage = null;

        // 0x3fd is the union of all masks used below, so when no bit matches, nothing is read and
        // no view changes.
        if ((dirtyFlags & 0x3fdL) != 0) {
            // Matches on 0x200 (refresh), 0x8 (postedOn) or 0x1 (post).
            if ((dirtyFlags & 0x209L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.postedOn
                        favoritespostPostedOn = favoritespost.getPostedOn();
                    }
            }
            if ((dirtyFlags & 0x211L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.content
                        favoritespostContent = favoritespost.getContent();
                    }
            }
            // commentsCount is a String, so toString leaves it as is. The null guard stops a
            // missing count from throwing, and the view then receives null.
            if ((dirtyFlags & 0x221L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.commentsCount
                        favoritespostCommentsCount = favoritespost.getCommentsCount();
                    }


                    if (favoritespostCommentsCount != null) {
                        // read favoritespost.commentsCount.toString()
                        favoritespostCommentsCountToString = favoritespostCommentsCount.toString();
                    }
            }
            // Trace: with showProgressBar true, the favourite text and heart become GONE and the
            // progress bar VISIBLE. With false or with no post, the text and heart become VISIBLE
            // and the bar GONE.
            if ((dirtyFlags & 0x281L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.showProgressBar
                        favoritespostShowProgressBar = favoritespost.isShowProgressBar();
                    }


                    boolean favoritespostShowProgressBarBooleanDatabindingIntegerCONVERTERVISIBLEINVISIBLE = (favoritespostShowProgressBar) ?
                            (true) :
                            (false);
                    boolean favoritespostShowProgressBarBooleanDatabindingIntegerCONVERTERVISIBLEGONE = (!favoritespostShowProgressBar) ?
                            (true) :
                            (false);
                if ((dirtyFlags & 0x281L) != 0) {
                    if(favoritespostShowProgressBarBooleanDatabindingIntegerCONVERTERVISIBLEINVISIBLE) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x281L) != 0) {
                    if(favoritespostShowProgressBarBooleanDatabindingIntegerCONVERTERVISIBLEGONE) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // the favourite text and heart hide while the progress bar shows
                    favoritespostShowProgressBarApiUiHelperGONEApiUiHelperVISIBLE = (favoritespostShowProgressBarBooleanDatabindingIntegerCONVERTERVISIBLEINVISIBLE) ?
                            (View.GONE) :
                            (View.VISIBLE);
                    favoritespostShowProgressBarApiUiHelperVISIBLEApiUiHelperGONE = (favoritespostShowProgressBarBooleanDatabindingIntegerCONVERTERVISIBLEGONE) ?
                            (View.GONE) :
                            (View.VISIBLE);
            }
            // The author's name is read only if the post and its author both exist; 0x205 responds
            // to the author bit 0x4, a new post, or a refresh.
            if ((dirtyFlags & 0x205L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.author
                        favoritespostAuthor = favoritespost.getAuthor();
                    }


                    if (favoritespostAuthor != null) {
                        // read favoritespost.author.name
                        favoritespostAuthorName = favoritespostAuthor.getName();
                    }
            }
            if ((dirtyFlags & 0x301L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.favouriteText
                        favoritespostFavouriteText = favoritespost.getFavouriteText();
                    }
            }
            // 0x40 governs the heart view's drawable; that view's visibility also depends on the
            // progress flag.
            if ((dirtyFlags & 0x241L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.image
                        favoritespostImage = favoritespost.getImage();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x211L) != 0) {

                // All values are read before any view is written. Each write reuses the mask of
                // its matching read, so no view is set from a value this pass did not read.
                TextViewBindingAdapter.setText(this.expandableText, favoritespostContent);
        }
        if ((dirtyFlags & 0x221L) != 0) {

                TextViewBindingAdapter.setText(this.favCommentsTextView, favoritespostCommentsCountToString);
        }
        if ((dirtyFlags & 0x301L) != 0) {

                TextViewBindingAdapter.setText(this.favfavoriteText, favoritespostFavouriteText);
        }
        if ((dirtyFlags & 0x281L) != 0) {

                // One mask applies all three visibilities, so the favourite text, heart and
                // progress bar always change as a group.
                this.favfavoriteText.setVisibility(favoritespostShowProgressBarApiUiHelperGONEApiUiHelperVISIBLE);
                this.favheartImageView.setVisibility(favoritespostShowProgressBarApiUiHelperGONEApiUiHelperVISIBLE);
                this.progressBar.setVisibility(favoritespostShowProgressBarApiUiHelperVISIBLEApiUiHelperGONE);
        }
        if ((dirtyFlags & 0x205L) != 0) {

                TextViewBindingAdapter.setText(this.favfeedNameTv, favoritespostAuthorName);
        }
        if ((dirtyFlags & 0x209L) != 0) {

                TextViewBindingAdapter.setText(this.favfeedPostedTimeTv, favoritespostPostedOn);
        }
        if ((dirtyFlags & 0x241L) != 0) {

                // Passing null, from a missing post or image, leaves the heart without a drawable.
                ImageViewBindingAdapter.setImageDrawable(this.favheartImageView, favoritespostImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
