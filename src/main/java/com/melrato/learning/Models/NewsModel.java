/*
 * Plain holder for three strings: image, head and desc; its public no-arg constructor and
 * getter/setter pairs fit reflection-based mappers such as Firebase's.
 */
package com.melrato.learning.Models;

public class NewsModel {

    public String newsimage;

    public String newshead;

    public String newsdesc;

    public NewsModel(String newsimage, String newshead, String newsdesc) {
        this.newsimage = newsimage;
        this.newshead = newshead;
        this.newsdesc = newsdesc;
    }

    /**
     * Leaves all three fields null until setters or a mapper fill them.
     */
    public NewsModel() {
    }

    public String getNewsimage() {
        return newsimage;
    }

    public void setNewsimage(String newsimage) {
        this.newsimage = newsimage;
    }

    public String getNewshead() {
        return newshead;
    }

    public void setNewshead(String newshead) {
        this.newshead = newshead;
    }

    public String getNewsdesc() {
        return newsdesc;
    }

    public void setNewsdesc(String newsdesc) {
        this.newsdesc = newsdesc;
    }
}
