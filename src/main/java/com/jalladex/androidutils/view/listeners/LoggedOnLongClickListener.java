package com.jalladex.androidutils.view.listeners;

import android.view.View;

import tracking.TrackedAction;

/** A long-click listener whose long clicks are logged with what onLongClickImpl tells of them. */
public abstract class LoggedOnLongClickListener implements View.OnLongClickListener {

    private final TrackedAction action;

    public LoggedOnLongClickListener(TrackedAction action) {
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View v) {
        ListenerLogInfo info = new ListenerLogInfo(action);
        // A new info per long click, so nothing carries over between clicks.
        boolean consumed = onLongClickImpl(v, info);
        // Logged after onLongClickImpl, so its id and mark are included.
        info.log();
        return consumed;
    }

    public abstract boolean onLongClickImpl(View v, ListenerLogInfo logMsg);
}
