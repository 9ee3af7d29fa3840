/*
 * Watches touches on a scrollable view and runs the given refresh when a downward drag ends while
 * the view is at its top.
 */
package com.jalladex.androidutils.view.uicomponents;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Runs its refresh when a list at its top is pulled down far enough. */
public class PullDownListener implements View.OnTouchListener {

    private final Runnable refresh;
    private float downY;

    public PullDownListener(Runnable refresh) {
        this.refresh = refresh;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View list, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        // The drag must end with the view at its top and more than 80 dp below the ACTION_DOWN
        // point; at density 2.0 that is over 160 px.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !list.canScrollVertically(-1)
                && event.getY() - downY > 80 * list.getResources().getDisplayMetrics().density) {
            refresh.run();
        }
        // Returning false leaves each event to the view, so it still scrolls and clicks.
        return false;
    }
}
