package com.jalladex.androidutils.view.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import analytics.AnalyticsAction;

/** A list's row click listener that counts the tap for analytics once the click is handled. */
public abstract class ItemClickListener implements AdapterView.OnItemClickListener {

    private final AnalyticsAction action;

    public ItemClickListener(AnalyticsAction action) {
        this.action = action;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row tap is logged only when the handler calls the callback. Repeat taps are not
        // blocked meanwhile.
        onItemClickImpl(parent, view, position, id, () -> Log.i("Analytics", "row: " + action));
    }

    protected abstract void onItemClickImpl(AdapterView<?> parent, View view, int position, long id, ClickCallback callback);
}
