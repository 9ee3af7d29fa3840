package com.jalladex.view.uicomponents;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.androidutils.view.uicomponents.recyclerview.RERecyclerView;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;
import paging.PageResultCallback;

/**
 * A paged list of UI blocks, one a item: it loads page after page through loadPage as the list is
 * scrolled to its end, and shows the empty view when the list has no item.
 */
public abstract class UIBListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HIGHLIGHT_COLOR = Color.rgb(255, 243, 196);

    private final Context context;
    private final Handler uiHandler;
    private final List<AbstractUIBParams> items = new ArrayList<>();
    private ItemClickListener<AbstractUIBParams> itemClickListener;
    private boolean complete;
    private boolean loading;
    private int generation;

    /** A list of the given item block types; a pull on a REPullRecyclerView refreshes it. */
    public UIBListAdapter(Context context, RERecyclerView view, Class<?>... itemBlockTypes) {
        this.context = context;
        uiHandler = new Handler(context.getMainLooper());
        setHasStableIds(true);
        if (view instanceof REPullRecyclerView) ((REPullRecyclerView) view).setOnPullToRefresh(this::refresh);
    }

    protected abstract View createEmptyView();

    /** A layout to put each item's block in, or null for none. */
    @Nullable
    protected Integer getCustomLayoutId() {
        return null;
    }

    protected abstract long getObjectId(@NonNull T item);

    @NonNull
    protected abstract AbstractUIBParams createItemParams(@NonNull T item);

    /** Loads `limit` items from `offset` on, and hands them to the callback (on any thread). */
    protected abstract void loadPage(int offset, int limit, @NonNull PageResultCallback<T> callback);

    protected boolean isItemHighlighted(AbstractUIBParams params) {
        return false;
    }

    protected int getPageSize() {
        return 20;
    }

    public void setOnItemClickListener(ItemClickListener<AbstractUIBParams> listener) {
        itemClickListener = listener;
    }

    /** Loads the list again from its first page. */
    public void refresh() {
        generation++;
        items.clear();
        complete = false;
        loading = false;
        notifyDataSetChanged();
        loadNextPage();
    }

    private void loadNextPage() {
        if (loading || complete) return;
        loading = true;
        int loadGeneration = generation;
        int pageSize = getPageSize();
        loadPage(items.size(), pageSize, loaded -> uiHandler.post(() -> {
            if (loadGeneration != generation) return;
            loading = false;
            if (loaded == null || loaded.size() < pageSize) complete = true;
            if (loaded != null) {
                for (T item : loaded) items.add(createItemParams(item).setAssociatedObject(item));
            }
            notifyDataSetChanged();
        }));
    }

    private boolean showsEmptyView() {
        return complete && items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return showsEmptyView() ? RecyclerView.NO_ID : getObjectId(AbstractUIBParams.<T>getAssociatedObject(items.get(position)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout row = (FrameLayout) holder.itemView;
        row.removeAllViews();
        row.setOnClickListener(null);
        row.setBackgroundColor(Color.TRANSPARENT);
        if (showsEmptyView()) {
            row.addView(createEmptyView());
            return;
        }
        AbstractUIBParams params = items.get(position);
        ViewGroup container = row;
        Integer layoutId = getCustomLayoutId();
        if (layoutId != null) container = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, row, false);
        container.addView(params.createView());
        if (container != row) row.addView(container);
        if (isItemHighlighted(params)) row.setBackgroundColor(HIGHLIGHT_COLOR);
        row.setOnClickListener(v -> {
            if (itemClickListener == null) return;
            v.setEnabled(false);
            itemClickListener.onItemClick(params, () -> v.setEnabled(true));
        });
        if (position == items.size() - 1) loadNextPage();
    }
}
