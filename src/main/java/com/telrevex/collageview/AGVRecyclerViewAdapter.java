package com.telrevex.collageview;

import android.support.v7.widget.RecyclerView;

public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {

    /**
     * Returns item at the given position
     *
     * @param position Item position
     */
    public abstract AsymmetricItem getItem(int position);
}
