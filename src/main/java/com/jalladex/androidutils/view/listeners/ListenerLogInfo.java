package com.jalladex.androidutils.view.listeners;

import android.util.Log;

import androidx.annotation.Nullable;

import tracking.TrackedAction;

/** What a logged listener logs of one click: its action, the object it was for, whether it was handled. */
public class ListenerLogInfo {

    private final TrackedAction action;
    @Nullable
    private Long resourceId;
    private boolean handled;

    /**
     * Package-private, so only the listeners in this package create it; a fresh one is made for
     * every click.
     */
    ListenerLogInfo(TrackedAction action) {
        this.action = action;
    }

    public void setResourceId(@Nullable Long resourceId) {
        this.resourceId = resourceId;
    }

    public void markHandled() {
        handled = true;
    }

    /**
     * Writes one line per click, e.g. "action X id 5 handled". The id appears only when set, and
     * "handled" only after markHandled.
     */
    void log() {
        Log.i("Analytics", "action " + action + (resourceId == null ? "" : " id " + resourceId) + (handled ? " handled" : ""));
    }
}
