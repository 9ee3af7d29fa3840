package com.jalladex.androidutils.view.listeners;

import android.util.Log;

import androidx.annotation.Nullable;

/** One click of a ClickListener; completing it logs the click for the app's analytics. */
public class ClickEvent {

    private final Enum<?> event;

    ClickEvent(Enum<?> event) {
        this.event = event;
    }

    public void complete() {
        completeWithId(null);
    }

    /** Completes the click, logged with the id of the object it acted on. */
    public void completeWithId(@Nullable Long id) {
        // Only logs. Nothing is guarded, so completing twice logs twice.
        Log.i("Analytics", "click: " + event + (id == null ? "" : " " + id));
    }

    public void finish() {
        // Same as complete(): logs without an id.
        complete();
    }
}
