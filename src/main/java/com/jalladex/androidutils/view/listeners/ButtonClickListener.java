package com.jalladex.androidutils.view.listeners;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import tracking.ButtonAction;

/**
 * A button's click listener that counts the tap for analytics and keeps the button disabled
 * until the click has been handled (its callback completed).
 */
public class ButtonClickListener implements View.OnClickListener {

    private final ButtonAction action;

    public ButtonClickListener(ButtonAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // The tap is logged before handling, even if the handler never completes.
        Log.i("Analytics", "button: " + action);
        // The button stays disabled until complete() runs. A handler that never completes leaves
        // it disabled.
        v.setEnabled(false);
        onClickImpl(v, new ClickEventCallback() {
            @Override
            public void complete() {
                v.setEnabled(true);
            }
        });
    }

    /** Handles the click; the default does nothing but complete it. */
    public void onClickImpl(View v, @NonNull ClickCallback callback) {
        callback.complete();
    }

    /** Handles the click; the default hands it to the ClickCallback form. */
    public void onClickImpl(View v, @NonNull ClickEventCallback callback) {
        // Subclasses override one form. With neither overridden, the button is re-enabled at once.
        onClickImpl(v, (ClickCallback) callback);
    }
}
