package com.jalladex.androidutils.view.listeners;

import android.view.View;

import androidx.annotation.NonNull;

/** A click listener whose clicks count as an analytics event once completed. */
public abstract class ClickListener implements View.OnClickListener {

    private final Enum<?> event;

    /** The event is an AnalyticsEvent, or another action the analytics counts (e.g. a ChannelAction). */
    public ClickListener(Enum<?> event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        // Each click gets a new ClickEvent. Nothing is logged until the handler completes it.
        onClickImpl(v, new ClickEvent(event));
    }

    public abstract void onClickImpl(View v, @NonNull ClickEvent click_event);
}
