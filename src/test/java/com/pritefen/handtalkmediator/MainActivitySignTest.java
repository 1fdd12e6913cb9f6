/*
 * Tests MainActivitySign, the signs version of the main screen. It covers the screen's three tab
 * titles and the find-friends option, which lists every user in a dialog and opens a tapped user's
 * profile. It also covers the slate option, listeners coming back after a restart without piling
 * up, and the user's online/offline state. Each test writes a signed-in user with the profile flag
 * set to true before it starts the screen.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

public class MainActivitySignTest extends AppTest {

    @Test
    public void showsTheThreeTabsWithTheirWords() {
        // The flag true matches the value ProfileSelection stores when the signs profile is
        // chosen.
        user(signIn("+15550001111"), "Sia", true);
        MainActivitySign activity = start(MainActivitySign.class, null);

        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Chats", tabs.getTabAt(0).getText().toString());
        assertEquals("Contacts", tabs.getTabAt(1).getText().toString());
        assertEquals("Requests", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void findFriendsListsEveryUserAndOpensTheirProfile() {
        user(signIn("+15550001111"), "Sia", true);
        user("u2", "Tom", false);
        MainActivitySign activity = start(MainActivitySign.class, null);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_find_friends_option));
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list is the first child of the dialog's content view, so the test reaches it through
        // android.R.id.content.
        RecyclerView list = (RecyclerView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // There are two items, Sia and Tom, so the list includes the signed-in user as well as the
        // others.
        assertEquals(2, list.getAdapter().getItemCount());
        rowShowing(list, "Tom").performClick();

        Intent profile = nextStarted();
        assertEquals(ProfileActivitySign.class.getName(), profile.getComponent().getClassName());
        assertEquals("u2", profile.getStringExtra("visit_user_id"));
    }

    @Test
    public void slateOptionOpensTheSignsSlate() {
        user(signIn("+15550001111"), "Sia", true);
        MainActivitySign activity = start(MainActivitySign.class, null);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_slate_option));
        assertEquals(SlateActivitySign.class.getName(), nextStartedClass());
    }

    @Test
    public void tabsListenAgainAfterARestartWithoutKeepingTheOldListeners() throws Exception {
        String me = signIn("+15550001111");
        user(me, "Sia", true);
        user("u2", "Tom", false);
        db("Contacts/" + me + "/u2/Contact").setValue("Saved");
        message("u2", me, "hi", false);
        // The screen is built through a controller so that the test can drive its pause, stop,
        // restart and resume steps.
        ActivityController<MainActivitySign> screen = Robolectric.buildActivity(MainActivitySign.class).setup();
        RecyclerView chats = screen.get().findViewById(R.id.chats_list_sign);
        RecyclerView contacts = screen.get().findViewById(R.id.contacts_list_sign);
        // Reading row 0 of both lists makes them bind, so their listeners are part of the baseline
        // count.
        row(chats, 0);
        row(contacts, 0);
        // This is the baseline listener count, taken while both tabs are showing data.
        int listeners = listenerCount();

        // The activity goes through a full stop and restart without being destroyed.
        screen.pause().stop().restart().resume();
        idle();
        assertNotNull(row(chats, 0));
        assertNotNull(row(contacts, 0));
        // An equal count means the listeners added back on restart replaced the old ones rather
        // than adding to them. For example, two listeners before the restart must still be two
        // after it, not four.
        assertEquals(listeners, listenerCount());
    }

    @Test
    public void userStateIsOnlineWhileShownAndOfflineAfter() {
        String me = signIn("+15550001111");
        user(me, "Sia", true);
        assertUserStateFollows(MainActivitySign.class, me);
    }
}
