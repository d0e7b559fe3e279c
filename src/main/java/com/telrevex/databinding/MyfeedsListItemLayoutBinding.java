/*
 * Declares the view fields shared by the feed list item binding classes, together with the two
 * variables (image and mypost) that every subclass must accept, and supplies static factories for
 * myfeeds_list_item_layout. A subclass casts the views from its mapped slots and passes them to
 * the protected constructor, which stores each one in a public final field. The factory overloads
 * that take no component forward to the ones that do, using DataBindingUtil's default component.
 * Every path therefore ends in DataBindingUtil.inflate or ViewDataBinding.bind with that layout
 * id.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class MyfeedsListItemLayoutBinding extends ViewDataBinding {
    /**
     * Public handles to the layout's views; each is assigned once by the constructor and so refers
     * to the same view for the whole life of this binding.
     */
    @NonNull
    public final android.widget.RelativeLayout MainLayout;
    @NonNull
    public final android.widget.LinearLayout btnRowFeedDetailFeedComments;
    @NonNull
    public final android.widget.RelativeLayout btnrowFeedDetailmyfeedFavourites;
    @NonNull
    public final android.widget.LinearLayout buttonsLayout;
    @NonNull
    public final com.telrevex.collageview.AsymmetricRecyclerView collageView;
    @NonNull
    public final android.widget.ImageView commentsImageView;
    @NonNull
    public final android.widget.ImageButton expandCollapse;
    @NonNull
    public final com.ms.square.android.expandabletextview.ExpandableTextView expandTextView;
    @NonNull
    public final android.widget.TextView expandableText;
    @NonNull
    public final android.support.v7.widget.CardView feedCardView;
    @NonNull
    public final android.widget.RelativeLayout heartIVlayout;
    @NonNull
    public final android.widget.TextView myFeedCommentsTextView;
    @NonNull
    public final android.widget.ImageView myFeedHeartImageView;
    @NonNull
    public final android.widget.TextView myfavoriteText;
    @NonNull
    public final android.widget.TextView myfeedOwnerNameTextVew;
    @NonNull
    public final android.widget.TextView myfeedOwnerPostTextView;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView myfeedProfileImageView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.FrameLayout videoFrame;
    @NonNull
    public final android.view.View view1;
    @NonNull
    public final android.view.View view2;

    /**
     * localFieldCount is how many observable objects the subclass may register for change
     * callbacks. Subclasses must pass the views in exactly this parameter order: several share a
     * type (RelativeLayout, LinearLayout, TextView, View), so a swap would still compile but would
     * store the wrong view.
     */
    protected MyfeedsListItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
        , android.widget.RelativeLayout MainLayout
        , android.widget.LinearLayout btnRowFeedDetailFeedComments
        , android.widget.RelativeLayout btnrowFeedDetailmyfeedFavourites
        , android.widget.LinearLayout buttonsLayout
        , com.telrevex.collageview.AsymmetricRecyclerView collageView
        , android.widget.ImageView commentsImageView
        , android.widget.ImageButton expandCollapse
        , com.ms.square.android.expandabletextview.ExpandableTextView expandTextView
        , android.widget.TextView expandableText
        , android.support.v7.widget.CardView feedCardView
        , android.widget.RelativeLayout heartIVlayout
        , android.widget.TextView myFeedCommentsTextView
        , android.widget.ImageView myFeedHeartImageView
        , android.widget.TextView myfavoriteText
        , android.widget.TextView myfeedOwnerNameTextVew
        , android.widget.TextView myfeedOwnerPostTextView
        , de.hdodenhof.circleimageview.CircleImageView myfeedProfileImageView
        , android.widget.ProgressBar progressBar
        , android.widget.FrameLayout videoFrame
        , android.view.View view1
        , android.view.View view2
    ) {
        // The base class is constructed first, so the fields below are still unset while its
        // constructor runs.
        super(bindingComponent, root, localFieldCount);
        this.MainLayout = MainLayout;
        this.btnRowFeedDetailFeedComments = btnRowFeedDetailFeedComments;
        this.btnrowFeedDetailmyfeedFavourites = btnrowFeedDetailmyfeedFavourites;
        this.buttonsLayout = buttonsLayout;
        this.collageView = collageView;
        this.commentsImageView = commentsImageView;
        this.expandCollapse = expandCollapse;
        this.expandTextView = expandTextView;
        this.expandableText = expandableText;
        this.feedCardView = feedCardView;
        this.heartIVlayout = heartIVlayout;
        this.myFeedCommentsTextView = myFeedCommentsTextView;
        this.myFeedHeartImageView = myFeedHeartImageView;
        this.myfavoriteText = myfavoriteText;
        this.myfeedOwnerNameTextVew = myfeedOwnerNameTextVew;
        this.myfeedOwnerPostTextView = myfeedOwnerPostTextView;
        this.myfeedProfileImageView = myfeedProfileImageView;
        this.progressBar = progressBar;
        this.videoFrame = videoFrame;
        this.view1 = view1;
        this.view2 = view2;
    }
    /**
     * Callers cannot assume that setting image changes any view: the hdpi subclass accepts it but
     * stores nothing.
     */
    public abstract void setImage(@Nullable android.graphics.drawable.Drawable image);

    public abstract void setMypost(@Nullable com.telrevex.models.MyPost mypost);

    /**
     * The convenience overloads each forward to the matching overload below with
     * DataBindingUtil.getDefaultComponent(), so a globally set component still applies.
     */
    @NonNull
    public static MyfeedsListItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyfeedsListItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyfeedsListItemLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and creates the binding class registered for it.
     * attachToRoot has LayoutInflater's meaning: when it is false, root only supplies layout
     * params and the returned view is not added to it.
     */
    @Nullable
    public static MyfeedsListItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MyfeedsListItemLayoutBinding>inflate(inflater, com.telrevex.R.layout.myfeeds_list_item_layout, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static MyfeedsListItemLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the returned root view is not attached and gets no layout params from a
        // container.
        return android.databinding.DataBindingUtil.<MyfeedsListItemLayoutBinding>inflate(inflater, com.telrevex.R.layout.myfeeds_list_item_layout, null, false, bindingComponent);
    }
    @NonNull
    public static MyfeedsListItemLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds a view that was already inflated; the cast assumes the view came from
        // myfeeds_list_item_layout, so pass only views from that layout.
        return (MyfeedsListItemLayoutBinding)bind(bindingComponent, view, com.telrevex.R.layout.myfeeds_list_item_layout);
    }
}
