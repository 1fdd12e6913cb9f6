package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

public class RequestsFragmentSignsTest extends AppTest {

    private String me;

    /** A request between me and u2, typed from my side, shown in the Requests tab. */
    private View requestRow(String type) {
        me = signIn("+15550001111");
        user(me, "Sia", true);
        user("u2", "Tom", false);
        db("Chat Requests/" + me + "/u2/request_type").setValue(type);
        db("Chat Requests/u2/" + me + "/request_type").setValue(type.equals("sent") ? "received" : "sent");
        MainActivitySign activity = start(MainActivitySign.class, null);
        ((ViewPager) activity.findViewById(R.id.main_tabs_pager)).setCurrentItem(2);
        idle();
        return row((RecyclerView) activity.findViewById(R.id.chat_requests_list_sign), 0);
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
    public void cancelRemovesBothRequestsWithoutAContact() {
        requestRow("received").findViewById(R.id.request_cancel_btn_sign).performClick();
        idle();
        assertNull(value("Chat Requests"));
        assertNull(value("Contacts"));
    }

    @Test
    public void sentRequestShowsOnlyDeleteWhichRemovesBothRequests() {
        View row = requestRow("sent");
        assertEquals(View.INVISIBLE, row.findViewById(R.id.request_accept_btn_sign).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.request_cancel_btn_sign).getVisibility());
        row.findViewById(R.id.delete_sent_request_btn).performClick();
        idle();
        assertNull(value("Chat Requests"));
    }
}
