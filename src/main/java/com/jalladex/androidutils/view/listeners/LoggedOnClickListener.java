package com.jalladex.androidutils.view.listeners;

import android.view.View;

import androidx.annotation.NonNull;

import tracking.TrackedAction;

/** A click listener whose clicks are logged with what onClickImpl tells of them. */
public abstract class LoggedOnClickListener implements View.OnClickListener {

    private final TrackedAction action;

    public LoggedOnClickListener(TrackedAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // A new info per click, so an id or handled mark never carries over to the next click.
        ListenerLogInfo info = new ListenerLogInfo(action);
        onClickImpl(v, info);
        // Logged after onClickImpl returns, so whatever it set is included.
        info.log();
    }

    public abstract void onClickImpl(View v, @NonNull ListenerLogInfo logMsg);
}
