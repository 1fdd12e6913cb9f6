/*
 * Tests the phone sign-in flow of LoginActivity: typing digits and pressing send, then typing the
 * code and pressing verify. It also checks the toasts shown for an empty number, an invalid
 * number, an empty code and a wrong code. A correct code signs the user in, stores the device
 * token under the user's node and opens ProfileSelection. A wrong code leaves nobody signed in and
 * starts no screen.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    private static final String DIGITS = "9876543210";
    /**
     * Only the ten digits are typed into the field, but the code is looked up under the +91
     * number. The screen must therefore send the number with that country code in front.
     */
    private static final String NUMBER = "+91" + DIGITS;

    /**
     * JUnit builds a new test instance for each test method, so every test gets a freshly set-up
     * login screen.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private void sendCode(String digits) {
        ((EditText) login.findViewById(R.id.phone_number_input)).setText(digits);
        login.findViewById(R.id.send_ver_code_button).performClick();
        // Idling lets the send step's callbacks run before the test checks toasts or started
        // screens.
        idle();
    }

    private void verify(String code) {
        ((EditText) login.findViewById(R.id.verification_code_input)).setText(code);
        login.findViewById(R.id.verify_button).performClick();
        idle();
    }

    @Test
    public void codeFromSmsSignsInSavesTokenAndOpensProfileSelection() {
        sendCode(DIGITS);
        // loggedCode gives the code sent for the full number, so a correct code is entered.
        verify(loggedCode(NUMBER));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(ProfileSelection.class.getName(), nextStartedClass());
        // The stored device_token must equal the token that FirebaseInstanceId reports on this
        // device.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), value("Users/" + uid + "/device_token"));
    }

    @Test
    public void emptyNumberIsRefused() {
        sendCode("");
        assertEquals("Please Enter Phone number with Country Code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCodeIsRefused() {
        sendCode(DIGITS);
        verify("");
        assertEquals("Please Enter Verification Code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidNumberIsRefused() {
        // A three-digit number must produce the invalid-number toast rather than go on to code
        // entry.
        sendCode("123");
        assertEquals("Invalid Phone Number, Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeShowsErrorAndSignsNobodyIn() {
        sendCode(DIGITS);
        verify("000000");
        // Only the prefix is checked, because the error text after it is not fixed by the test.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(nextStarted());
    }

    @Test
    public void instantVerificationSkipsCodeEntry() {
        // This test relies on the earlier sign-in and sign-out letting the next send verify the
        // number at once. Pressing send alone must then open ProfileSelection, with no code typed.
        signIn(NUMBER);
        FirebaseAuth.getInstance().signOut();
        sendCode(DIGITS);
        assertEquals(ProfileSelection.class.getName(), nextStartedClass());
    }
}
