// Stand-in for Animatoo (not served by any registry here): activity transitions using framework animations.
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

public class Animatoo {
    private Animatoo() {
    }

    /**
     * Uses framework slide animations, whereas the library plays its own diagonal animation
     * resources.
     */
    public static void animateDiagonal(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void animateShrink(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void animateZoom(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }
}
