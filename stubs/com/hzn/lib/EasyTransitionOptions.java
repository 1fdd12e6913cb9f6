// Stand-in for EasyTransition (not served by any registry here): the launching activity and its shared views.
package com.hzn.lib;

import android.app.Activity;
import android.view.View;

public class EasyTransitionOptions {
    final Activity activity;
    final View[] views;

    private EasyTransitionOptions(Activity activity, View[] views) {
        this.activity = activity;
        this.views = views;
    }

    public static EasyTransitionOptions makeTransitionOptions(Activity activity, View... views) {
        return new EasyTransitionOptions(activity, views);
    }
}
