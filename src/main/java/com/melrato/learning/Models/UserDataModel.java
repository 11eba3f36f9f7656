package com.melrato.learning.Models;

/**
 * A user record's name and class, mapped from a snapshot.
 */
public class UserDataModel {

    public String name;

    /**
     * The user node's key must be "userClass" exactly.
     */
    public String userClass;

    public UserDataModel() {
    }

    public String getName() {
        return name;
    }

    public String getUserClass() {
        return userClass;
    }
}
