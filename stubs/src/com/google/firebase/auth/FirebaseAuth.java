package com.google.firebase.auth;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Iterator;

/** Stand-in for Firebase Auth: the signed-in user is the one user held under users/ in the database stand-in. */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The user of the first key under users/, null when there is none. */
    public FirebaseUser getCurrentUser() {
        Iterator<DataSnapshot> users = FirebaseDatabase.getInstance().read("users").getChildren().iterator();
        return users.hasNext() ? new FirebaseUser(users.next().getKey()) : null;
    }
}
