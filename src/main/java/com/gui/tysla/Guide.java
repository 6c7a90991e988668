/*
 * Holds one guide, from the defaults or the served list: title, button label, image URL and link
 * fixed at construction, plus a bitmap filled in later and a mutable step list. The two-argument
 * constructor leaves imageURL and link null. The list screen opens the link when one is set and
 * the steps otherwise.
 */
package com.gui.tysla;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One guide: a card on the list and the steps it opens. The image is downloaded by BitmapTask.
 */
public class Guide {

    private final String title;
    private final String button;
    private final String imageURL;
    private final String link;
    private Bitmap image;
    /**
     * Starts empty, so addStep works without a setSteps call first.
     */
    private List<Step> steps = new ArrayList<>();

    public Guide(String title, String button) {
        this(title, button, null, null);
    }

    public Guide(String title, String button, String imageURL, String link) {
        this.title = title;
        this.button = button;
        this.imageURL = imageURL;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getButton() {
        return button;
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

    public String getLink() {
        return link;
    }

    public List<Step> getSteps() {
        // Returns the live list, so changes made by callers show in the guide.
        return steps;
    }

    /**
     * Stores the caller's list as it is, so later addStep calls add to it; an immutable list here
     * makes addStep throw.
     */
    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    public void addStep(Step step) {
        steps.add(step);
    }
}
