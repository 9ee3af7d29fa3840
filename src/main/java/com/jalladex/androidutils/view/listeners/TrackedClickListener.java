package com.jalladex.androidutils.view.listeners;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import analytics.AnalyticsEvent;

/**
 * A click listener that counts its event in the app's analytics and hands the click on with a
 * click guard: clicks that come before the guard is released are ignored.
 */
public abstract class TrackedClickListener implements View.OnClickListener {

    private final AnalyticsEvent event;
    private final ViewClickProtection protection = new ViewClickProtection();

    public TrackedClickListener(AnalyticsEvent event) {
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        // A blocked guard drops the click without logging it. onClickImpl must call release() on
        // the protection, or every later click is ignored.
        if (!protection.take()) return;
        Log.i("Analytics", "event: " + event);
        onClickImpl(view, protection);
    }

    public abstract void onClickImpl(View view, @NonNull ViewClickProtection viewClickProtection);
}
