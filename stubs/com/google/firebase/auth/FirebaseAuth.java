// Stand-in for Firebase Auth (not served by any registry here): an in-process phone sign-in
// service; nothing is really sent.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FirebaseAuth {
    private static final String ALPHANUMERICS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static FirebaseAuth instance;
    private static Application instanceApp;

    final SecureRandom random = new SecureRandom();
    private FirebaseUser currentUser;
    private final Map<String, String> uidByNumber = new HashMap<>();
    private final Set<String> signedInOnce = new HashSet<>();
    /** verification id -> {phone number, code} */
    private final Map<String, String[]> pending = new HashMap<>();

    private FirebaseAuth() {
    }

    // Kept per Application: a new app process means a fresh in-process service, and each Robolectric test is a new application.
    public static synchronized FirebaseAuth getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseAuth();
            instanceApp = app;
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        // The task is already complete when it is returned, whereas Firebase completes it later,
        // after its server checks the code.
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String verificationId = credential.getVerificationId();
        String[] entry = verificationId == null ? null : pending.get(verificationId);
        if (entry == null) {
            source.setException(new FirebaseException("The verification id is unknown: " + verificationId));
        } else if (!entry[1].equals(credential.getCode())) {
            source.setException(new FirebaseException("The verification code is invalid."));
        } else {
            String number = entry[0];
            String uid = uidByNumber.get(number);
            if (uid == null) {
                // The uid is made up locally and lasts only as long as this per-Application
                // instance; Firebase keeps users on its server.
                uid = randomString(28);
                uidByNumber.put(number, uid);
            }
            signedInOnce.add(number);
            currentUser = new FirebaseUser(uid);
            source.setResult(new AuthResult() {
            });
        }
        return source.getTask();
    }

    synchronized boolean isSignedInOnce(String phoneNumber) {
        return signedInOnce.contains(phoneNumber);
    }

    /** Issues a new verification for the number; returns {verification id, code}. */
    synchronized String[] issueVerification(String phoneNumber) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        String verificationId = randomString(32);
        pending.put(verificationId, new String[] {phoneNumber, code});
        return new String[] {verificationId, code};
    }

    String randomString(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(ALPHANUMERICS.charAt(random.nextInt(ALPHANUMERICS.length())));
        }
        return builder.toString();
    }
}
