package com.pritefen.handtalkmediator;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The sign composer of ChatActivitySign and SlateActivitySign. Letters typed into Filters are
 * added to correspondingText and, as sign images, to sendImage inside s; a space ends the word and
 * empties Filters. The dictionary list shows the words that start with the letters in Filters, and
 * its adapter reads these fields when a word is picked.
 */
public abstract class SignComposerActivity extends AppCompatActivity {

    EditText correspondingText, Filters;
    LinearLayout sendImage;
    HorizontalScrollView s;
    final ArrayList<DictionaryItem> words = new ArrayList<>();

    /**
     * Adds the sign images of text to sendImage.
     */
    abstract void addSigns(String text);

    /**
     * Call this after setContentView, because every view below is looked up in the layout.
     */
    void setUpComposer(final RecyclerView.Adapter dictionaryAdapter) {
        correspondingText = findViewById(R.id.corresponding_text);
        Filters = findViewById(R.id.filters);
        sendImage = findViewById(R.id.send_image);
        s = findViewById(R.id.sign_scroll);

        RecyclerView dictionaryList = findViewById(R.id.dictionary_list);
        dictionaryList.setLayoutManager(new LinearLayoutManager(this));
        dictionaryList.setAdapter(dictionaryAdapter);
        final String[] dictionary = getResources().getStringArray(R.array.dictionary_words);

        Filters.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Only what was added is copied; emptying Filters after a space adds nothing.
                if (count > before) {
                    // Only the text beyond the replaced length is taken. Going from "he" to "hel",
                    // start 0, before 2 and count 3 give subSequence(2, 3) = "l". Picking "hello"
                    // over "he" gives "llo". This is the right addition only when the new text
                    // starts with the old.
                    String added = text.subSequence(start + before, start + count).toString();
                    correspondingText.append(added);
                    addSigns(added);
                    // The scroll is posted so that it runs after layout has measured the new sign
                    // images.
                    s.post(new Runnable() {
                        @Override
                        public void run() {
                            s.fullScroll(View.FOCUS_RIGHT);
                        }
                    });
                    if (added.contains(" ")) {
                        // Emptying Filters re-enters this watcher with count 0 < before, so
                        // nothing is copied twice.
                        Filters.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String typed = Filters.getText().toString();
                words.clear();
                for (String word : dictionary) {
                    // An empty filter lists no words, not the whole dictionary.
                    if (!typed.isEmpty() && word.startsWith(typed)) {
                        words.add(new DictionaryItem(word));
                    }
                }
                dictionaryAdapter.notifyDataSetChanged();
            }
        });
    }
}
