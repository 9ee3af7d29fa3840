package com.jalladex.androidutils.view.listeners;

/** Told when a click has been handled. */
public interface ClickCallback {

    /**
     * Called once the click's work is done. For ButtonClickListener this re-enables the button.
     */
    void complete();
}
