/*
 * Turns typed or spoken text into a row of sign images on screen. The send button passes the input
 * text to settingImages, which appends one ImageView per letter, digit or space and one TextView
 * per listed punctuation mark to the Signs layout. It then copies the text into the Text label and
 * empties the input. The microphone button launches the platform speech recognizer with request
 * code 10, and onActivityResult puts the first result into the input box, where the user still has
 * to press send. Tapping the input box clears both the sign row and the label, and that is the
 * only place the row is emptied.
 */
package com.pritefen.handtalkmediator;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

/**
 * View references are looked up once in onCreate, and every listener and settingImages reads them
 * afterwards, so none may be used before setContentView and the lookups have run.
 */
public class SlateActivity extends AppCompatActivity {

    private ImageButton sendMessageButton;
    private ImageButton Speak;
    private EditText messageInputText;
    /**
     * Container that settingImages appends to; its children pile up across sends until the input
     * box is tapped.
     */
    private LinearLayout Signs;
    /**
     * Label holding the plain text of the last sent message; it is cleared together with Signs.
     */
    private TextView Text;
    private Toolbar SlateToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they find nothing
        // and return null.
        setContentView(R.layout.activity_slate);

        sendMessageButton = findViewById(R.id.send_message_btn);
        Speak = findViewById(R.id.btnSpeak);
        messageInputText = findViewById(R.id.input_message);
        Signs = findViewById(R.id.sign_layout);
        Text = findViewById(R.id.text_for_sign);
        SlateToolbar = findViewById(R.id.slate_toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar installs the toolbar, so
        // the three calls below depend on this order.
        setSupportActionBar(SlateToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setTitle("Slate");

        // Only a click on the field resets the output; sending again without one appends the next
        // message's views after the previous ones, since settingImages never clears rl.
        messageInputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // removeAllViews discards every child, sign images and punctuation text views
                // alike.
                Signs.removeAllViews();
                Text.setText("");
            }
        });

        // A send runs these steps in order: validate, draw the signs, copy the label, clear the
        // input, hide the keyboard.
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty only checks for length zero, so a message made of spaces
                // passes and renders as a row of space images.
                if(TextUtils.isEmpty(messageInputText.getText().toString())){
                    Toast.makeText(SlateActivity.this, "Please write Something", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Both this call and the label below read the input before it is cleared, so
                    // moving the clear earlier would render nothing.
                    settingImages(Signs, messageInputText.getText().toString());
                    // The label gets the full input, including characters that settingImages
                    // skips, so it can show more than the sign row does.
                    Text.setText(messageInputText.getText());
                    messageInputText.getText().clear();
                    closeKeyboard();
                }
            }
        });

        Speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rotation is relative to the current angle, so each tap adds another full
                // counter-clockwise turn (0 to -360, then -720) instead of targeting a fixed angle
                // that would not move on a second tap.
                Speak.animate().rotation(Speak.getRotation() - 360f).start();

                // The recognizer uses the free-form model and the device's default locale, and its
                // answer comes back to onActivityResult under request code 10.
                Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                // resolveActivity returns null when no installed app handles the recognize-speech
                // action; starting the intent anyway would throw ActivityNotFoundException, so a
                // toast is shown instead.
                if (i.resolveActivity(getPackageManager()) != null) {
                    // This request code must match the case handled in onActivityResult.
                    startActivityForResult(i, 10);
                } else {
                    Toast.makeText(SlateActivity.this, "Your Device Don't Support Speech Input", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Hides the soft keyboard through the window token of whichever view holds focus; with no
     * focused view there is no token and nothing happens.
     */
    private void closeKeyboard() {
        // this will give us the view which is currently focus in this layout
        View view = this.getCurrentFocus();
        if (view!=null){
            InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // Flags of 0 hide the keyboard however it was opened.
            manager.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }


    /**
     * Only request code 10 is handled; any other code falls through the switch and is ignored
     * after the superclass call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 10:

                // A cancelled or failed recognition gives a non-OK code or null data, which leaves
                // the input box untouched.
                if(resultCode == RESULT_OK && data != null){

                    // Only the first entry of the returned list is used, and it replaces the input
                    // box text without sending, so the user can edit it before pressing send.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    messageInputText.setText(result.get(0));

                }
                break;
        }
    }
    /**
     * Walks nm one character at a time and appends one child to rl per recognised character, in
     * order: a drawable ImageView for letters of either case, digits and space, and a size-25
     * TextView for the listed punctuation. Characters with no branch add nothing, and existing
     * children of rl are kept. Example: "Hi 5!" gives five children, namely the h, i, space and 5
     * images followed by a "!" text view.
     */
    void settingImages(LinearLayout rl, String nm) {

        // The branches are separate ifs, but each compares against a different character, so at
        // most one matches per character.
        for(int i=0; i<nm.length(); i++) {

            // Upper and lower case map to the same drawable, so 'A' and 'a' render identically.
            if(nm.charAt(i) == 'a' || nm.charAt(i) == 'A') {
                // Images are built with the base context and added without layout params, so rl
                // supplies its default params for each child.
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_a);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'b' || nm.charAt(i) == 'B') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_b);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'c' || nm.charAt(i) == 'C') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_c);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'd' || nm.charAt(i) == 'D') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_d);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'e' || nm.charAt(i) == 'E') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_e);
                rl.addView(img);

            }
            if(nm.charAt(i) == 'f' || nm.charAt(i) == 'F') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_f);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'g' || nm.charAt(i) == 'G') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_g);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'h' || nm.charAt(i) == 'H') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_h);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'i' || nm.charAt(i) == 'I') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_i);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'j' || nm.charAt(i) == 'J') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_j);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'k' || nm.charAt(i) == 'K') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_k);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'l' || nm.charAt(i) == 'L') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_l);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'm' || nm.charAt(i) == 'M') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_m);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'n' || nm.charAt(i) == 'N') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_n);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'o' || nm.charAt(i) == 'O') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_o);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'p' || nm.charAt(i) == 'P') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_p);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'q' || nm.charAt(i) == 'Q') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_q);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'r' || nm.charAt(i) == 'R') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_r);
                rl.addView(img);
            }
            if(nm.charAt(i) == 's' || nm.charAt(i) == 'S') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_s);
                rl.addView(img);
            }
            if(nm.charAt(i) == 't' || nm.charAt(i) == 'T') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_t);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'u' || nm.charAt(i) == 'U') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_u);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'v' || nm.charAt(i) == 'V') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_v);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'w' || nm.charAt(i) == 'W') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_w);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'x' || nm.charAt(i) == 'X') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_x);
                rl.addView(img);
            }
            if(nm.charAt(i) == 'y' || nm.charAt(i) == 'Y') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_y);
                rl.addView(img);
            }
            // The letter branches end here, one drawable per letter from s_a to s_z.
            if(nm.charAt(i) == 'z' || nm.charAt(i) == 'Z') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_z);
                rl.addView(img);
            }
            // Digits have no case and use one drawable each, s_0 to s_9.
            if(nm.charAt(i) == '0') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_0);
                rl.addView(img);
            }
            if(nm.charAt(i) == '1') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_1);
                rl.addView(img);
            }
            if(nm.charAt(i) == '2') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_2);
                rl.addView(img);
            }
            if(nm.charAt(i) == '3') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_3);
                rl.addView(img);
            }
            if(nm.charAt(i) == '4') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_4);
                rl.addView(img);
            }
            if(nm.charAt(i) == '5') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_5);
                rl.addView(img);
            }
            if(nm.charAt(i) == '6') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_6);
                rl.addView(img);
            }
            if(nm.charAt(i) == '7') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_7);
                rl.addView(img);
            }
            if(nm.charAt(i) == '8') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_8);
                rl.addView(img);

            }
            if(nm.charAt(i) == '9') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.s_9);
                rl.addView(img);
            }
            // A space is drawn with its own drawable rather than skipped, so the child count
            // matches the count of recognised characters, spaces included.
            if(nm.charAt(i) == ' ') {
                ImageView img = new ImageView(getBaseContext());
                img.setImageResource(R.drawable.space);
                rl.addView(img);
            }
            // Punctuation has no drawable; from here on each mark is shown as a TextView of
            // itself, wrapped to its content, at size 25, which setTextSize reads as scaled
            // pixels.
            if(nm.charAt(i) == '|') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Unlike the images, these text views are created from rl's context, so they take
                // whatever theme that context carries.
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("|");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '!') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("!");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '.') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText(".");
                rl.addView(textView);
            }
            if(nm.charAt(i) == ':') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText(":");
                rl.addView(textView);
            }
            if(nm.charAt(i) == ',') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText(",");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '(') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("(");
                rl.addView(textView);
            }
            if(nm.charAt(i) == ')') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText(")");
                rl.addView(textView);
            }
            // Symbols such as '#', '$' and '%' follow the same text-view pattern; supporting
            // another mark means copying one of these blocks with its character.
            if(nm.charAt(i) == '#') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("#");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '$') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("$");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '%') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("%");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '^') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("^");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '*') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("*");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '[') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("[");
                rl.addView(textView);
            }
            if(nm.charAt(i) == ']') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("]");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '@') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("@");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '-') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("-");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '_') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("_");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '=') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("=");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '+') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("+");
                rl.addView(textView);
            }
            if(nm.charAt(i) == '/') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("/");
                rl.addView(textView);
            }
            if(nm.charAt(i) == ';') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText(";");
                rl.addView(textView);
            }
             // This is the last branch, so any character not matched above, such as a quote, '&'
             // or a line break, produces no view.
             if(nm.charAt(i) == '?') {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(rl.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("?");
                rl.addView(textView);
            }

        }

    }
}
