/*
 * Gives the signs profile a scratch slate with an up button. It puts an EmptyRecyclerAdapterSign
 * over the inherited words list and passes it to setUpComposer, and addSigns forwards each typed
 * or picked piece of text to that adapter to draw into sendImage. Unlike the chat, this screen has
 * no send step.
 */
package com.pritefen.handtalkmediator;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

/**
 * Slate for the signs profile: signs composed with the dictionary, shown with their text. Nothing
 * is sent.
 */
public class SlateActivitySign extends SignComposerActivity {

    private Toolbar SlateToolbar;
    private EmptyRecyclerAdapterSign dictionaryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slate_sign);

        SlateToolbar = findViewById(R.id.slate_toolbar);
        setSupportActionBar(SlateToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Slate");

        dictionaryAdapter = new EmptyRecyclerAdapterSign(words, this);
        setUpComposer(dictionaryAdapter);
    }

    @Override
    void addSigns(String text) {
        dictionaryAdapter.settingImages(sendImage, text);
    }
}
