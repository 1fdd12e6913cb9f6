// Stand-in for EasyTransition (not served by any registry here): the launching activity and its shared views.
package com.hzn.lib;

import android.app.Activity;
import android.view.View;

public class EasyTransitionOptions {
    final Activity activity;

    private EasyTransitionOptions(Activity activity) {
        this.activity = activity;
    }

    /** The shared views are not animated by this stand-in. */
    public static EasyTransitionOptions makeTransitionOptions(Activity activity, View... views) {
        return new EasyTransitionOptions(activity);
    }
}
