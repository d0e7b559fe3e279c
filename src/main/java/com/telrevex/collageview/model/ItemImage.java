/*
 * Holds one collage tile: an id, a url, a thumbnail, a position, and the column and row spans that
 * the collage layout reads through AsymmetricItem. writeToParcel and the Parcel constructor write
 * and read all six fields in one fixed order, and CREATOR ties the two together when tiles are
 * rebuilt from a parcel.
 */
package com.telrevex.collageview.model;

import android.os.Parcel;

import com.telrevex.collageview.AsymmetricItem;

/**
 * One tile of a post's media collage: the media's url and thumbnail, and the
 * columns and rows the tile spans.
 */
public class ItemImage implements AsymmetricItem {

    private int id;
    private String url;
    private String thumbnail;
    /**
     * A tile spans one column and one row unless setColumnSpan or setRowSpan changes it.
     */
    private int columnSpan = 1;
    private int rowSpan = 1;
    private int position;

    public ItemImage(int id, String url, String thumbnail) {
        this.id = id;
        this.url = url;
        this.thumbnail = thumbnail;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them. Changing one order without
     * the other scrambles restored tiles.
     */
    public ItemImage(Parcel in) {
        id = in.readInt();
        url = in.readString();
        thumbnail = in.readString();
        columnSpan = in.readInt();
        rowSpan = in.readInt();
        position = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Prints the position, then rows by columns, so position 3 spanning 2 rows and 1 column
        // gives "3: 2x1".
        return String.format("%s: %sx%s", position, rowSpan, columnSpan);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(thumbnail);
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
    }

    /**
     * Lets the parcel machinery rebuild tiles through the Parcel constructor and create arrays of
     * them.
     */
    public static final Creator<ItemImage> CREATOR = new Creator<ItemImage>() {
        @Override
        public ItemImage createFromParcel(Parcel in) {
            return new ItemImage(in);
        }

        @Override
        public ItemImage[] newArray(int size) {
            return new ItemImage[size];
        }
    };
}
