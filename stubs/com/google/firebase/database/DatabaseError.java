// Stand-in for Firebase Realtime Database (not served by any registry here): never produced by the
// in-process tree; present so listener code compiles.
package com.google.firebase.database;

public class DatabaseError {
}
