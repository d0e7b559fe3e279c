/*
 * Binds one Post onto a feed list item: author name, posting time, content, comment count,
 * favourite text, an image drawable, and whether the progress bar or the favourite views are
 * shown. setPost or setVariable stores the post and marks it dirty. Changes reported by the
 * observed Post or its Author arrive through onFieldChange, which sets bits in mDirtyFlags.
 * requestRebind later runs executeBindings, which takes and clears those bits under the instance
 * lock, reads only the Post properties whose bits are set and writes only the matching views.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telrevex.R;
import com.telrevex.models.Author;
import com.telrevex.models.Post;

public class FeedsListItemLayoutBindingMdpiImpl extends FeedsListItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 8 to 21 of the bindings array, for views found by id rather than
        // by binding tag; sIncludes is null, so no included layouts are bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feedCardView, 8);
        sViewsWithIds.put(R.id.MainLayout, 9);
        sViewsWithIds.put(R.id.iv_rowFeedDetail_feedOwnerImage, 10);
        sViewsWithIds.put(R.id.videoFrame, 11);
        sViewsWithIds.put(R.id.collageView, 12);
        sViewsWithIds.put(R.id.expand_text_view, 13);
        sViewsWithIds.put(R.id.expand_collapse, 14);
        sViewsWithIds.put(R.id.view1, 15);
        sViewsWithIds.put(R.id.buttonsLayout, 16);
        sViewsWithIds.put(R.id.btn_rowFeedDetail_feedComments, 17);
        sViewsWithIds.put(R.id.commentsImageView, 18);
        sViewsWithIds.put(R.id.view2, 19);
        sViewsWithIds.put(R.id.btnrowFeedDetailfeedFavourites, 20);
        sViewsWithIds.put(R.id.heartIVlayout, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private Post mPost;

    public FeedsListItemLayoutBindingMdpiImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 22-slot array: slot 0 is the root
        // LinearLayout, slots 1 to 7 are the tagged views written by executeBindings, and slots 8
        // to 21 are the id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FeedsListItemLayoutBindingMdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed objects, matching local id 0 for the author and 1 for
        // the post in onFieldChange; each cast must match the view type in the layout or
        // construction throws ClassCastException.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (com.telrevex.collageview.AsymmetricRecyclerView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageButton) bindings[14]
            , (com.ms.square.android.expandabletextview.ExpandableTextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.support.v7.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[19]
            );
        // Clears the tags that mapBindings used to find the seven bound views and the root.
        this.expandableText.setTag(null);
        this.favoriteText.setTag(null);
        this.feedCommentsTextView.setTag(null);
        this.heartImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.tvRowFeedDetailFeedOwnerName.setTag(null);
        this.tvRowFeedDetailFeedOwnerPostTiming.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show post values, or empty ones, even before
        // setPost is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every mask tested in executeBindings, so after this call every
                // bound view is rewritten once; assigning rather than OR-ing drops earlier bits,
                // which this bit covers anyway.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction until executeBindings clears the bits, since the field
            // starts all ones and the constructor then sets 0x400.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 24 goes to setPost, where a non-Post object throws ClassCastException; id 15 is
        // reported as set without storing anything; any other id returns false so the caller knows
        // this layout does not take it.
        if (15 == variableId) {
            // image is accepted but not bound by this layout
        }
        else if (24 == variableId) {
            setPost((Post) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImage(@Nullable android.graphics.drawable.Drawable Image) {
    }
    public android.graphics.drawable.Drawable getImage() {
        return null;
    }

    @Override
    public void setPost(@Nullable Post Post) {
        // Moves observation to the new post under local id 1, so its later property changes reach
        // onChangePost and the previous post's changes stop arriving here.
        updateRegistration(1, Post);
        this.mPost = Post;
        synchronized(this) {
            // Bit 0x2 is in every per-view mask, so a new post rebinds all seven views.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that property 24 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    public Post getPost() {
        return mPost;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id given at registration: 0 is the author read from the post, 1
        // is the post itself; true means a rebind is needed, false means these views are
        // unaffected.
        switch (localFieldId) {
            case 0 :
                return onChangeAuthorPost((Author) object, fieldId);
            case 1 :
                return onChangePost((Post) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuthorPost(Author AuthorPost, int fieldId) {
        // Field ids 0 and 23 set 0x1 and 0x8, which occur only in the 0x40b mask, so either change
        // rewrites just the owner name; other author fields are ignored.
        switch (fieldId) {
            case 0: {
                // whole author object
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 23: {
                // author name
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePost(Post Post, int fieldId) {
        // Each recognised field sets one bit found in exactly one per-view mask, so only that view
        // is rewritten: fieldId 5 sets 0x40, which only 0x442 contains, so only
        // feedCommentsTextView gets new text. Case 0 sets 0x2 and refreshes everything; case 2
        // reuses the author bit 0x1, which also re-registers the new author.
        switch (fieldId) {
            case 0: {
                // whole post object
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 2: {
                // post author
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 5: {
                // comments count
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 6: {
                // content
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 12: {
                // favourite text
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 15: {
                // image
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 26: {
                // posted on
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 28: {
                // progress bar state
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change reported while views are being
        // written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String postPostedOn = null;
        java.lang.String authorPostName = null;
        int ShowProgressBarPostIntegerB = 0;
        boolean showProgressBarPost = false;
        com.telrevex.models.Post post = mPost;
        int ShowProgressBarPostIntegerB1 = 0;
        java.lang.String postContent = null;
        java.lang.String commentsCountToString = null;
        java.lang.String postFavouriteText = null;
        java.lang.String commentsCountPost = null;
        com.telrevex.models.Author authorPost = null;
        boolean ShowProgressBarPostB1 = false;
        android.graphics.drawable.Drawable postImage = null;

        // 0x7fb is the union of all seven per-view masks; if none of their bits is set, no Post
        // property is read.
        if ((dirtyFlags & 0x7fbL) != 0) {

            // Every read block needs one of its own bits; with a null post the values keep their
            // null, false or 0 defaults and the views are cleared with them.
            if ((dirtyFlags & 0x412L) != 0) {
                if (post != null) {
                    // read post.postedOn
                    postPostedOn = post.getPostedOn();
                }
            }

            // When showProgressBar is true, progressBar becomes VISIBLE while favoriteText and
            // heartImageView become GONE; when false, the reverse. A null post counts as false.
            if ((dirtyFlags & 0x502L) != 0) {
                if (post != null) {
                    // read post.showProgressBar
                    showProgressBarPost = post.isShowProgressBar();
                }
                // read !post.showProgressBar
                ShowProgressBarPostB1 = !showProgressBarPost;
                if((dirtyFlags & 0x502L) != 0) {
                    if(ShowProgressBarPostB1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x502L) != 0) {
                    if(showProgressBarPost) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read !post.showProgressBar ? View.GONE : View.VISIBLE
                ShowProgressBarPostIntegerB = ShowProgressBarPostB1 ? android.view.View.GONE : android.view.View.VISIBLE;
                // read post.showProgressBar ? View.GONE : View.VISIBLE
                ShowProgressBarPostIntegerB1 = showProgressBarPost ? android.view.View.GONE : android.view.View.VISIBLE;
            }

            if ((dirtyFlags & 0x442L) != 0) {
                if (post != null) {
                    // read post.commentsCount
                    commentsCountPost = post.getCommentsCount();
                }
                // The null check covers both a null post and a null count, leaving the comments
                // text null.
                if (commentsCountPost != null) {
                    // read post.commentsCount.toString
                    commentsCountToString = commentsCountPost.toString();
                }
            }

            if ((dirtyFlags & 0x422L) != 0) {
                if (post != null) {
                    // read post.content
                    postContent = post.getContent();
                }
            }

            if ((dirtyFlags & 0x40bL) != 0) {
                if (post != null) {
                    // read post.author
                    authorPost = post.getAuthor();
                }
                // Re-registers under local id 0 each time this group runs, so observation follows
                // whichever author the post now holds; a null author leaves id 0 with nothing
                // observed.
                updateRegistration(0, authorPost);
                if (authorPost != null) {
                    // read post.author.name
                    authorPostName = authorPost.getName();
                }
            }

            if ((dirtyFlags & 0x602L) != 0) {
                if (post != null) {
                    // read post.favouriteText
                    postFavouriteText = post.getFavouriteText();
                }
            }

            if ((dirtyFlags & 0x482L) != 0) {
                if (post != null) {
                    // read post.image
                    postImage = post.getImage();
                }
            }
        }
        // Writes come after all reads and use the same masks, so a view is touched only when its
        // value was recomputed in this pass.
        if ((dirtyFlags & 0x442L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedCommentsTextView, commentsCountToString);
        }
        if ((dirtyFlags & 0x422L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.expandableText, postContent);
        }
        if ((dirtyFlags & 0x40bL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRowFeedDetailFeedOwnerName, authorPostName);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            // favoriteText and heartImageView each receive two bindings: visibility here, and text
            // or drawable below under 0x602 and 0x482.
            this.favoriteText.setVisibility(ShowProgressBarPostIntegerB1);
            this.heartImageView.setVisibility(ShowProgressBarPostIntegerB1);
            this.progressBar.setVisibility(ShowProgressBarPostIntegerB);
        }
        if ((dirtyFlags & 0x412L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRowFeedDetailFeedOwnerPostTiming, postPostedOn);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.favoriteText, postFavouriteText);
        }
        if ((dirtyFlags & 0x482L) != 0) {

            // A null post or null image passes null, clearing the heart image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.heartImageView, postImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
