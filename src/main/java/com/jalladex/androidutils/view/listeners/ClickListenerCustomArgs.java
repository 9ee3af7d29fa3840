package com.jalladex.androidutils.view.listeners;

/** What an AnalyticsClickListener's click hands on: logging of its event, and the done callback. */
public class ClickListenerCustomArgs {

    private final Enum<?> event;
    private final UIActionCallback done;

    ClickListenerCustomArgs(Enum<?> event, UIActionCallback done) {
        this.event = event;
        this.done = done;
    }

    /**
     * Both log methods also call done, which lets the listener take the next click. Call exactly
     * one of them, once.
     */
    public void logEvent() {
        AnalyticsClickListener.log(event, null);
        done.onActionDone();
    }

    public void logEventWithValue(long value) {
        AnalyticsClickListener.log(event, value);
        done.onActionDone();
    }
}
