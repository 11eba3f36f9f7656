package com.melrato.learning.Models;

/**
 * A book's title, thumbnail URL and PDF URL, mapped from a snapshot.
 */
public class BooksModel {

    public String name;

    /**
     * thumb is a URL loaded by Picasso, and link is the URL passed to the PDF viewer.
     */
    public String thumb;

    public String link;

    public BooksModel() {
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }
}
