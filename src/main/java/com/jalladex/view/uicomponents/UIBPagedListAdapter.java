/*
 * Maps the hooks of UIBRecyclerListAdapter onto the abstract methods declared here, so a subclass
 * implements loadPage, getElementId, createParams and createEmptyView and each base hook forwards
 * to one of them. Row clicks go to an optional listener that setItemClickListener sets.
 * refreshContent and refreshContentThen both clear the list and load it again from its first page
 * through refresh.
 */
package com.jalladex.view.uicomponents;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;

import listener.ItemClickListener;
import paging.PageCallback;

/** A paged list of UI blocks whose pages come from loadPage. */
public abstract class UIBPagedListAdapter<T> extends UIBRecyclerListAdapter<T> {

    /**
     * Null until setItemClickListener is called; while it is null, itemClicked drops row clicks.
     */
    private ItemClickListener<AbstractUIBParams> itemClickListener;

    public UIBPagedListAdapter(Activity activity, REPullRecyclerView listView) {
        super(activity);
    }

    protected abstract View createEmptyView();

    /**
     * The callback ends the load: a page shorter than getPageSize (20 unless overridden) or
     * onRequestFailed marks the list complete, and no further page is asked for.
     */
    protected abstract void loadPage(int offset, int count, @NonNull PageCallback<T> callback);

    protected abstract long getElementId(@NonNull T element);

    @NonNull
    protected abstract AbstractUIBParams createParams(@NonNull T element);

    public void setItemClickListener(ItemClickListener<AbstractUIBParams> listener) {
        itemClickListener = listener;
    }

    public void refreshContent() {
        refresh(null);
    }

    /**
     * The runnable runs on the UI thread once the first page's answer arrives, whether it
     * succeeded or failed.
     */
    public void refreshContentThen(Runnable then) {
        refresh(then);
    }

    @Override
    protected void requestItems(int offset, int count, @NonNull PageCallback<T> callback) {
        loadPage(offset, count, callback);
    }

    @Override
    protected long itemId(@NonNull T item) {
        return getElementId(item);
    }

    @NonNull
    @Override
    protected AbstractUIBParams itemParams(@NonNull T item) {
        return createParams(item);
    }

    @Override
    protected View noItemsView() {
        return createEmptyView();
    }

    @Override
    protected void itemClicked(AbstractUIBParams params, @NonNull ClickTracker tracker) {
        // The tracker is passed on as its trackItemId method, so the listener decides which id
        // gets counted for the click.
        if (itemClickListener != null) itemClickListener.onItemClick(params, tracker::trackItemId);
    }
}
