/*
 * Tests MainActivity, the text version of the main screen. Its list shows every user, including
 * the signed-in one, and tapping a user opens the signs profile screen for that user. Its slate
 * option opens SlateActivity, and the user's state follows whether the screen is shown.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class MainActivityTest extends AppTest {

    @Test
    public void listsEveryUserAndOpensTheirProfile() {
        String me = signIn("+15550001111");
        // The flag false is the value ProfileSelection stores for the text profile.
        user(me, "Tom", false);
        user("u2", "Sia", true);
        MainActivity activity = start(MainActivity.class, null);
        idle();

        RecyclerView list = activity.findViewById(R.id.find_friends_list);
        // There are two items: Tom, the signed-in user, and Sia as u2.
        assertEquals(2, list.getAdapter().getItemCount());
        rowShowing(list, "Sia").performClick();

        Intent profile = nextStarted();
        // The profile opened from the text screen is still ProfileActivitySign, with the visited
        // id passed as visit_user_id.
        assertEquals(ProfileActivitySign.class.getName(), profile.getComponent().getClassName());
        assertEquals("u2", profile.getStringExtra("visit_user_id"));
    }

    @Test
    public void slateOptionOpensSlate() {
        user(signIn("+15550001111"), "Tom", false);
        MainActivity activity = start(MainActivity.class, null);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_slate_option));
        assertEquals(SlateActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void userStateIsOnlineWhileShownAndOfflineAfter() {
        String me = signIn("+15550001111");
        user(me, "Tom", false);
        assertUserStateFollows(MainActivity.class, me);
    }
}
