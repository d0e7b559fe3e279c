package com.telrevex.collageview;

import android.os.Parcelable;

public interface AsymmetricItem extends Parcelable {

    /**
     * Returns a width of the item.
     */
    public int getColumnSpan();

    /**
     * Returns a height of the item.
     */
    public int getRowSpan();

}
