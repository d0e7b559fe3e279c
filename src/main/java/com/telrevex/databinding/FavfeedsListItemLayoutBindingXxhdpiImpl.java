/*
 * Shows one FavoritesPost in a favourites feed list item: its content, comment count, favourite
 * text, author name, posting time and image, plus a progress bar that takes the place of the
 * favourite text and heart image. setFavoritespost stores the post, observes it under slot 0 and
 * sets a dirty bit. onFieldChange turns each observed property id into its own bit.
 * executeBindings takes and clears the bits under the object lock, reads only the properties whose
 * bits are set and then writes them to the views. Bit 0x200, set by invalidateAll at the end of
 * construction, is in every mask, so the first pass fills every bound view.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.telrevex.R;

/**
 * Concrete binding for this layout: the post lives in the inherited mFavoritespost field, and all
 * pending work is tracked in the mDirtyFlags bit set declared at the end of the class.
 */
public class FavfeedsListItemLayoutBindingXxhdpiImpl extends FavfeedsListItemLayoutBinding  {

    /**
     * This layout includes no other layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 21 of the bindings array are filled by finding these ids under the root. Slot
        // 0 is the root LinearLayout, which the constructor keeps in mboundView0.
        sViewsWithIds = new android.util.SparseIntArray();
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
    /**
     * The root is kept here rather than passed to the parent, and its tag is cleared along with
     * those of the views this class writes to.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FavfeedsListItemLayoutBindingXxhdpiImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots cover indices 0 to 21, the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FavfeedsListItemLayoutBindingXxhdpiImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields and matches the single slot 0 used by
        // updateRegistration and onFieldChange. Each cast must fit the view at that slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (com.telrevex.collageview.AsymmetricRecyclerView) bindings[12]
            , (android.widget.ImageButton) bindings[14]
            , (com.ms.square.android.expandabletextview.ExpandableTextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.support.v7.widget.CardView) bindings[8]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[19]
            );
        this.expandableText.setTag(null);
        this.favCommentsTextView.setTag(null);
        this.favfavoriteText.setTag(null);
        this.favfeedNameTv.setTag(null);
        this.favfeedPostedTimeTv.setTag(null);
        this.favheartImageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        // invalidateAll runs last, so the first bind is requested only after every field,
        // mboundView0 included, has been assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced by 0x200.
                // That loses nothing, because every mask in executeBindings contains 0x200 and the
                // next pass refreshes all views.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this object's own bits count. Zero means the last executeBindings took all the
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 10 is the same id setFavoritespost passes to notifyPropertyChanged. Ids other than 10
        // and 15 return false, telling the caller the variable does not belong to this layout.
        boolean variableSet = true;
        if (10 == variableId) {
            setFavoritespost((com.telrevex.models.FavoritesPost) variable);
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
    public void setImage(@Nullable android.graphics.drawable.Drawable Image) {
    }
    @Nullable
    public android.graphics.drawable.Drawable getImage() {
        return null;
    }
    @Override
    public void setFavoritespost(@Nullable com.telrevex.models.FavoritesPost Favoritespost) {
        // Registering under slot 0 sends property changes of the new post to onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Favoritespost);
        // With a null post, the next pass sets every text and the drawable to null, shows
        // favfavoriteText and favheartImageView, and hides progressBar, because the progress flag
        // stays false.
        this.mFavoritespost = Favoritespost;
        synchronized(this) {
            // Every mask contains bit 0x1, so replacing the post rereads all seven properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public com.telrevex.models.FavoritesPost getFavoritespost() {
        return mFavoritespost;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The post in slot 0 is the only observed object. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFavoritespos((com.telrevex.models.FavoritesPost) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id of the post to a bit: 0 to 0x1, 2 to 0x4, 26 to 0x8, 6 to 0x10, 5 to
     * 0x20, 15 to 0x40, 28 to 0x80 and 12 to 0x100. True means the change was recorded; an unknown
     * id returns false and sets nothing.
     */
    private boolean onChangeFavoritespos(com.telrevex.models.FavoritesPost Favoritespost, int fieldId) {
        switch (fieldId) {
            // Id 0 sets the same bit as setFavoritespost, so every property is read again.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 12: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 15: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // Example: id 26 sets 0x8, and of the masks below only 0x209 contains 0x8. The next
            // pass therefore reads only getPostedOn and updates only favfeedPostedTimeTv.
            case 26: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive while the views are
            // being written set fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String favoritespostPostedOn = null;
        java.lang.String favoritespostContent = null;
        java.lang.String favoritespostCommentsCount = null;
        java.lang.String favoritespostCommentsCountToString = null;
        java.lang.String favoritespostAuthorName = null;
        boolean favoritespostShowProgressBar = false;
        com.telrevex.models.FavoritesAuthor favoritespostAuthor = null;
        // The post is read once, so every property in this pass comes from the same object even if
        // setFavoritespost runs meanwhile.
        com.telrevex.models.FavoritesPost favoritespost = mFavoritespost;
        int favoritespostShowProgressBarViewGoneViewVISIBLE = 0;
        java.lang.String favoritespostFavoriteTextFav__param = null;
        android.graphics.drawable.Drawable favoritespostImage = null;
        int favoritespostShowProgressBarViewVISIBLEViewGone = 0;

        // 0x3fd is the union of 0x1, 0x4, 0x8, 0x10, 0x20, 0x40, 0x80, 0x100 and 0x200, every bit
        // the masks below test. If none is set, no property is read.
        if ((dirtyFlags & 0x3fdL) != 0) {


            if ((dirtyFlags & 0x209L) != 0) {

                    // A null post leaves each value at its default: null for text and drawable,
                    // false for the progress flag.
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
            if ((dirtyFlags & 0x221L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.commentsCount
                        favoritespostCommentsCount = favoritespost.getCommentsCount();
                    }


                    // Only a present count becomes text. A null count writes null into
                    // favCommentsTextView.
                    if (favoritespostCommentsCount != null) {
                        // read favoritespost.commentsCount.toString()
                        favoritespostCommentsCountToString = favoritespostCommentsCount.toString();
                    }
            }
            // Example: a true flag gives GONE for favfavoriteText and favheartImageView and
            // VISIBLE for progressBar. False, which includes a null post, gives the reverse.
            if ((dirtyFlags & 0x281L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.showProgressBar
                        favoritespostShowProgressBar = favoritespost.isShowProgressBar();
                    }
                if((dirtyFlags & 0x281L) != 0) {
                    if(favoritespostShowProgressBar) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x281L) != 0) {
                    if(!favoritespostShowProgressBar) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read favoritespost.showProgressBar ? View.GONE : View.VISIBLE
                    favoritespostShowProgressBarViewGoneViewVISIBLE = ((favoritespostShowProgressBar) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read favoritespost.showProgressBar ? View.VISIBLE : View.GONE
                    favoritespostShowProgressBarViewVISIBLEViewGone = ((favoritespostShowProgressBar) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x205L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.author
                        favoritespostAuthor = favoritespost.getAuthor();
                    }


                    // Either a null post or a null author gives a null name.
                    if (favoritespostAuthor != null) {
                        // read favoritespost.author.name
                        favoritespostAuthorName = favoritespostAuthor.getName();
                    }
            }
            if ((dirtyFlags & 0x301L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.favouriteText
                        favoritespostFavoriteTextFav__param = favoritespost.getFavouriteText();
                    }
            }
            if ((dirtyFlags & 0x241L) != 0) {

                    if (favoritespost != null) {
                        // read favoritespost.image
                        favoritespostImage = favoritespost.getImage();
                    }
            }
        }
        // Each view write uses the same mask as the read that produced its value, so a view is
        // written only when its value was read in this pass.
        if ((dirtyFlags & 0x211L) != 0) {

            TextViewBindingAdapter.setText(this.expandableText, favoritespostContent);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            TextViewBindingAdapter.setText(this.favCommentsTextView, favoritespostCommentsCountToString);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.favfavoriteText, favoritespostFavoriteTextFav__param);
        }
        // The text of favfavoriteText depends on 0x100 and its visibility on 0x80, so a progress
        // change alone leaves its text untouched.
        if ((dirtyFlags & 0x281L) != 0) {

            this.favfavoriteText.setVisibility(favoritespostShowProgressBarViewGoneViewVISIBLE);
            this.favheartImageView.setVisibility(favoritespostShowProgressBarViewGoneViewVISIBLE);
            this.progressBar.setVisibility(favoritespostShowProgressBarViewVISIBLEViewGone);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            TextViewBindingAdapter.setText(this.favfeedNameTv, favoritespostAuthorName);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            TextViewBindingAdapter.setText(this.favfeedPostedTimeTv, favoritespostPostedOn);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            // favheartImageView takes its visibility from the progress flag and its drawable from
            // getImage, each under its own bit.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.favheartImageView, favoritespostImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
