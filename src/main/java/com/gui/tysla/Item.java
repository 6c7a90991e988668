/*
 * Immutable values for one guide card, all set once in the constructor; only the two titles have
 * getters.
 */
package com.gui.tysla;

import android.graphics.Bitmap;

/**
 * What one guide card shows.
 */
public class Item {

    private final String itemTitle;
    private final String buttonTitle;
    private final Bitmap image;

    public Item(String itemTitle, String buttonTitle, Bitmap image) {
        this.itemTitle = itemTitle;
        this.buttonTitle = buttonTitle;
        this.image = image;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }
}
