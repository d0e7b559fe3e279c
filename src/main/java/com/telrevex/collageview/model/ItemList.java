/*
 * Groups the tiles of one collage under an id and a name.
 */
package com.telrevex.collageview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of one collage.
 */
public class ItemList {

    private int id;
    private String name;
    private ArrayList<ItemImage> images;

    public ItemList(int id, String name, ArrayList<ItemImage> images) {
        this.id = id;
        this.name = name;
        this.images = images;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this collage.
     */
    public List<ItemImage> getImages() {
        return images;
    }
}
