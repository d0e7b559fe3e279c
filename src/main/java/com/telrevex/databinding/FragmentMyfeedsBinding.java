/*
 * Declares the view fields and static factory methods shared by the binding classes of the
 * fragment_myfeeds layout. A subclass passes the views it located to the protected constructor,
 * which fills the nine public final fields once. The factory overloads without a
 * DataBindingComponent fetch the default component from DataBindingUtil. They then forward to the
 * overloads that take a component, which inflate or bind R.layout.fragment_myfeeds.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrevex.models.MyPost;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentMyfeedsBinding extends ViewDataBinding {
    // views
    public final TextView empty;
    public final FrameLayout fragMainMsg;
    public final ImageView ivPostCameraImg;
    public final CircleImageView ivPostProfileImg;
    public final TextView loading;
    public final ListView myFeedsListView;
    public final SwipyRefreshLayout swipyrefreshlayoutMyFeeds;
    public final TextView tvPostEnterText;
    public final RelativeLayout viewWritePostSection;

    /**
     * localFieldCount is the number of observable slots the subclass will register. The Hdpi and
     * Mdpi subclasses pass 2.
     */
    protected FragmentMyfeedsBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView empty
        , FrameLayout fragMainMsg
        , ImageView ivPostCameraImg
        , CircleImageView ivPostProfileImg
        , TextView loading
        , ListView myFeedsListView
        , SwipyRefreshLayout swipyrefreshlayoutMyFeeds
        , TextView tvPostEnterText
        , RelativeLayout viewWritePostSection
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.empty = empty;
        this.fragMainMsg = fragMainMsg;
        this.ivPostCameraImg = ivPostCameraImg;
        this.ivPostProfileImg = ivPostProfileImg;
        this.loading = loading;
        this.myFeedsListView = myFeedsListView;
        this.swipyrefreshlayoutMyFeeds = swipyrefreshlayoutMyFeeds;
        this.tvPostEnterText = tvPostEnterText;
        this.viewWritePostSection = viewWritePostSection;
    }
    /**
     * This is abstract, so each subclass decides what to do with the post. The Hdpi and Mdpi
     * versions keep no value.
     */
    public abstract void setMypost(MyPost Mypost);

    public static FragmentMyfeedsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMyfeedsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMyfeedsBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMyfeedsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it maps to fragment_myfeeds.
        // With attachToRoot false, the new view is not added to root.
        return android.databinding.DataBindingUtil.<FragmentMyfeedsBinding>inflate(inflater, com.telrevex.R.layout.fragment_myfeeds, root, attachToRoot, bindingComponent);
    }
    public static FragmentMyfeedsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and attachToRoot false, so the returned root view is not attached
        // to any parent.
        return android.databinding.DataBindingUtil.<FragmentMyfeedsBinding>inflate(inflater, com.telrevex.R.layout.fragment_myfeeds, null, false, bindingComponent);
    }
    public static FragmentMyfeedsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Uses the fragment_myfeeds layout id to obtain the binding for a view that has already
        // been inflated.
        return (FragmentMyfeedsBinding)bind(bindingComponent, view, com.telrevex.R.layout.fragment_myfeeds);
    }
}
