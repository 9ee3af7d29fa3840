package com.jalladex.androidutils.view.listeners;

import android.view.View;

import androidx.annotation.NonNull;

import analytics.AnalyticsAction;

/** An AnalyticsClickListener counted as a user action; the click ends with ClickResult.complete(). */
public abstract class AnalyticsOnClickListener extends AnalyticsClickListener {

    public AnalyticsOnClickListener(AnalyticsAction action) {
        super(action);
    }

    @Override
    public void onClickImpl(View view, @NonNull ClickListenerCustomArgs args) {
        // Wrapped so the subclass ends the click with complete(), which logs and lets the next
        // click through.
        onClickImpl(view, new ClickResult(args));
    }

    public abstract void onClickImpl(View v, @NonNull ClickResult clickResult);
}
