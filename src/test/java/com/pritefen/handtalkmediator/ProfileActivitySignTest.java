/*
 * Tests ProfileActivitySign as signed-in Sia visiting u2, Tom. It covers sending, cancelling and
 * accepting a chat request, removing a contact, and checks that changes to Tom's node add no
 * listeners. A request is kept as a pair, one entry under each user with opposite types. The tests
 * check both sides in the database and which buttons are visible in each state.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class ProfileActivitySignTest extends AppTest {

    private String me;

    @Before
    public void twoUsers() {
        me = signIn("+15550001111");
        user(me, "Sia", true);
        user("u2", "Tom", false);
    }

    /**
     * Opens the profile with visit_user_id u2 and idles so that Tom's data is shown before the
     * test reads the screen.
     */
    private ProfileActivitySign visitTom() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivitySign.class)
                .putExtra("visit_user_id", "u2");
        ProfileActivitySign activity = start(ProfileActivitySign.class, intent);
        idle();
        return activity;
    }

    @Test
    public void sendRequestWritesBothSidesAndANotification() {
        ProfileActivitySign activity = visitTom();
        assertEquals("Tom", ((TextView) activity.findViewById(R.id.user_status_sign)).getText().toString());
        // The three children are one per letter of Tom.
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.display_username_sign)).getChildCount());

        activity.findViewById(R.id.send_message_request_button_sign).performClick();
        idle();
        assertEquals("sent", value("Chat Requests/" + me + "/u2/request_type"));
        assertEquals("received", value("Chat Requests/u2/" + me + "/request_type"));
        // Notifications/u2 keeps its entries under keys the test does not know, so it takes the
        // first and only value.
        Map<?, ?> notification = (Map<?, ?>) ((Map<?, ?>) value("Notifications/u2")).values().iterator().next();
        assertEquals(me, notification.get("from"));
        assertEquals("request", notification.get("kind"));
        // Once a request is sent, the send button hides and the decline button shows, so the
        // request can be cancelled.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.send_message_request_button_sign).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.decline_message_request_button_sign).getVisibility());
    }

    @Test
    public void changesToTheUserAddNoFurtherListeners() throws Exception {
        visitTom();
        // The baseline is taken after Tom's data first loads. The two status changes that follow
        // each re-deliver his node, and the count must not grow with them.
        int listeners = listenerCount();
        db("Users/u2/status").setValue("Away");
        idle();
        db("Users/u2/status").setValue("Back");
        idle();
        assertEquals(listeners, listenerCount());
    }

    @Test
    public void cancelSentRequestRemovesBothSides() {
        ProfileActivitySign activity = visitTom();
        activity.findViewById(R.id.send_message_request_button_sign).performClick();
        idle();
        activity.findViewById(R.id.decline_message_request_button_sign).performClick();
        idle();
        // The whole Chat Requests node is gone, so both the sent entry and the received entry were
        // removed.
        assertNull(value("Chat Requests"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_message_request_button_sign).getVisibility());
    }

    @Test
    public void acceptReceivedRequestMakesContactsOnBothSides() {
        // Sia has received a request from u2, with the mirrored sent entry written under u2. The
        // screen should therefore offer accept and decline.
        db("Chat Requests/" + me + "/u2/request_type").setValue("received");
        db("Chat Requests/u2/" + me + "/request_type").setValue("sent");
        ProfileActivitySign activity = visitTom();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttons_linear_layout).getVisibility());

        activity.findViewById(R.id.accept_message_request_button_sign).performClick();
        idle();
        assertNotNull(value("Contacts/" + me + "/u2"));
        assertNotNull(value("Contacts/u2/" + me));
        assertNull(value("Chat Requests"));
    }

    @Test
    public void removeContactAlsoDeletesTheirMessages() {
        // Both users already list each other as contacts, and u2 has sent Sia a message.
        db("Contacts/" + me + "/u2/Contacts").setValue("Saved");
        db("Contacts/u2/" + me + "/Contacts").setValue("Saved");
        message("u2", me, "hi", false);
        ProfileActivitySign activity = visitTom();
        // For an existing contact, the accept button stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.accept_message_request_button_sign).getVisibility());

        activity.findViewById(R.id.delete_message_request_button_sign).performClick();
        idle();
        // Removing the contact clears both sides and every message, and the send button shows
        // again so a new request can be made.
        assertNull(value("Contacts"));
        assertNull(value("Messages"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_message_request_button_sign).getVisibility());
    }
}
