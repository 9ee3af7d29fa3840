/*
 * Routes the base recycler adapter's hooks to the two hook levels a list overrides, and hands item
 * clicks to up to two listeners. Each base hook calls a first-level hook, whose default calls a
 * second-level one, so overriding either level works. By default a page is empty, an item's id is
 * its hash code, and an item with no block throws. The refresh methods all reload through the
 * base's refresh.
 */
package com.jalladex.view.uicomponents;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.listeners.UIActionCallback;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;

import java.util.ArrayList;

import listeners.ItemClickListener;
import paging.PageCallback;
import paging.PageResultCallback;
import uiblisteners.UIBItemClickListener;

/**
 * A paged list of UI blocks. Its hooks come in two families; a list overrides one: the base's hooks
 * hand on to requestPage / getItemObjectId / createUIBParams / createNoResultsView, whose defaults
 * hand on to loadPage / getObjectId / createItemParams / createEmptyView.
 */
public abstract class UIBListAdapter<T> extends UIBRecyclerListAdapter<T> {

    private UIBItemClickListener<AbstractUIBParams> uibItemClickListener;
    private ItemClickListener<AbstractUIBParams> itemClickListener;

    /** A list shown in listView (a RERecyclerView or a REPullRecyclerView) of the given item block types. */
    public UIBListAdapter(Context context, View listView, Class<?>... itemBlockTypes) {
        // The list view and block types are not used here; only the context is passed to the base.
        super(context);
    }

    protected void requestPage(int offset, int limit, @NonNull PageResultCallback<T> callback) {
        loadPage(offset, limit, callback);
    }

    protected void loadPage(int offset, int limit, @NonNull PageResultCallback<T> callback) {
        // By default every page comes back empty, so a list that overrides neither page hook shows
        // no items.
        callback.onListResult(new ArrayList<>());
    }

    protected long getItemObjectId(@NonNull T item) {
        return getObjectId(item);
    }

    protected long getObjectId(@NonNull T item) {
        // By default, two items with equal hash codes get the same id.
        return item.hashCode();
    }

    @NonNull
    protected AbstractUIBParams createUIBParams(@NonNull T item) {
        return createItemParams(item);
    }

    @NonNull
    protected AbstractUIBParams createItemParams(@NonNull T item) {
        // A list that has items must override createUIBParams or createItemParams, or else this
        // throws for each item it builds.
        throw new UnsupportedOperationException("the list's items have no block");
    }

    protected View createNoResultsView() {
        return createEmptyView();
    }

    protected View createEmptyView() {
        // A blank View in the adapter's context.
        return new View(getContext());
    }

    public void setOnUIBItemClickListener(UIBItemClickListener<AbstractUIBParams> listener) {
        uibItemClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener<AbstractUIBParams> listener) {
        itemClickListener = listener;
    }

    public void refresh() {
        // refresh, reloadItems and reloadItemsThen all reload through the base's refresh; only
        // reloadItemsThen passes a callback to run afterwards.
        refresh(null);
    }

    public void reloadItems() {
        refresh(null);
    }

    public void reloadItemsThen(Runnable then) {
        refresh(then);
    }

    @Override
    protected void requestItems(int offset, int count, @NonNull PageCallback<T> callback) {
        // Offset and count are passed on unchanged as offset and limit; MultiTypeUIBListAdapter
        // overrides this to pass 1-based first and last positions instead.
        requestPage(offset, count, callback);
    }

    @Override
    protected long itemId(@NonNull T item) {
        return getItemObjectId(item);
    }

    @NonNull
    @Override
    protected AbstractUIBParams itemParams(@NonNull T item) {
        return createUIBParams(item);
    }

    @Override
    protected View noItemsView() {
        return createNoResultsView();
    }

    @Override
    protected void itemClicked(AbstractUIBParams params, @NonNull ClickTracker tracker) {
        // Both listeners may be set: the block listener is told first, then the item listener.
        if (uibItemClickListener != null) uibItemClickListener.onUIBItemClicked(params, tracker);
        if (itemClickListener != null) {
            // The item listener reports an id through onActionDoneWithId, which the click tracker
            // records; onActionDone records nothing.
            itemClickListener.onItemClick(params, new UIActionCallback() {
                @Override
                public void onActionDone() {
                }

                @Override
                public void onActionDoneWithId(long id) {
                    tracker.trackItemId(id);
                }
            });
        }
    }
}
