/*
 * Tests ChatActivitySign on a conversation set up before each test: the signed-in user Sia and Tom
 * as u2, with one unseen message from each side. The tests check the toolbar and list, that only
 * Tom's message is marked seen, composing by typing and by picking dictionary words, the Filters
 * input rules, sending to both branches and refusing an empty message.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

public class ChatActivitySignTest extends AppTest {

    private String me;
    private ChatActivitySign activity;

    @Before
    public void openChatWithTom() {
        // Sign in first, so the uid exists before any node is written under it.
        me = signIn("+15550001111");
        user(me, "Sia", true);
        user("u2", "Tom", false);
        message("u2", me, "hi", false);
        message(me, "u2", "hey", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivitySign.class)
                .putExtra("visit_user_id", "u2").putExtra("visit_user_name", "Tom").putExtra("visit_image", "default_image");
        activity = start(ChatActivitySign.class, intent);
        // Lets the messages listener deliver the conversation and write the seen flags.
        idle();
    }

    private ArrayList<Map<?, ?>> messages(String path) {
        // The node's children are keyed by push key, so only the map's values are kept.
        return new ArrayList<>(((Map<String, Map<?, ?>>) value(path)).values());
    }

    @Test
    public void showsTheConversationAndMarksOnlyThePartnersMessagesSeen() {
        assertEquals("Tom", activity.getSupportActionBar().getTitle());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.private_messages_list_of_users)).getAdapter().getItemCount());
        for (Map<?, ?> message : messages("Messages/" + me + "/u2")) {
            // Tom's "hi" must be true and Sia's own "hey" must stay false.
            assertEquals(message.get("sender").equals("u2"), message.get("isseen"));
        }
    }

    @Test
    public void composesWithTheDictionaryAndSendsToBothUsers() {
        // Setting "he" adds two characters, giving the text "he" and two sign images.
        activity.Filters.setText("he");
        assertEquals("he", activity.correspondingText.getText().toString());
        assertEquals(2, activity.sendImage.getChildCount());

        RecyclerView dictionary = activity.findViewById(R.id.dictionary_list);
        // Stays -1 if hello is not among the filtered words.
        int hello = -1;
        for (int i = 0; i < activity.words.size(); i++) {
            assertEquals(true, activity.words.get(i).getWordName().startsWith("he"));
            if (activity.words.get(i).getWordName().equals("hello")) {
                hello = i;
            }
        }
        // Picking hello must give the text "hello", with the images growing from 2 to 5.
        row(dictionary, hello).performClick();
        assertEquals("hello", activity.correspondingText.getText().toString());
        assertEquals(5, activity.sendImage.getChildCount());

        // A space is copied like any other character and then empties Filters.
        activity.Filters.append(" ");
        assertEquals("hello ", activity.correspondingText.getText().toString());
        assertEquals(6, activity.sendImage.getChildCount());
        assertEquals("", activity.Filters.getText().toString());

        activity.findViewById(R.id.send_message_btn).performClick();
        idle();
        // The two seeded messages plus the one sent make three in Tom's branch.
        assertEquals(3, messages("Messages/u2/" + me).size());
        Map<?, ?> sent = messages("Messages/" + me + "/u2").get(2);
        assertEquals("hello ", sent.get("message"));
        assertEquals("text", sent.get("type"));
        assertEquals(me, sent.get("sender"));
        assertEquals("u2", sent.get("receiver"));
        assertEquals(false, sent.get("isseen"));
        assertEquals("", activity.correspondingText.getText().toString());
        assertEquals(0, activity.sendImage.getChildCount());
    }

    @Test
    public void pickedWordWithAHyphenKeepsOneSignPerCharacter() {
        activity.Filters.setText("x");
        // Added straight to the list, without going through the filter, so that row 0 is x-ray.
        activity.words.add(new DictionaryItem("x-ray"));
        row((RecyclerView) activity.findViewById(R.id.dictionary_list), 0).performClick();
        // The hyphen is dropped, so four letters give four images.
        assertEquals("xray", activity.correspondingText.getText().toString());
        assertEquals(4, activity.sendImage.getChildCount());
    }

    @Test
    public void filtersTakeOnlyLowerCaseLettersAndSpace() {
        activity.Filters.requestFocus();
        // Going through the input connection makes the field's input rules apply, so "aB1c"
        // arrives as "ac".
        activity.Filters.onCreateInputConnection(new EditorInfo()).commitText("aB1c", 1);
        assertEquals("ac", activity.correspondingText.getText().toString());
    }

    @Test
    public void emptyMessageIsRefused() {
        activity.findViewById(R.id.send_message_btn).performClick();
        idle();
        assertEquals("Please write Something", ShadowToast.getTextOfLatestToast());
        // Tom's branch still holds only the two seeded messages.
        assertEquals(2, messages("Messages/u2/" + me).size());
    }
}
