/*
 * Wraps the views of the favourites feed list item layout for data binding. Each view of the
 * layout is exposed as a final field, and the bound FavoritesPost is held for subclasses. The
 * static inflate and bind factories resolve the concrete binding through DataBindingUtil with the
 * favfeeds_list_item_layout resource id. Overloads without a DataBindingComponent fall back to
 * DataBindingUtil's default component. Subclasses supply setImage and setFavoritespost and do the
 * actual view updates.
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

import com.telrevex.collageview.AsymmetricRecyclerView;
import com.telrevex.models.FavoritesPost;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FavfeedsListItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout MainLayout;

  @NonNull
  public final LinearLayout btnRowFeedDetailFeedComments;

  @NonNull
  public final RelativeLayout btnrowFeedDetailfavfeedFavourites;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final AsymmetricRecyclerView collageView;

  @NonNull
  public final ImageButton expandCollapse;

  @NonNull
  public final ExpandableTextView expandTextView;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ImageView favCommentsImageView;

  @NonNull
  public final TextView favCommentsTextView;

  @NonNull
  public final CircleImageView favOwnerProfileImageView;

  @NonNull
  public final TextView favfavoriteText;

  @NonNull
  public final TextView favfeedNameTv;

  @NonNull
  public final TextView favfeedPostedTimeTv;

  @NonNull
  public final ImageView favheartImageView;

  @NonNull
  public final CardView feedCardView;

  @NonNull
  public final RelativeLayout heartIVlayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout videoFrame;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * The Hdpi subclass declares its own private field with this name, and its getFavoritespost
   * reads that field rather than this one.
   */
  protected FavoritesPost mFavoritespost;
  /**
   * The view references arrive already located by the subclass, which pulls them from its mapped
   * bindings array; _localFieldCount is the number of observable slots the subclass registers.
   */
  protected FavfeedsListItemLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout MainLayout, LinearLayout btnRowFeedDetailFeedComments,
      RelativeLayout btnrowFeedDetailfavfeedFavourites, LinearLayout buttonsLayout,
      AsymmetricRecyclerView collageView, ImageButton expandCollapse, ExpandableTextView expandTextView,
      TextView expandableText, ImageView favCommentsImageView, TextView favCommentsTextView,
      CircleImageView favOwnerProfileImageView, TextView favfavoriteText, TextView favfeedNameTv,
      TextView favfeedPostedTimeTv, ImageView favheartImageView, CardView feedCardView,
      RelativeLayout heartIVlayout, ProgressBar progressBar, FrameLayout videoFrame, View view1,
      View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.MainLayout = MainLayout;
    this.btnRowFeedDetailFeedComments = btnRowFeedDetailFeedComments;
    this.btnrowFeedDetailfavfeedFavourites = btnrowFeedDetailfavfeedFavourites;
    this.buttonsLayout = buttonsLayout;
    this.collageView = collageView;
    this.expandCollapse = expandCollapse;
    this.expandTextView = expandTextView;
    this.expandableText = expandableText;
    this.favCommentsImageView = favCommentsImageView;
    this.favCommentsTextView = favCommentsTextView;
    this.favOwnerProfileImageView = favOwnerProfileImageView;
    this.favfavoriteText = favfavoriteText;
    this.favfeedNameTv = favfeedNameTv;
    this.favfeedPostedTimeTv = favfeedPostedTimeTv;
    this.favheartImageView = favheartImageView;
    this.feedCardView = feedCardView;
    this.heartIVlayout = heartIVlayout;
    this.progressBar = progressBar;
    this.videoFrame = videoFrame;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Takes a drawable for the layout's image variable; whether it is shown depends on the subclass.
   */
  public abstract void setImage(@Nullable Drawable image);

  /**
   * Implementations are expected to register the post for change callbacks and schedule a rebind.
   */
  public abstract void setFavoritespost(@Nullable FavoritesPost favoritespost);

  @NonNull
  public static FavfeedsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so the default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FavfeedsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and attachToRoot false; the caller must add the root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FavfeedsListItemLayoutBinding bind(@NonNull View view) {
    // Reuses the default component, so custom binding adapters are only reached through the
    // two-argument form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FavfeedsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil picks the binding class mapped to this layout id, and the cast relies on
    // that class extending this type.
    return (FavfeedsListItemLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.telrevex.R.layout.favfeeds_list_item_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FavfeedsListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent, LayoutInflater does not apply the layout's root layout parameters until
    // the view is added somewhere.
    return (FavfeedsListItemLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.telrevex.R.layout.favfeeds_list_item_layout, null, false, bindingComponent);
  }

  @NonNull
  public static FavfeedsListItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // ViewDataBinding.bind returns the binding already tagged on the view if there is one;
    // otherwise it creates one for this layout.
    return (FavfeedsListItemLayoutBinding)bind(bindingComponent, view, com.telrevex.R.layout.favfeeds_list_item_layout);
  }
}
