/*
 * Tests SlateActivity. Sending typed text shows it as sign images and as text, then clears the
 * input, and an empty input is refused. The speak button refuses when no speech recognizer is
 * installed. When a recognizer is present, its first result fills the input. JUnit builds the
 * fields fresh for each test from a newly started slate.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlateActivityTest extends AppTest {

    private final SlateActivity slate = start(SlateActivity.class, null);
    private final EditText input = slate.findViewById(R.id.input_message);
    private final LinearLayout signs = slate.findViewById(R.id.sign_layout);

    /**
     * Collects the resource ids of the image children only, in order. Children that are not images
     * are skipped.
     */
    private List<Integer> signImages() {
        List<Integer> images = new ArrayList<>();
        for (int i = 0; i < signs.getChildCount(); i++) {
            if (signs.getChildAt(i) instanceof ImageView) {
                images.add(shadowOf(((ImageView) signs.getChildAt(i)).getDrawable()).getCreatedFromResId());
            }
        }
        return images;
    }

    @Test
    public void sendShowsTypedTextAsSigns() {
        input.setText("Hi 5");
        slate.findViewById(R.id.send_message_btn).performClick();
        // "Hi 5" gives s_h and s_i, with upper and lower case mapping alike, then space, then s_5.
        assertEquals(Arrays.asList(R.drawable.s_h, R.drawable.s_i, R.drawable.space, R.drawable.s_5), signImages());
        assertEquals("Hi 5", ((TextView) slate.findViewById(R.id.text_for_sign)).getText().toString());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void emptyInputIsRefused() {
        slate.findViewById(R.id.send_message_btn).performClick();
        assertEquals("Please write Something", ShadowToast.getTextOfLatestToast());
        // An empty send adds no children to the sign layout.
        assertEquals(0, signs.getChildCount());
    }

    @Test
    public void speakWithoutRecognizerIsRefused() {
        // No activity is registered for speech recognition here, so the button shows the refusal
        // toast.
        slate.findViewById(R.id.btnSpeak).performClick();
        assertEquals("Your Device Don't Support Speech Input", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spokenTextFillsInput() {
        // A recognizer activity is registered for ACTION_RECOGNIZE_SPEECH, so the button finds it
        // and starts a recognition request.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "com.example.speech";
        recognizer.activityInfo.name = "com.example.speech.Recognizer";
        shadowOf(slate.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        slate.findViewById(R.id.btnSpeak).performClick();
        Intent request = shadowOf(slate).getNextStartedActivity();
        // There are two candidates, and the input must take the first one, "good morning".
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good morning", "good mourning")));
        // The result is delivered as the answer to the request the button started.
        shadowOf(slate).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("good morning", input.getText().toString());
    }
}
