// Stand-in for Firebase Auth phone verification (not served by any registry here): issues codes
// in-process and writes them to the log instead of sending an SMS.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final String TAG = "PhoneAuthProvider";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /**
     * The timeout, unit and activity are ignored, and every outcome is posted to the main looper
     * at once instead of coming back from the server.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{8,15}")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + phoneNumber));
                }
            });
            return;
        }
        FirebaseAuth auth = FirebaseAuth.getInstance();
        final String[] issued = auth.issueVerification(phoneNumber);
        // Numbers that signed in before skip the code step and complete at once; in Firebase,
        // instant verification depends on the device.
        if (auth.isSignedInOnce(phoneNumber)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationCompleted(new PhoneAuthCredential(issued[0], issued[1]));
                }
            });
            return;
        }
        Log.i(TAG, "Verification code for " + phoneNumber + ": " + issued[1]);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(issued[0], new ForceResendingToken());
            }
        });
    }

    public static abstract class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }
}
