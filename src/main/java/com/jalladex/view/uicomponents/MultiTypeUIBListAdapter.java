package com.jalladex.view.uicomponents;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;

import paging.PageCallback;

/**
 * A paged list of blocks of several types (e.g. section titles and rows). Its pages are asked for
 * 1-based: requestPage(offset, limit) wants the items at positions offset to limit, both included.
 */
public abstract class MultiTypeUIBListAdapter<T> extends UIBListAdapter<T> {

    public MultiTypeUIBListAdapter(Activity activity, REPullRecyclerView listView, Class<?>... itemBlockTypes) {
        super(activity, listView, itemBlockTypes);
    }

    @Override
    protected void requestItems(int offset, int count, @NonNull PageCallback<T> callback) {
        // Turns the 0-based offset and count into 1-based inclusive bounds. Offset 0 with count 20
        // asks for 1 to 20; offset 20 with count 20 asks for 21 to 40.
        requestPage(offset + 1, offset + count, callback);
    }

    /** Whether a click on the block is handed to the click listener. */
    protected boolean isUIBClickable(AbstractUIBParams params) {
        return true;
    }

    @Override
    protected void itemClicked(AbstractUIBParams params, @NonNull ClickTracker tracker) {
        // Blocks that aren't clickable reach neither the listeners nor the tracker.
        if (isUIBClickable(params)) super.itemClicked(params, tracker);
    }
}
