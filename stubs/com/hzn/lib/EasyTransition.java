// Stand-in for EasyTransition (not served by any registry here): starts activities and fades the
// content view in and out.
package com.hzn.lib;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class EasyTransition {
    private static final long EXIT_DURATION = 200;

    private EasyTransition() {
    }

    /**
     * Starts the activity plainly, whereas the library also passes the shared views' positions so
     * the next screen can animate them.
     */
    public static void startActivity(Intent intent, EasyTransitionOptions options) {
        options.activity.startActivity(intent);
    }

    public static void enter(Activity activity, long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        View content = activity.findViewById(android.R.id.content);
        content.setAlpha(0f);
        content.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).setListener(listener);
    }

    public static void exit(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        content.animate().alpha(0f).setDuration(EXIT_DURATION);
    }
}
