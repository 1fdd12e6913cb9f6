/*
 * Base class for the Robolectric tests. Each test has the Picasso provider registered, and static
 * helpers read and write the database by path, sign a phone number in, seed users and messages,
 * lay out lists so rows bind, and inspect started activities. Helpers that read a result first
 * call idle() to run what is queued on the main looper, so any callback has already stored its
 * value.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * What every test needs: the host's Picasso provider, the database and auth stand-ins (fresh for
 * each test), and a few steps a user or the server would take.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void createPicassoProvider() {
        // Picasso.get() takes its context from this provider; the authority is the application id
        // followed by .com.squareup.picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pritefen.handtalkmediator.com.squareup.picasso");
    }

    static DatabaseReference db(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** The value at path, as the database stand-in holds it now. */
    static Object value(String path) {
        // A one-element array lets the anonymous listener hand the value back.
        final Object[] value = new Object[1];
        db(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs the queued callback; if it never ran, null is returned.
        idle();
        return value[0];
    }

    /** How many value listeners the database stand-in holds now. */
    static int listenerCount() throws ReflectiveOperationException {
        // Reads the private registrations list by reflection; a missing field throws
        // NoSuchFieldException.
        Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        return ((List<?>) registrations.get(FirebaseDatabase.getInstance())).size();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code the auth stand-in logged for number. */
    static String loggedCode(String number) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        // Takes the latest entry for the tag, so it must be read right after this number's code
        // was sent.
        String line = logs.get(logs.size() - 1).msg;
        // Skips the number and ": ". For +15550001111, which is 12 characters long, the code
        // starts 14 characters after the match.
        return line.substring(line.indexOf(number + ": ") + number.length() + 2);
    }

    /** Signs number in through the auth stand-in, as a user would with the code, and returns the uid. */
    static String signIn(String number) {
        final String[] verificationId = new String[1];
        PhoneAuthProvider.getInstance().verifyPhoneNumber(number, 60, TimeUnit.SECONDS, null,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                    }

                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        verificationId[0] = id;
                    }
                });
        // onCodeSent only fills verificationId once the looper has run.
        idle();
        // The current user is read right after this call, without waiting on the task it returns.
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(verificationId[0], loggedCode(number)));
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Writes a user node, as the app's other clients do. */
    static void user(String uid, String name, boolean profile) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("status", "Hi, I am " + name);
        user.put("profile", profile);
        // setValue replaces the whole node, so any userState or image must be written after this
        // call.
        db("Users/" + uid).setValue(user);
    }

    static void message(String from, String to, String text, boolean seen) {
        Map<String, Object> message = new HashMap<>();
        message.put("sender", from);
        message.put("receiver", to);
        message.put("message", text);
        message.put("type", "text");
        message.put("isseen", seen);
        // Like SendMessage, the key comes from the sender's branch, and the same key is used for
        // both copies.
        String key = db("Messages/" + from + "/" + to).push().getKey();
        db("Messages/" + from + "/" + to + "/" + key).setValue(message);
        db("Messages/" + to + "/" + from + "/" + key).setValue(message);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextStartedClass() {
        Intent intent = nextStarted();
        // null when no activity was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Lays list out so that its rows exist, lets them load what they show, and returns row i. */
    static View row(RecyclerView list, int i) {
        // An exact 1080 by 1920 measure and layout makes the RecyclerView create its rows; without
        // them getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Lets the newly bound rows receive their database values.
        idle();
        return list.getChildAt(i);
    }

    /** Checks that screen keeps Users/uid/userState/state online while shown and offline after. */
    static void assertUserStateFollows(Class<? extends Activity> screen, String uid) {
        // setup runs create, start and resume, so the online write has already happened.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        assertEquals("online", value("Users/" + uid + "/userState/state"));
        // onStop writes offline.
        controller.pause().stop();
        assertEquals("offline", value("Users/" + uid + "/userState/state"));
    }

    /** The row of list that shows text. */
    static View rowShowing(RecyclerView list, String text) {
        // Only used to lay the list out; the row it returns is not needed.
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Runs the full create, start and resume sequence before handing back the activity.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
