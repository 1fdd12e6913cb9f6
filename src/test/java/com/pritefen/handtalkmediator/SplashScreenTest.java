/*
 * Tests where SplashScreen routes after its delay. With no user it goes to LoginActivity. A text
 * profile or a user without a node goes to MainActivity, and a signs profile goes to
 * MainActivitySign.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashScreenTest extends AppTest {

    private String routeAfterSplash() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Nothing may start within 1100 ms, but a screen must have started by 1300 ms in total.
        // The delay therefore lies between those two values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull("routes only after the splash delay", nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return nextStartedClass();
    }

    @Test
    public void withoutUserGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void textProfileGoesToMainActivity() {
        user(signIn("+15550001111"), "Tom", false);
        assertEquals(MainActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void userWithoutANodeGoesToMainActivity() {
        // The user is signed in but no user node is written, and that case still leads to
        // MainActivity.
        signIn("+15550001111");
        assertEquals(MainActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void signsProfileGoesToMainActivitySign() {
        user(signIn("+15550001111"), "Sia", true);
        assertEquals(MainActivitySign.class.getName(), routeAfterSplash());
    }
}
