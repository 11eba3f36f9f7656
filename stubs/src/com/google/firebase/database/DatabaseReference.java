package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseReference: a location in the in-memory tree. */
public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    /** The location at a slash path ("a/b/c") below this one. */
    public DatabaseReference child(String path) {
        return new DatabaseReference(FirebaseDatabase.join(this.path, path));
    }

    /** Last path segment, null at the root. */
    public String getKey() {
        return FirebaseDatabase.key(path);
    }

    /** Replaces the data here with a String, Boolean, number, Map, List or model object; null removes it. */
    public void setValue(Object value) {
        FirebaseDatabase.getInstance().set(path, value);
    }
}
