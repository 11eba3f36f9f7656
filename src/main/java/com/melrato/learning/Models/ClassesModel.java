/*
 * Plain string holder for a live class; each getter returns its field exactly as stored, with no
 * parsing or defaults.
 */
package com.melrato.learning.Models;

/**
 * Live class card; the empty constructor lets Firebase map it from a snapshot.
 */
public class ClassesModel {

    public String title;

    public String desc;

    /**
     * Kept as the raw string; nothing here parses it or checks it against endtime.
     */
    public String starttime;

    public String endtime;

    public String joinlink;

    public String thumb;

    public ClassesModel() {
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getJoinlink() {
        return joinlink;
    }

    public String getThumb() {
        return thumb;
    }
}
