package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseException; FirebaseUI's error path needs the type to load. */
public class DatabaseException extends RuntimeException {
}
