// Stand-in for Firebase common (not served by any registry here): the base Firebase exception.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
