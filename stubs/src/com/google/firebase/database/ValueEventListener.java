package com.google.firebase.database;

/** Stand-in for Firebase's ValueEventListener: gets the whole data at a location. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
