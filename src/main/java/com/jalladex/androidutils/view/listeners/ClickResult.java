package com.jalladex.androidutils.view.listeners;

/** Ends a handled click: complete() counts it and lets the next click through. */
public class ClickResult {

    private final ClickListenerCustomArgs args;

    ClickResult(ClickListenerCustomArgs args) {
        this.args = args;
    }

    /**
     * Logs without a value and releases the listener's click guard.
     */
    public void complete() {
        args.logEvent();
    }
}
