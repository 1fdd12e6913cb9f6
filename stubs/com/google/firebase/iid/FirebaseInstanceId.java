// Stand-in for Firebase Instance ID (not served by any registry here): a random token per instance.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private static Application instanceApp;

    private final String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    // Kept per Application: a new app process means a fresh instance id, and each Robolectric test is a new application.
    public static synchronized FirebaseInstanceId getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseInstanceId();
            instanceApp = app;
        }
        return instance;
    }

    /**
     * Never null here, while Firebase returns null until a token exists.
     */
    public String getToken() {
        return token;
    }
}
