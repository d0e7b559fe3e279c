/*
 * Declares the typed view fields of the message fragment layout and the static factories that
 * inflate or bind it. The overloads without a component pass the library's default
 * DataBindingComponent on to the full versions. Those versions give the fragment_message layout id
 * to DataBindingUtil or ViewDataBinding.bind, and the library returns a concrete subclass. That
 * subclass fills the view fields through the protected constructor.
 */
package com.telrevex.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrevex.fragments.MessageListFragment;
import com.telrevex.models.Messages.Conversation;

public abstract class FragmentMessageBinding extends ViewDataBinding {
    // views
    public final TextView empty;
    public final FrameLayout fragMainMsg;
    public final TextView loading;
    public final ListView messageListView;
    public final ProgressBar progressbarMsg;

    /**
     * localFieldCount tells ViewDataBinding how many observable slots the subclass tracks, and
     * each view argument is stored exactly as given.
     */
    protected FragmentMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView empty
        , FrameLayout fragMainMsg
        , TextView loading
        , ListView messageListView
        , ProgressBar progressbarMsg
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.empty = empty;
        this.fragMainMsg = fragMainMsg;
        this.loading = loading;
        this.messageListView = messageListView;
        this.progressbarMsg = progressbarMsg;
    }
    /**
     * Subclasses supply the setters for the layout's two variables.
     */
    public abstract void setConversation(Conversation Conversation);
    public abstract void setView(MessageListFragment View);

    public static FragmentMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMessageBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates fragment_message into root, and attaches the result only when attachToRoot is
        // true.
        return android.databinding.DataBindingUtil.<FragmentMessageBinding>inflate(inflater, com.telrevex.R.layout.fragment_message, root, attachToRoot, bindingComponent);
    }
    public static FragmentMessageBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root view itself.
        return android.databinding.DataBindingUtil.<FragmentMessageBinding>inflate(inflater, com.telrevex.R.layout.fragment_message, null, false, bindingComponent);
    }
    public static FragmentMessageBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Works on a view already inflated from fragment_message and casts the library's result to
        // this type.
        return (FragmentMessageBinding)bind(bindingComponent, view, com.telrevex.R.layout.fragment_message);
    }
}
