/*
 * An item click listener that hands each click to the subclass with a tracker; the subclass
 * reports the clicked object's id, and the tracker logs it with the event.
 */
package com.jalladex.androidutils.view.listeners;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import analytics.AnalyticsEvent;

/** A list's item click listener that counts the clicks as its analytics event (logged). */
public abstract class AnalyticsListItemClickListener implements AdapterView.OnItemClickListener {

    private final AnalyticsEvent event;

    public AnalyticsListItemClickListener(AnalyticsEvent event) {
        this.event = event;
    }

    protected abstract void onListItemClicked(AdapterView<?> parent, View view, int position, long id, ClickTracker realListViewItemClickCallback);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing is logged unless the subclass calls trackItemId.
        onListItemClicked(parent, view, position, id, itemId -> Log.i("Analytics", event + ": " + itemId));
    }
}
