/*
 * Holds typed, non-null references to the views of the feed list item layout and the static
 * factories that inflate that layout or attach a binding to an inflated one. Each factory without
 * a DataBindingComponent delegates to its counterpart with DataBindingUtil's default component.
 * Those counterparts pass R.layout.feeds_list_item_layout to DataBindingUtil, which creates the
 * concrete subclass for that layout. A subclass finds the views, hands them to the protected
 * constructor, and implements setPost and setImage to push model data into them.
 */
package com.telrevex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.collageview.AsymmetricRecyclerView;
import com.telrevex.models.Post;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Callers reach views through these public final fields, which are fixed once at construction, so
 * no view lookup is needed after the binding exists.
 */
public abstract class FeedsListItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout MainLayout;
    @NonNull
    public final LinearLayout btnRowFeedDetailFeedComments;
    @NonNull
    public final RelativeLayout btnrowFeedDetailfeedFavourites;
    @NonNull
    public final LinearLayout buttonsLayout;
    @NonNull
    public final AsymmetricRecyclerView collageView;
    @NonNull
    public final ImageView commentsImageView;
    @NonNull
    public final ImageButton expandCollapse;
    @NonNull
    public final ExpandableTextView expandTextView;
    @NonNull
    public final TextView expandableText;
    @NonNull
    public final TextView favoriteText;
    @NonNull
    public final CardView feedCardView;
    @NonNull
    public final TextView feedCommentsTextView;
    @NonNull
    public final RelativeLayout heartIVlayout;
    @NonNull
    public final ImageView heartImageView;
    @NonNull
    public final CircleImageView ivRowFeedDetailFeedOwnerImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvRowFeedDetailFeedOwnerName;
    @NonNull
    public final TextView tvRowFeedDetailFeedOwnerPostTiming;
    @NonNull
    public final FrameLayout videoFrame;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;

    /**
     * The subclass passes each located view in this exact parameter order, and _localFieldCount
     * gives how many observable objects it will track, so the argument positions must stay in step
     * with the subclass call.
     */
    protected FeedsListItemLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout MainLayout, LinearLayout btnRowFeedDetailFeedComments, RelativeLayout btnrowFeedDetailfeedFavourites,
            LinearLayout buttonsLayout, AsymmetricRecyclerView collageView, ImageView commentsImageView,
            ImageButton expandCollapse, ExpandableTextView expandTextView, TextView expandableText, TextView favoriteText,
            CardView feedCardView, TextView feedCommentsTextView, RelativeLayout heartIVlayout, ImageView heartImageView,
            CircleImageView ivRowFeedDetailFeedOwnerImage, ProgressBar progressBar, TextView tvRowFeedDetailFeedOwnerName,
            TextView tvRowFeedDetailFeedOwnerPostTiming, FrameLayout videoFrame, View view1, View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.MainLayout = MainLayout;
        this.btnRowFeedDetailFeedComments = btnRowFeedDetailFeedComments;
        this.btnrowFeedDetailfeedFavourites = btnrowFeedDetailfeedFavourites;
        this.buttonsLayout = buttonsLayout;
        this.collageView = collageView;
        this.commentsImageView = commentsImageView;
        this.expandCollapse = expandCollapse;
        this.expandTextView = expandTextView;
        this.expandableText = expandableText;
        this.favoriteText = favoriteText;
        this.feedCardView = feedCardView;
        this.feedCommentsTextView = feedCommentsTextView;
        this.heartIVlayout = heartIVlayout;
        this.heartImageView = heartImageView;
        this.ivRowFeedDetailFeedOwnerImage = ivRowFeedDetailFeedOwnerImage;
        this.progressBar = progressBar;
        this.tvRowFeedDetailFeedOwnerName = tvRowFeedDetailFeedOwnerName;
        this.tvRowFeedDetailFeedOwnerPostTiming = tvRowFeedDetailFeedOwnerPostTiming;
        this.videoFrame = videoFrame;
        this.view1 = view1;
        this.view2 = view2;
    }

    /**
     * Subclasses store the post and schedule a rebind. Views are updated on the next bindings
     * pass, not inside this call.
     */
    public abstract void setPost(@Nullable Post Post);

    public abstract void setImage(@Nullable Drawable Image);

    /**
     * Delegates with the default component. With attachToRoot true, the inflated item is added to
     * root.
     */
    @NonNull
    public static FeedsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, using the default component, which suits creating
     * a detached list row.
     */
    @NonNull
    public static FeedsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    @NonNull
    public static FeedsListItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast narrows the generic result. DataBindingUtil selects the concrete binding class from
     * the layout id.
     */
    @NonNull
    public static FeedsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FeedsListItemLayoutBinding)DataBindingUtil.<FeedsListItemLayoutBinding>inflate(inflater, R.layout.feeds_list_item_layout, root, attachToRoot, bindingComponent);
    }

    /**
     * Same as the four-argument form with a null parent and attachToRoot false, so layout params
     * from a parent are not applied.
     */
    @NonNull
    public static FeedsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FeedsListItemLayoutBinding>inflate(inflater, R.layout.feeds_list_item_layout, null, false, bindingComponent);
    }

    /**
     * Looks up the binding class for this layout id and builds it around the given view rather
     * than inflating a new one.
     */
    @NonNull
    public static FeedsListItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FeedsListItemLayoutBinding)bind(bindingComponent, view, R.layout.feeds_list_item_layout);
    }
}
