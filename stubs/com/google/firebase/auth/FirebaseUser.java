// Stand-in for Firebase Auth (not served by any registry here): a signed-in user of the
// in-process phone sign-in service.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
