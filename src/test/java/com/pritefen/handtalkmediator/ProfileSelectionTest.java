/*
 * Tests ProfileSelection. With a signed-in user, the signs button stores profile true and opens
 * MainActivitySign, and the text button stores false and opens MainActivity. With nobody signed
 * in, the screen goes straight to LoginActivity.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProfileSelectionTest extends AppTest {

    /**
     * Signs in, starts the screen, taps the given button and idles so that the profile write has
     * finished. It returns the uid so the caller can read that user's node.
     */
    private String choose(int button) {
        String uid = signIn("+15550001111");
        start(ProfileSelection.class, null).findViewById(button).performClick();
        idle();
        return uid;
    }

    @Test
    public void withSignsStoresSignsProfileAndOpensMainActivitySign() {
        String uid = choose(R.id.with_signs);
        assertEquals(true, value("Users/" + uid + "/profile"));
        assertEquals(MainActivitySign.class.getName(), nextStartedClass());
    }

    @Test
    public void withTextStoresTextProfileAndOpensMainActivity() {
        String uid = choose(R.id.with_text);
        assertEquals(false, value("Users/" + uid + "/profile"));
        assertEquals(MainActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void withoutUserGoesToLogin() {
        start(ProfileSelection.class, null);
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
    }
}
