package com.telrevex.collageview;

import android.support.v7.widget.RecyclerView;

/**
 * Holds a tile's own view holder (made by the wrapped adapter) while the tile sits in a
 * collage row.
 */
public class AsymmetricViewHolder<VH extends RecyclerView.ViewHolder> extends RecyclerView.ViewHolder {

    final VH wrappedViewHolder;
    int viewType;

    public AsymmetricViewHolder(VH wrappedViewHolder) {
        super(wrappedViewHolder.itemView);
        this.wrappedViewHolder = wrappedViewHolder;
    }

    public VH getWrappedViewHolder() {
        return wrappedViewHolder;
    }
}
