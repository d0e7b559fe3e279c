/*
 * Declares the binding type for R.layout.fragment_favfeeds. It keeps final references to nine
 * views of that layout. Its static factories either inflate the layout or bind an already inflated
 * view through DataBindingUtil, then cast the result to this type. The overloads without a
 * DataBindingComponent pass DataBindingUtil's default component on to the overloads that take one.
 * Subclasses look the views up and hand them to the protected constructor, so each field is set
 * once and points into the bound hierarchy.
 */
package com.telrevex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevex.models.FavoritesPost;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentFavfeedsBinding extends ViewDataBinding {
    public final TextView empty;
    public final ListView favfeedsListView;
    public final FrameLayout fragMainMsg;
    public final ImageView ivPostCameraImg;
    public final CircleImageView ivPostProfileImg;
    public final TextView loading;
    public final SwipyRefreshLayout swipyrefreshlayoutFevFeed;
    public final TextView tvPostEnterText;
    public final RelativeLayout viewWritePostSection;

    /**
     * Passes the component, root and observed-slot count to ViewDataBinding, then stores each view
     * argument in the field of the same name; subclasses must supply views already cast to these
     * types.
     */
    protected FragmentFavfeedsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView empty, ListView favfeedsListView, FrameLayout fragMainMsg, ImageView ivPostCameraImg
        , CircleImageView ivPostProfileImg, TextView loading, SwipyRefreshLayout swipyrefreshlayoutFevFeed
        , TextView tvPostEnterText, RelativeLayout viewWritePostSection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.empty = empty;
        this.favfeedsListView = favfeedsListView;
        this.fragMainMsg = fragMainMsg;
        this.ivPostCameraImg = ivPostCameraImg;
        this.ivPostProfileImg = ivPostProfileImg;
        this.loading = loading;
        this.swipyrefreshlayoutFevFeed = swipyrefreshlayoutFevFeed;
        this.tvPostEnterText = tvPostEnterText;
        this.viewWritePostSection = viewWritePostSection;
    }

    /**
     * Each subclass decides what setting this value does; the base class keeps no copy of it.
     */
    public abstract void setFavourite(FavoritesPost favourite);

    public static FragmentFavfeedsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFavfeedsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFavfeedsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated layout is added to root; with false, root supplies only
     * layout parameters.
     */
    public static FragmentFavfeedsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentFavfeedsBinding)DataBindingUtil.<FragmentFavfeedsBinding>inflate(inflater, com.telrevex.R.layout.fragment_favfeeds, root, attachToRoot, bindingComponent);
    }
    public static FragmentFavfeedsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return (FragmentFavfeedsBinding)DataBindingUtil.<FragmentFavfeedsBinding>inflate(inflater, com.telrevex.R.layout.fragment_favfeeds, null, false, bindingComponent);
    }
    public static FragmentFavfeedsBinding bind(View view, DataBindingComponent bindingComponent) {
        return (FragmentFavfeedsBinding)bind(bindingComponent, view, com.telrevex.R.layout.fragment_favfeeds);
    }
}
