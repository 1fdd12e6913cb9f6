/*
 * Tests the Requests tab of MainActivitySign. requestRow writes a mirrored request between me and
 * u2, switches to the third tab and returns its first row. The tests then press accept, cancel or
 * delete and check both Chat Requests entries and the Contacts nodes. Two further cases are
 * covered: a screen destroyed right after a tap, and a reused row bound to another user.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RequestsFragmentSignsTest extends AppTest {

    /**
     * The three fields are only set once requestRow has run, so each test calls requestRow before
     * using them.
     */
    private String me;
    private ActivityController<MainActivitySign> screen;
    private RecyclerView requests;

    /** A request between me and u2, typed from my side, shown in the Requests tab. */
    private View requestRow(String type) {
        me = signIn("+15550001111");
        user(me, "Sia", true);
        user("u2", "Tom", false);
        // This call has to come after me is assigned, because request builds its paths from the
        // field.
        request("u2", type);
        screen = Robolectric.buildActivity(MainActivitySign.class).setup();
        ((ViewPager) screen.get().findViewById(R.id.main_tabs_pager)).setCurrentItem(2);
        idle();
        requests = screen.get().findViewById(R.id.chat_requests_list_sign);
        return row(requests, 0);
    }

    /**
     * Writes both sides of a request with opposite types. For example, "sent" under me gives
     * "received" under the other user. Any type other than "sent" gives "sent" on the other side.
     */
    private void request(String other, String type) {
        db("Chat Requests/" + me + "/" + other + "/request_type").setValue(type);
        db("Chat Requests/" + other + "/" + me + "/request_type").setValue(type.equals("sent") ? "received" : "sent");
    }

    @Test
    public void acceptSavesTheContactOnBothSidesAndRemovesBothRequests() {
        requestRow("received").findViewById(R.id.request_accept_btn_sign).performClick();
        idle();
        assertNotNull(value("Contacts/" + me + "/u2"));
        assertNotNull(value("Contacts/u2/" + me));
        assertNull(value("Chat Requests"));
    }

    @Test
    public void acceptStillSavesTheContactWhenTheScreenIsLeftAtOnce() {
        requestRow("received").findViewById(R.id.request_accept_btn_sign).performClick();
        // The screen is destroyed before any idle, so the accept writes must still finish after
        // the screen is gone.
        screen.pause().stop().destroy();
        idle();
        assertNotNull(value("Contacts/u2/" + me));
        assertNull(value("Chat Requests"));
    }

    @Test
    public void requesterWithoutANameIsShownWithoutOne() {
        View row = requestRow("received");
        db("Users/u2/name").removeValue();
        idle();
        // When u2 has no name, the row shows empty text and no letter children.
        assertEquals("", ((TextView) row.findViewById(R.id.user_status_sign)).getText().toString());
        assertEquals(0, ((LinearLayout) row.findViewById(R.id.display_username_sign)).getChildCount());
    }

    @Test
    public void rowTakenOverByAReceivedRequestShowsOnlyItsButtonsAndUser() {
        View row = requestRow("sent");
        user("u3", "Bo", false);
        // Clearing every request and reading row 0 frees the row. A received request from u3 then
        // rebinds the same view, which assertSame confirms.
        db("Chat Requests").removeValue();
        row(requests, 0);
        request("u3", "received");
        assertSame(row, row(requests, 0));
        // Renaming u2 after the rebind must not reach the row, or an old listener is still
        // attached.
        db("Users/u2/name").setValue("Zed");
        idle();
        assertEquals("Bo", ((TextView) row.findViewById(R.id.user_status_sign)).getText().toString());
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.display_username_sign)).getChildCount());
        // Bound as received, the row shows accept and does not show the delete button left from
        // its earlier sent binding.
        assertEquals(View.VISIBLE, row.findViewById(R.id.request_accept_btn_sign).getVisibility());
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.delete_sent_request_btn).getVisibility());
    }

    @Test
    public void cancelRemovesBothRequestsWithoutAContact() {
        requestRow("received").findViewById(R.id.request_cancel_btn_sign).performClick();
        idle();
        assertNull(value("Chat Requests"));
        assertNull(value("Contacts"));
    }

    @Test
    public void sentRequestShowsOnlyDeleteWhichRemovesBothRequests() {
        View row = requestRow("sent");
        // A sent request hides both accept and cancel, leaving delete as the only action.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.request_accept_btn_sign).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.request_cancel_btn_sign).getVisibility());
        row.findViewById(R.id.delete_sent_request_btn).performClick();
        idle();
        assertNull(value("Chat Requests"));
    }
}
