package com.jalladex.androidutils.view.listeners;

/** Told that a click has been handled, for the object with that id (the analytics count it). */
public interface ClickFinishedCallback {

    /**
     * Called once per handled click with that object's id.
     */
    void clickFinished(long id);
}
