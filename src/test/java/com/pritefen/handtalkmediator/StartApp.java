/*
 * Runs under Robolectric with native graphics so that the finished screen can be drawn into a real
 * bitmap. Each pass of the loop builds the activity named by the current intent and idles two
 * seconds so that delayed starts can fire. The loop ends when no further activity has been
 * started. The last activity built is the one printed and saved.
 */
package com.pritefen.handtalkmediator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): starts the app from its launcher activity as a phone would,
 * follows each activity started, then prints the screen it ends on and saves it as
 * target/screen.png. It is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host's part that Robolectric leaves undone: creating the manifest's provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pritefen.handtalkmediator.com.squareup.picasso");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Finds the activity the manifest marks as the launcher. If nothing matches, launcher is
        // null and the next line throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The explicit class name gives the intent a component, which the loop reads for every
        // intent.
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);

        Activity activity = null;
        // The loop starts with the launch intent. Each later intent is the next one the
        // application recorded as started, and the loop ends when there are none left.
        for (Intent next = launch; next != null; next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // The activity is built with its own intent so that it can read any extras. asSubclass
            // throws if the named class is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // Two seconds is longer than the splash delay, which SplashScreenTest places between
            // 1.1 and 1.3 s, so the routing start has been recorded before the loop looks for it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        System.out.println("Screen: " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);

        // The bitmap takes the decor view's laid-out size. A width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory. Opening the file fails if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /**
     * Walks the view tree depth first and skips whole subtrees that are not shown. A text view
     * with empty text prints its hint in parentheses. For example, an empty field with the hint
     * Phone prints "(Phone)", and one with no hint prints "(null)".
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
