package com.google.firebase.database;

/** Stand-in for Firebase's ChildEventListener: gets the changes of a location's children. */
public interface ChildEventListener {

    /** previousChildKey is the key of the child before it in order, null for the first. */
    void onChildAdded(DataSnapshot snapshot, String previousChildKey);

    void onChildChanged(DataSnapshot snapshot, String previousChildKey);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildKey);

    void onCancelled(DatabaseError error);
}
