/*
 * Binds a Post to the feed list item views: it maps the inflated view tree onto the inherited
 * fields and copies the post's text, counts, image and progress state into them. setPost and the
 * Post and Author change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object's lock and refreshes only the
 * views whose masks match. The post is observed in local slot 1 and its author in slot 0. The
 * author is re-registered on each pass that reads it, so edits to either object reach
 * onFieldChange.
 */
package com.telrevex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.telrevex.R;
import com.telrevex.models.Author;
import com.telrevex.models.Post;

public class FeedsListItemLayoutBindingHdpiImpl extends FeedsListItemLayoutBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 8 to 21 of the bindings array. The constructor takes the views with
     * bound expressions from slots 0 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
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
    /**
     * The root LinearLayout from slot 0. It has no public field, so only its tag is touched here.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The currently bound post. It is read once at the start of each executeBindings pass.
     */
    @Nullable
    private Post mPost;

    /**
     * mapBindings walks the root's view tree and fills a 22-slot array, indexes 0 to 21, which the
     * private constructor casts into fields.
     */
    public FeedsListItemLayoutBindingHdpiImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FeedsListItemLayoutBindingHdpiImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 2 because two objects are observed: slot 0 is the author and
        // slot 1 is the post, matching the cases in onFieldChange.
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
        // Clears the tags that were used to locate these bound views, now that the references are
        // held in fields.
        this.expandableText.setTag(null);
        this.favoriteText.setTag(null);
        this.feedCommentsTextView.setTag(null);
        this.heartImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.tvRowFeedDetailFeedOwnerName.setTag(null);
        this.tvRowFeedDetailFeedOwnerPostTiming.setTag(null);
        // Stores this binding in the root view's tag so it can later be found from the view.
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if setPost is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the invalidate-all bit and is contained in every mask tested in
                // executeBindings, so the next pass rewrites every bound view. Assigning it also
                // replaces the all-ones starting value.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set. executeBindings clears the bits when it
            // starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 24 goes to setPost. Any id not listed returns false, so the caller can tell
        // that this binding does not own it.
        switch (variableId) {
            case 24 :
                setPost((Post) variable);
                break;
            case 15 :
                // the image variable is accepted but not bound in this layout
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setPost(@Nullable Post Post) {
        // Moves observation in slot 1 to the new post, so that post's property changes arrive in
        // onFieldChange with localFieldId 1.
        updateRegistration(1, Post);
        this.mPost = Post;
        synchronized(this) {
            // Bit 0x2 appears in every mask, so a new post refreshes all seven bound views on the
            // next pass.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding itself that its post variable changed.
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setImage(@Nullable Drawable Image) {
    }
    @Nullable
    public Post getPost() {
        return mPost;
    }
    @Nullable
    public Drawable getImage() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the observation slot given to updateRegistration. Returning true schedules
        // a rebind, while unknown slots return false and cause none.
        switch (localFieldId) {
            case 0 :
                return onChangeAuthorPost((Author) object, fieldId);
            case 1 :
                return onChangePost((Post) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0, the whole object, sets the author bit 0x1, and fieldId 23 sets the name bit 0x8.
     * Both bits are covered only by mask 0x40b, so only the owner name view is rewritten.
     */
    private boolean onChangeAuthorPost(Author AuthorPost, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 23: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Each post property id sets its own bit. For example, fieldId 6 sets 0x20, which only mask
     * 0x422 tests, so only expandableText is reset. fieldId 2 sets the author bit so the author is
     * re-read and re-registered. fieldId 0 sets 0x2, which refreshes everything.
     */
    private boolean onChangePost(Post PostPost, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 12: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 28: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 26: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 15: {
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
        // The bits are copied and zeroed in one locked step. A change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String postPostedOn = null;
        android.graphics.drawable.Drawable postImage = null;
        int postShowProgressBarPostBMinus8PostBMinus16 = 0;
        int postShowProgressBarPostBMinus8 = 0;
        boolean postShowProgressBarPostB = false;
        java.lang.String postFavouriteText = null;
        java.lang.String postCommentsCount = null;
        java.lang.String AuthorPostName = null;
        java.lang.String postCommentsCountToString = null;
        java.lang.String postContent = null;
        // mPost is read once, so every view in this pass is filled from the same post even if
        // setPost runs concurrently.
        Post Post = mPost;
        Author AuthorPost = null;

        // 0x7fb is the union of the read masks below. When none of those bits is set, all reads
        // are skipped.
        if ((dirtyFlags & 0x7fbL) != 0) {

            if (((dirtyFlags & 0x412L) != 0)) {

                    if (Post != null) {
                        // read post.postedOn
                        postPostedOn = Post.getPostedOn();
                    }
            }
            // The author is re-fetched and re-registered whenever the post or author changes, so
            // name edits on a newly assigned author are also observed. A null post or author
            // leaves the name null.
            if (((dirtyFlags & 0x40bL) != 0)) {

                    if (Post != null) {
                        // read post.author
                        AuthorPost = Post.getAuthor();
                    }
                    updateRegistration(0, AuthorPost);

                    if (AuthorPost != null) {
                        // read post.author.name
                        AuthorPostName = AuthorPost.getName();
                    }
            }
            if (((dirtyFlags & 0x422L) != 0)) {

                    if (Post != null) {
                        // read post.content
                        postContent = Post.getContent();
                    }
            }
            if (((dirtyFlags & 0x602L) != 0)) {

                    if (Post != null) {
                        // read post.favouriteText
                        postFavouriteText = Post.getFavouriteText();
                    }
            }
            if (((dirtyFlags & 0x502L) != 0)) {

                    if (Post != null) {
                        // read post.showProgressBar
                        postShowProgressBarPostB = Post.isShowProgressBar();
                    }

                    if((dirtyFlags & 0x502L) != 0) {
                        if(postShowProgressBarPostB) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read post.showProgressBar ? View.GONE : View.VISIBLE
                    postShowProgressBarPostBMinus8 = ((postShowProgressBarPostB) ? View.GONE : View.VISIBLE);
                    // read post.showProgressBar ? View.VISIBLE : View.GONE
                    postShowProgressBarPostBMinus8PostBMinus16 = ((postShowProgressBarPostB) ? View.VISIBLE : View.GONE);
            }
            if (((dirtyFlags & 0x442L) != 0)) {

                    if (Post != null) {
                        // read post.commentsCount
                        postCommentsCount = Post.getCommentsCount();
                    }
                    // A null commentsCount leaves the text null instead of calling toString on it.
                    if (postCommentsCount != null) {
                        // read post.commentsCount.toString()
                        postCommentsCountToString = postCommentsCount.toString();
                    }
            }
            if (((dirtyFlags & 0x482L) != 0)) {

                    if (Post != null) {
                        // read post.image
                        postImage = Post.getImage();
                    }
            }
        }
        // Each write is guarded by the same mask as its read, so views whose data did not change
        // keep their content. For example, if only 0x40 (commentsCount) is set, only
        // feedCommentsTextView is written.
        if ((dirtyFlags & 0x422L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.expandableText, postContent);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.favoriteText, postFavouriteText);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            this.favoriteText.setVisibility(postShowProgressBarPostBMinus8);
            this.heartImageView.setVisibility(postShowProgressBarPostBMinus8);
            this.progressBar.setVisibility(postShowProgressBarPostBMinus8PostBMinus16);
        }
        if ((dirtyFlags & 0x442L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedCommentsTextView, postCommentsCountToString);
        }
        if ((dirtyFlags & 0x482L) != 0) {

            // heartImageView is written by two blocks: its visibility follows showProgressBar and
            // its drawable follows the post's image, each under its own mask.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.heartImageView, postImage);
        }
        if ((dirtyFlags & 0x40bL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRowFeedDetailFeedOwnerName, AuthorPostName);
        }
        if ((dirtyFlags & 0x412L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRowFeedDetailFeedOwnerPostTiming, postPostedOn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): post.author
        flag 1 (0x2L): post
        flag 3 (0x8L): post.author.name
        flag 4 (0x10L): post.postedOn
        flag 5 (0x20L): post.content
        flag 6 (0x40L): post.commentsCount
        flag 7 (0x80L): post.image
        flag 8 (0x100L): post.showProgressBar
        flag 9 (0x200L): post.favouriteText
        flag 10 (0x400L): invalidate all
        flags 11-14 (0x800L-0x4000L): post.showProgressBar branches
    flag mapping end*/
}
