// Stand-in for Firebase Auth (not served by any registry here): a verification id and the code
// entered for it.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    private final String verificationId;
    private final String code;

    PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        this.code = code;
    }

    String getVerificationId() {
        return verificationId;
    }

    String getCode() {
        return code;
    }
}
