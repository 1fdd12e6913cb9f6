/*
 * Tests the contacts tab of MainActivitySign. A saved contact's row opens a dialog, and that
 * dialog's buttons start the profile screen or the chat screen. A row the list reuses for another
 * contact must show only the contact bound last. Each test first writes a signed-in user and
 * database nodes, then starts the activity and idles before it reads any rows.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ContactsFragmentSignsTest extends AppTest {

    /**
     * Sets up Sia as the signed-in user and Tom as u2, saved under her Contacts. It then starts
     * the screen, taps the first contacts row and returns the dialog that the tap raised.
     */
    private Dialog tapContact() {
        String me = signIn("+15550001111");
        user(me, "Sia", true);
        user("u2", "Tom", false);
        db("Contacts/" + me + "/u2/Contact").setValue("Saved");
        MainActivitySign activity = start(MainActivitySign.class, null);
        idle();
        row((RecyclerView) activity.findViewById(R.id.contacts_list_sign), 0).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dialogProfileButtonOpensTheContactsProfile() {
        tapContact().findViewById(R.id.profile).performClick();
        Intent profile = nextStarted();
        assertEquals(ProfileActivitySign.class.getName(), profile.getComponent().getClassName());
        assertEquals("u2", profile.getStringExtra("visit_user_id"));
    }

    @Test
    public void dialogChatButtonOpensTheChat() {
        Dialog dialog = tapContact();
        dialog.findViewById(R.id.chat).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivitySign.class.getName(), chat.getComponent().getClassName());
        assertEquals("Tom", chat.getStringExtra("visit_user_name"));
        // The chat button starts the chat and also dismisses the dialog, so no dialog is left over
        // the chat.
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void rowTakenOverByAnotherContactShowsOnlyTheNewContact() {
        String me = signIn("+15550001111");
        user(me, "Sia", true);
        user("u2", "Tom", false);
        user("u3", "Bo", false);
        db("Contacts/" + me + "/u2/Contact").setValue("Saved");
        RecyclerView contacts = start(MainActivitySign.class, null).findViewById(R.id.contacts_list_sign);
        idle();
        // This view is kept so that the test can later prove the list reused it for a different
        // contact.
        View row = row(contacts, 0);

        // Clearing every contact and reading row 0 again lets the list drop the binding to u2. The
        // u3 contact written next then lands in the same view, which assertSame confirms.
        db("Contacts").removeValue();
        row(contacts, 0);
        db("Contacts/" + me + "/u3/Contact").setValue("Saved");
        assertSame(row, row(contacts, 0));
        // Tom was renamed after the row was rebound to Bo. Any listener still bound to u2 would
        // overwrite the row with Zed, so the next checks fail if an old listener remains.
        db("Users/u2/name").setValue("Zed");
        idle();
        assertEquals("Bo", ((TextView) row.findViewById(R.id.user_status_sign)).getText().toString());
        // The name display holds one child per letter, as the three children for Tom in the
        // profile test show. Two children means only Bo's letters are there, with none left over
        // from Tom.
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.display_username_sign)).getChildCount());
    }
}
