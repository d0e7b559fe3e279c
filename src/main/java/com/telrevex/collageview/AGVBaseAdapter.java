package com.telrevex.collageview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

interface AGVBaseAdapter<T extends RecyclerView.ViewHolder> {

    void notifyDataSetChanged();

    /**
     * Returns item at the given position
     * @param position Item position
     */
    AsymmetricItem getItem(int position);

    /**
     * Returns item view type.
     * <p>
     * Used to recycle views in Adapter
     * </p>
     * @param position Item position
     */
    int getItemViewType(int position);

    /**
     * Returns actual children count of the collage view
     */
    int getActualItemCount();

    /**
     * Called when a new holder is needed
     * @param viewType The view type of the new View.
     * @param parent The parent ViewGroup that the new View will be added to.
     * @param position The position of the new View .
     */
    AsymmetricViewHolder<T> onCreateAsymmetricViewHolder(int viewType, ViewGroup parent, int position);

    /**
     * Called when a new holder has to be bound to the specified position.
     *
     * @param holder The view holder to be bound
     * @param parent The parent used to set the bound view params
     * @param position The position of the holder being bound
     */
    void onBindAsymmetricViewHolder(AsymmetricViewHolder<T> holder, ViewGroup parent, int position);
}
