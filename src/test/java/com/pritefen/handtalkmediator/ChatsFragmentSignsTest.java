/*
 * Tests the Chats tab of MainActivitySign. A conversation row shows the partner's name as text and
 * as signs, an online dot and an unread mark driven by the database, and a tap opens
 * ChatActivitySign with the partner's id and name. The last test checks that a row reused for
 * another chat stops following the previous partner.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

public class ChatsFragmentSignsTest extends AppTest {

    private RecyclerView chats;

    private View chatRow() {
        // No intent is needed; idle then lets the tab load its chats.
        MainActivitySign activity = start(MainActivitySign.class, null);
        idle();
        chats = activity.findViewById(R.id.chats_list_sign);
        return row(chats, 0);
    }

    @Test
    public void showsThePartnerWithSignsOnlineDotAndUnreadMarkAndOpensTheChat() {
        String me = signIn("+15550001111");
        user(me, "Sia", true);
        user("u2", "Tom", false);
        db("Users/u2/userState/state").setValue("online");
        message("u2", me, "hi", false);

        View row = chatRow();
        assertEquals("Tom", ((TextView) row.findViewById(R.id.user_status_sign)).getText().toString());
        // Three children for the three letters of Tom.
        assertEquals(3, ((LinearLayout) row.findViewById(R.id.display_username_sign)).getChildCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.user_online_status_sign).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread).getVisibility());

        row.performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivitySign.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra("visit_user_id"));
        assertEquals("Tom", chat.getStringExtra("visit_user_name"));
    }

    @Test
    public void unreadMarkCountsOnlyThePartnersUnseenMessages() {
        String me = signIn("+15550001111");
        user(me, "Sia", true);
        user("u2", "Tom", false);
        db("Users/u2/userState/state").setValue("offline");
        message(me, "u2", "hello", false);
        message("u2", me, "hi", true);

        View row = chatRow();
        // Sia's own unseen message does not count, and Tom's only message is already seen.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.unread).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.user_online_status_sign).getVisibility());
    }

    @Test
    public void rowTakenOverByAnotherChatShowsOnlyTheNewPartner() {
        String me = signIn("+15550001111");
        user(me, "Sia", true);
        user("u2", "Tom", false);
        db("Users/u2/image").setValue("file:///tom.png");
        user("u3", "Bo", false);
        message("u2", me, "hi", false);
        View row = chatRow();

        // Clearing Messages empties the list so that the row is recycled; the next message then
        // binds it again.
        db("Messages").removeValue();
        row(chats, 0);
        message("u3", me, "hello", true);
        // The same view object must come back, which proves that the row was reused.
        assertSame(row, row(chats, 0));
        // A change to the old partner's name must not reach the reused row.
        db("Users/u2/name").setValue("Zed");
        idle();
        assertEquals("Bo", ((TextView) row.findViewById(R.id.user_status_sign)).getText().toString());
        // Two children for the two letters of Bo.
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.display_username_sign)).getChildCount());
        // Bo has no image, so the placeholder shows and Tom's image is not carried over.
        assertEquals(R.drawable.profile_image, shadowOf(((ImageView) row.findViewById(R.id.profile_image_sign)).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.unread).getVisibility());
    }
}
