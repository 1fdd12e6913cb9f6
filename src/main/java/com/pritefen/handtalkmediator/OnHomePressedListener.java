/*
 * Callback contract for a home-key press and a home-key long press.
 */
package com.pritefen.handtalkmediator;

public interface OnHomePressedListener {

    void onHomePressed();
    void onHomeLongPressed();
}
