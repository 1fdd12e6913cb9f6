/*
 * Tests SlateActivitySign. Typing "yo" into the filter shows two sign children and puts "you"
 * first in the dictionary list. Tapping that entry sets the text to "you" and shows three sign
 * children.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

public class SlateActivitySignTest extends AppTest {

    @Test
    public void composesSignsWithTheDictionaryAndShowsTheText() {
        SlateActivitySign activity = start(SlateActivitySign.class, null);
        activity.Filters.setText("yo");
        // The two children are one per typed letter, y and o.
        assertEquals(2, activity.sendImage.getChildCount());
        assertEquals("you", activity.words.get(0).getWordName());

        row((RecyclerView) activity.findViewById(R.id.dictionary_list), 0).performClick();
        assertEquals("you", activity.correspondingText.getText().toString());
        // The three children match the three letters of the chosen word "you".
        assertEquals(3, activity.sendImage.getChildCount());
    }
}
