package com.jalladex.androidutils.view.listeners;

/** A click guard: once a click is taken, further clicks are ignored until release() is called. */
public class ViewClickProtection {

    /**
     * Starts false, so the first click is always taken.
     */
    private boolean blocked;

    /** Takes the click: false when clicks are blocked. */
    boolean take() {
        if (blocked) return false;
        blocked = true;
        return true;
    }

    public void release() {
        blocked = false;
    }
}
