package com.jalladex.androidutils.view.listeners;

import android.view.View;

import androidx.annotation.NonNull;

import analytics.AnalyticsEvent;

/** A click listener whose clicks count as an analytics event once completed. */
public abstract class ClickListener implements View.OnClickListener {

    private final AnalyticsEvent event;

    public ClickListener(AnalyticsEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        onClickImpl(v, new ClickEvent(event));
    }

    public abstract void onClickImpl(View v, @NonNull ClickEvent click_event);
}
