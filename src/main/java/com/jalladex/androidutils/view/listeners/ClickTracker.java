package com.jalladex.androidutils.view.listeners;

/** Told which object a handled click was for (the analytics count it). */
public interface ClickTracker {

    /**
     * The id is logged with the list's analytics event.
     */
    void trackItemId(long id);
}
