/*
 * One guide step: title, description and image URL fixed at construction, and a bitmap set
 * afterwards. getImage returns null until setImage runs.
 */
package com.gui.tysla;

import android.graphics.Bitmap;

/**
 * One step of a guide, shown by FragmentContent. The image is downloaded by BitmapTask.
 */
public class Step {

    private final String title;
    private final String desc;
    private final String imageURL;
    /**
     * The only mutable field; everything else is final.
     */
    private Bitmap image;

    public Step(String title, String desc, String imageURL) {
        this.title = title;
        this.desc = desc;
        this.imageURL = imageURL;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getImageURL() {
        return imageURL;
    }
}
