// Stand-in for Firebase Realtime Database's error (not served here): the in-memory tree cancels no read, so
// nothing makes one.
package com.google.firebase.database;

public class DatabaseError {
}
