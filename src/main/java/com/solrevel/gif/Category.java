package com.solrevel.gif;

import java.io.Serializable;

/**
 * One item of the GIF and image grids. Serializable so the whole list can travel as the "Data"
 * extra.
 */
public class Category implements Serializable {

    /** Drawable resource id of the item. */
    public int image;

    public Category(int image) {
        this.image = image;
    }
}
