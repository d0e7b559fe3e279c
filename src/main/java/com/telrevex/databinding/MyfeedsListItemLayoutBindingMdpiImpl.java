/*
 * Binds one MyPost object to the views of a feed list item, writing its content, comment count,
 * image, author name, posted-on text and favourite text into views, and using its showProgressBar
 * flag to set view visibility. setMypost stores the post, subscribes to its property changes and
 * marks it dirty, and onChangeMypost turns each changed property into its own dirty bit.
 * executeBindings later takes and clears all bits at once and updates only the views whose masks
 * overlap them. The bits in mDirtyFlags are the state these paths share, and every access to them
 * is synchronized on the instance.
 */
package com.telrevex.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telrevex.R;

public class MyfeedsListItemLayoutBindingMdpiImpl extends MyfeedsListItemLayoutBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.feedCardView, 8);
        sViewsWithIds.put(R.id.MainLayout, 9);
        sViewsWithIds.put(R.id.myfeed_profile_ImageView, 10);
        sViewsWithIds.put(R.id.videoFrame, 11);
        sViewsWithIds.put(R.id.collageView, 12);
        sViewsWithIds.put(R.id.expand_text_view, 13);
        sViewsWithIds.put(R.id.expand_collapse, 14);
        sViewsWithIds.put(R.id.view1, 15);
        sViewsWithIds.put(R.id.buttonsLayout, 16);
        sViewsWithIds.put(R.id.btn_rowFeedDetail_feedComments, 17);
        sViewsWithIds.put(R.id.commentsImageView, 18);
        sViewsWithIds.put(R.id.view2, 19);
        sViewsWithIds.put(R.id.btnrowFeedDetailmyfeedFavourites, 20);
        sViewsWithIds.put(R.id.heartIVlayout, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.telrevex.models.MyPost mMypost;
    /**
     * Pending-update bits: 0x1 post replaced or wholly changed, 0x4 author, 0x8 postedOn, 0x10
     * content, 0x20 commentsCount, 0x40 image, 0x80 showProgressBar, 0x100 favouriteText, 0x200
     * full refresh. It starts as all ones so the binding counts as pending until the constructor
     * resets it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MyfeedsListItemLayoutBindingMdpiImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 22-slot array, one slot per bound or
        // id-mapped view, which the private constructor then casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private MyfeedsListItemLayoutBindingMdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects, matching the single registration slot 0 that
        // setMypost uses; the cast views are handed to the superclass in its declared order.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (com.telrevex.collageview.AsymmetricRecyclerView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageButton) bindings[14]
            , (com.ms.square.android.expandabletextview.ExpandableTextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.support.v7.widget.CardView) bindings[8]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[19]
            );
        // Clears the tags mapBindings used to locate the bound views once they are held in fields.
        this.expandableText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myFeedCommentsTextView.setTag(null);
        this.myFeedHeartImageView.setTag(null);
        this.myfavoriteText.setTag(null);
        this.myfeedOwnerNameTextVew.setTag(null);
        this.myfeedOwnerPostTextView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with a full refresh and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is in every field mask in executeBindings, so this one bit makes the next
                // pass reread every value and rewrite every bound view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 22 goes to setMypost; id 15 is accepted but dropped, so it returns true with no
        // change; any other id returns false to tell the caller this binding has no such variable.
        switch(variableId) {
            case 15 :
                // not used, ignore
                break;
            case 22 :
                setMypost((com.telrevex.models.MyPost) variable);
                break;
            default:
                variableSet = false;
                break;
        }    return variableSet;
    }

    /**
     * Accepts and discards the drawable; nothing stores it, and getImage returns null.
     */
    @Override
    public void setImage(@Nullable android.graphics.drawable.Drawable Image) {
    }
    @Nullable
    public android.graphics.drawable.Drawable getImage() {
        return null;
    }
    @Override
    public void setMypost(@Nullable com.telrevex.models.MyPost Mypost) {
        // Points observer slot 0 at the new post so its property changes reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Mypost);
        this.mMypost = Mypost;
        synchronized(this) {
            // Bit 0x1 is part of every field mask, so a new post causes every bound view to be
            // rewritten on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Announces the change of this binding's own property 22, then schedules the rebind
        // instead of running it inline.
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Nullable
    public com.telrevex.models.MyPost getMypost() {
        return mMypost;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the post, is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMypost((com.telrevex.models.MyPost) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMypost(com.telrevex.models.MyPost Mypost, int fieldId) {
        // Maps a post property id to its dirty bit and returns true so the change leads to a
        // rebind; ids not listed return false and leave the views alone. Example: a commentsCount
        // change (id 5) sets 0x20, which only the comment mask 0x221 matches.
        switch (fieldId) {
            // whole object
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // author
            case 2 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // commentsCount
            case 5 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // content
            case 6 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // favouriteText
            case 12 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            // image
            case 15 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // postedOn
            case 26 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // showProgressBar
            case 28 :
            {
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
        long dirtyFlags = 0;
        // Taking and clearing the bits under one lock means a change raised while views are being
        // written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String myPostfavouriteText = null;
        java.lang.String myPostcontent = null;
        // Read once into a local so the whole pass works on one post even if setMypost runs
        // meanwhile.
        com.telrevex.models.MyPost mypost = mMypost;
        int myPostshowProgressBarMyFeedHeartImageViewAndroidViewVISIBLEMyfeedsListItemLayoutBindingMdpiImplMyFeedHeartImageViewAndroidViewGONE = 0;
        boolean progressShowProgressBarProgressBarAndroidViewIsVISIBLEAndProgressIsGONE = false;
        java.lang.String myPostcommentsCount = null;
        java.lang.String myPostcommentsCountString = null;
        int progressIsVISIBLE = 0;
        boolean myPostshowProgressBar = false;
        android.graphics.drawable.Drawable myPostImage = null;
        java.lang.String myPostpostedOn = null;
        java.lang.String myPostauthorName = null;
        com.telrevex.models.MyAuthor myPostauthor = null;

        // 0x3fd is the union of all field bits with 0x1 and 0x200; when none is set nothing is
        // read, and each view-write mask below lies inside it, so those writes are skipped as
        // well.
        if ((dirtyFlags & 0x3fdL) != 0) {


            // Each mask joins one field bit with 0x1 and 0x200, e.g. 0x301 = favouriteText 0x100 +
            // post 0x1 + full refresh 0x200, so the field is reread on its own change, a new post
            // or a full refresh.
            if ((dirtyFlags & 0x301L) != 0) {
                if (mypost != null) {
                    // read myPost.favouriteText
                    myPostfavouriteText = mypost.getFavouriteText();
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (mypost != null) {
                    // read myPost.Image
                    myPostImage = mypost.getImage();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (mypost != null) {
                    // read myPost.content
                    myPostcontent = mypost.getContent();
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                if (mypost != null) {
                    // read myPost.commentsCount
                    myPostcommentsCount = mypost.getCommentsCount();
                }
                // Checked apart from the post because a null post leaves the count null, and the
                // comment view then gets null text.
                if (myPostcommentsCount != null) {
                    // read myPost.commentsCount.toString()
                    myPostcommentsCountString = myPostcommentsCount.toString();
                }
            }
            if ((dirtyFlags & 0x209L) != 0) {
                if (mypost != null) {
                    // read myPost.postedOn
                    myPostpostedOn = mypost.getPostedOn();
                }
            }
            // The author name needs two null checks, on the post and on its author; if either is
            // null the owner-name view gets null text.
            if ((dirtyFlags & 0x205L) != 0) {
                if (mypost != null) {
                    // read myPost.author
                    myPostauthor = mypost.getAuthor();
                }
                if (myPostauthor != null) {
                    // read myPost.author.name
                    myPostauthorName = myPostauthor.getName();
                }
            }
            // Visibility values are computed only inside this block; with a null post the flag
            // stays false, which shows the heart and favourite text and hides the progress bar.
            if ((dirtyFlags & 0x281L) != 0) {
                if (mypost != null) {
                    // read myPost.showProgressBar
                    myPostshowProgressBar = mypost.isShowProgressBar();
                }


                // read !(myPost.showProgressBar)
                progressShowProgressBarProgressBarAndroidViewIsVISIBLEAndProgressIsGONE = !(myPostshowProgressBar);
            if((dirtyFlags & 0x281L) != 0) {
                if(progressShowProgressBarProgressBarAndroidViewIsVISIBLEAndProgressIsGONE) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x281L) != 0) {
                if(myPostshowProgressBar) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


            // read !(myPost.showProgressBar) ? View.GONE : View.VISIBLE
            progressIsVISIBLE = ((progressShowProgressBarProgressBarAndroidViewIsVISIBLEAndProgressIsGONE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read myPost.showProgressBar ? View.GONE : View.VISIBLE
            myPostshowProgressBarMyFeedHeartImageViewAndroidViewVISIBLEMyfeedsListItemLayoutBindingMdpiImplMyFeedHeartImageViewAndroidViewGONE = ((myPostshowProgressBar) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Each view is written only when its own mask matched: an author-only change (0x4) matches
        // 0x205 below but not 0x211, so the content text is left as it was.
        if ((dirtyFlags & 0x211L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.expandableText, myPostcontent);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.myFeedCommentsTextView, myPostcommentsCountString);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.myFeedHeartImageView, myPostImage);
        }
        // The heart image and favourite text share one visibility, opposite to the progress bar:
        // showProgressBar true gives GONE, GONE, VISIBLE; false gives VISIBLE, VISIBLE, GONE.
        if ((dirtyFlags & 0x281L) != 0) {

            this.myFeedHeartImageView.setVisibility(myPostshowProgressBarMyFeedHeartImageViewAndroidViewVISIBLEMyfeedsListItemLayoutBindingMdpiImplMyFeedHeartImageViewAndroidViewGONE);
            this.myfavoriteText.setVisibility(myPostshowProgressBarMyFeedHeartImageViewAndroidViewVISIBLEMyfeedsListItemLayoutBindingMdpiImplMyFeedHeartImageViewAndroidViewGONE);
            this.progressBar.setVisibility(progressIsVISIBLE);
        }
        // Text and visibility of the favourite view use different masks (0x301 and 0x281), so
        // either can be updated without the other.
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.myfavoriteText, myPostfavouriteText);
        }
        // Owner name and posted-on text update on separate bits 0x4 and 0x8, so a date change does
        // not rewrite the name.
        if ((dirtyFlags & 0x205L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.myfeedOwnerNameTextVew, myPostauthorName);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.myfeedOwnerPostTextView, myPostpostedOn);
        }
    }
}
