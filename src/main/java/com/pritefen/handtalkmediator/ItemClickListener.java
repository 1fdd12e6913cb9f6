/*
 * Callback that a row uses to report the clicked view and position.
 */
package com.pritefen.handtalkmediator;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view,int position);
}
