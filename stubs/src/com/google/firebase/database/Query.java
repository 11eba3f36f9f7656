package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Firebase's Query: listens to one location of the in-memory tree. */
public class Query {

    /** Slash path from the root, "" for the root. */
    final String path;

    Query(String path) {
        this.path = path;
    }

    /** Called with the current data once attached, then after every change of it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().attach(path, listener, null);
        return listener;
    }

    /** Called once with the current data. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot s = FirebaseDatabase.getInstance().read(path);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(s));
    }

    /** Gets onChildAdded for each existing child once attached, then an event per child change. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().attach(path, null, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().detach(path, listener, null);
    }

    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().detach(path, null, listener);
    }
}
