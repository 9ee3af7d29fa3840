package com.jalladex.view.uicomponents;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;

import java.util.ArrayList;
import java.util.List;

import paging.PageCallback;

/**
 * A paged list of UI blocks: it asks for the next page of items when its last row is shown, shows
 * each item as the block of its params (the item attached to them), and its list's empty view when
 * a load leaves it empty. The named adapters (UIBPagedListAdapter, UIBListAdapter) name its hooks.
 */
public abstract class UIBRecyclerListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HIGHLIGHT_COLOR = Color.rgb(255, 243, 196);

    private final Activity activity;
    private final List<AbstractUIBParams> items = new ArrayList<>();
    private final PagingState paging = new PagingState();

    protected UIBRecyclerListAdapter(Context context) {
        // The context must be an Activity: page answers are moved onto its UI thread.
        this.activity = (Activity) context;
        // Stable ids let RecyclerView keep rows across notifyDataSetChanged, so itemId must be
        // unique per item.
        setHasStableIds(true);
    }

    /** Asks for the `count` items that follow the first `offset` ones. */
    protected abstract void requestItems(int offset, int count, @NonNull PageCallback<T> callback);

    protected abstract long itemId(@NonNull T item);

    @NonNull
    protected abstract AbstractUIBParams itemParams(@NonNull T item);

    protected abstract View noItemsView();

    protected abstract void itemClicked(AbstractUIBParams params, @NonNull ClickTracker tracker);

    protected Context getContext() {
        return activity;
    }

    protected int getPageSize() {
        return 20;
    }

    /** A layout to put each item's block in; the list's one user gives none, so blocks go in the row itself. */
    @Nullable
    protected Integer getCustomLayoutId() {
        return null;
    }

    protected boolean isItemHighlighted(AbstractUIBParams params) {
        return false;
    }

    /** Counts a handled click on the object with that id (analytics are not rebuilt: logged). */
    protected static void trackClick(long id) {
        Log.i("Analytics", "item clicked: " + id);
    }

    /** Forgets the items (and the answers still to come for them). */
    public void clearItems() {
        paging.reset();
        items.clear();
    }

    /** Loads the list again from its first page; then (may be null) runs once that page has come. */
    public void refresh(@Nullable Runnable then) {
        clearItems();
        // Shows the emptied list before the first page comes.
        notifyDataSetChanged();
        loadMore(then);
    }

    private void loadMore(@Nullable Runnable then) {
        // When startLoad gives -1, no request is made, and then is dropped without running.
        final int load = paging.startLoad();
        if (load == -1) return;
        // The offset is the number of items held: after two full pages of 20, the next request
        // asks for offset 40.
        requestItems(items.size(), getPageSize(), new PageCallback<T>() {
            @Override
            public void onItemsResult(List<T> page) {
                done(page);
            }

            @Override
            public void onRequestFailed() {
                done(null);
            }

            private void done(@Nullable List<T> page) {
                // Answers may come on any thread; items and notifications are only touched on the
                // UI thread.
                activity.runOnUiThread(() -> {
                    // A failure or a short page (say 12 of 20) counts as the last page.
                    boolean last = page == null || page.size() < getPageSize();
                    // endLoad is false for an answer the list no longer waits for, such as one
                    // from before a clear. Its items are then dropped, but then still runs.
                    if (paging.endLoad(load, last)) {
                        if (page != null) {
                            // The item rides on its params so getItemId can get it back.
                            for (T item : page) items.add((AbstractUIBParams) itemParams(item).setAssociatedObject(item));
                        }
                        notifyDataSetChanged();
                    }
                    if (then != null) then.run();
                });
            }
        });
    }

    /** Whether the list shows its empty view: all is loaded and there is no item. */
    private boolean showsEmptyView() {
        return paging.isComplete() && items.isEmpty();
    }

    @Override
    public int getItemCount() {
        // The empty view takes one row, so a fully loaded empty list has a count of 1.
        return showsEmptyView() ? 1 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return showsEmptyView() ? RecyclerView.NO_ID : itemId(AbstractUIBParams.<T>getAssociatedObject(items.get(position)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is a bare frame that the bound block is put into, so one view type serves both
        // items and the empty view.
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout row = (FrameLayout) holder.itemView;
        // Rows are recycled: the previous block, listener and highlight must go before binding.
        row.removeAllViews();
        row.setOnClickListener(null);
        row.setBackgroundColor(Color.TRANSPARENT);
        if (showsEmptyView()) {
            row.addView(noItemsView());
            return;
        }
        AbstractUIBParams params = items.get(position);
        row.addView(params.createView());
        if (isItemHighlighted(params)) row.setBackgroundColor(HIGHLIGHT_COLOR);
        row.setOnClickListener(v -> itemClicked(params, UIBRecyclerListAdapter::trackClick));
        // Binding the last row asks for the next page.
        if (position == items.size() - 1) loadMore(null);
    }
}
