package com.melrato.learning.Models;

/**
 * Event card; the empty constructor lets Firebase map it from a snapshot.
 */
public class EventsModel {

    /**
     * Field names must match the event node's keys for Firebase to fill them.
     */
    public String eventimage;

    public String eventhead;

    public String eventdesc;

    public EventsModel() {
    }

    public String getEventimage() {
        return eventimage;
    }

    public String getEventhead() {
        return eventhead;
    }

    public String getEventdesc() {
        return eventdesc;
    }
}
