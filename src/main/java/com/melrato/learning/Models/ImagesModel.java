package com.melrato.learning.Models;

/**
 * One image URL of a chapter, mapped from a snapshot.
 */
public class ImagesModel {

    /**
     * The key must be "image" in each node for the URL to be mapped.
     */
    public String image;

    public ImagesModel() {
    }

    public String getImage() {
        return image;
    }
}
