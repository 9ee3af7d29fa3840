package com.jalladex.androidutils.view.listeners;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsAction;
import analytics.AnalyticsEvent;
import analytics.AnalyticsTarget;

/**
 * A click listener whose clicks the app's analytics counts. The analytics service itself is not
 * rebuilt: events go to the log. A click is ignored while the previous one is being handled.
 * Subclasses override one form of onClickImpl: the base calls the (View, ClickListenerCustomArgs)
 * form, whose default hands on to the (View, UIActionCallback) form and logs the event.
 */
public abstract class AnalyticsClickListener implements View.OnClickListener {

    private final Enum<?> event;
    /**
     * True from a click until its done callback runs. While true, clicks are dropped.
     */
    private boolean handling;

    public AnalyticsClickListener(AnalyticsEvent event) {
        this.event = event;
    }

    public AnalyticsClickListener(AnalyticsTarget target) {
        this.event = target;
    }

    @Override
    public final void onClick(View view) {
        if (handling) return;
        handling = true;
        // A handler that never calls done blocks every later click on this listener.
        onClickImpl(view, new ClickListenerCustomArgs(event, () -> handling = false));
    }

    public void onClickImpl(View view, @NonNull ClickListenerCustomArgs args) {
        // The cast selects the other overload. logEvent both logs and ends the click.
        onClickImpl(view, (UIActionCallback) args::logEvent);
    }

    public void onClickImpl(View view, @NonNull UIActionCallback done) {
        done.onActionDone();
    }

    static void log(Enum<?> event, @Nullable Long value) {
        Log.i("Analytics", "event " + event + (value == null ? "" : " = " + value));
    }

    public AnalyticsClickListener(AnalyticsAction action) {
        this.event = action;
    }
}
