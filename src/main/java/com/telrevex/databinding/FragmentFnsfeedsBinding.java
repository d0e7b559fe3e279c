/*
 * Declares the shared shape of the fragment_fnsfeeds binding: final references to the layout's
 * views, the abstract setPost hook, and static helpers that inflate or bind that layout. Each
 * helper without a DataBindingComponent forwards to its twin with the library's default component.
 * The twins go through DataBindingUtil with R.layout.fragment_fnsfeeds and cast the result to this
 * type. The view fields are set once by the constructor, which concrete subclasses call with views
 * taken from their mapped slots.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class FragmentFnsfeedsBinding extends ViewDataBinding {
    public final android.widget.ListView feedsListView;
    public final android.widget.ImageView ivPostCameraImg;
    public final de.hdodenhof.circleimageview.CircleImageView ivPostProfileImg;
    public final com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout swipyrefreshlayoutFnsFeeds;
    public final android.widget.TextView tvPostEnterText;
    public final android.widget.RelativeLayout viewWritePostSection;

    /**
     * _localFieldCount is the number of observer slots the subclass reserves; the views arrive
     * already cast by the subclass.
     */
    protected FragmentFnsfeedsBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ListView feedsListView
        , android.widget.ImageView ivPostCameraImg
        , de.hdodenhof.circleimageview.CircleImageView ivPostProfileImg
        , com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout swipyrefreshlayoutFnsFeeds
        , android.widget.TextView tvPostEnterText
        , android.widget.RelativeLayout viewWritePostSection
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feedsListView = feedsListView;
        this.ivPostCameraImg = ivPostCameraImg;
        this.ivPostProfileImg = ivPostProfileImg;
        this.swipyrefreshlayoutFnsFeeds = swipyrefreshlayoutFnsFeeds;
        this.tvPostEnterText = tvPostEnterText;
        this.viewWritePostSection = viewWritePostSection;
    }
    public abstract void setPost(com.telrevex.models.Post Post);

    public static FragmentFnsfeedsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentFnsfeedsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Expects the root view of a fragment_fnsfeeds layout, because the layout id is fixed in the
     * overload below.
     */
    public static FragmentFnsfeedsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast relies on the binding created for fragment_fnsfeeds extending this class.
     */
    public static FragmentFnsfeedsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentFnsfeedsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.telrevex.R.layout.fragment_fnsfeeds, root, attachToRoot, bindingComponent);
    }
    public static FragmentFnsfeedsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent with attachToRoot false, so the inflated view is returned
        // unattached.
        return (FragmentFnsfeedsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.telrevex.R.layout.fragment_fnsfeeds, null, false, bindingComponent);
    }
    public static FragmentFnsfeedsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentFnsfeedsBinding)bind(bindingComponent, view, com.telrevex.R.layout.fragment_fnsfeeds);
    }
}
