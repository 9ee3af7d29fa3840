package com.jalladex.view.uicomponents;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;

import paging.PageCallback;
import paging.PageResultCallback;
import uiblisteners.UIBItemClickListener;

/** A paged list of UI blocks. */
public abstract class UIBListAdapter<T> extends UIBRecyclerListAdapter<T> {

    public UIBListAdapter(Activity activity, REPullRecyclerView listView) {
        super(activity, listView);
    }

    // The hooks requestPage / getItemObjectId / createUIBParams / createNoResultsView, with
    // setOnUIBItemClickListener and reloadItems(Then).

    private UIBItemClickListener<AbstractUIBParams> uibItemClickListener;

    protected abstract void requestPage(int offset, int limit, @NonNull PageResultCallback<T> callback);

    protected abstract long getItemObjectId(@NonNull T item);

    @NonNull
    protected abstract AbstractUIBParams createUIBParams(@NonNull T item);

    protected abstract View createNoResultsView();

    public void setOnUIBItemClickListener(UIBItemClickListener<AbstractUIBParams> listener) {
        uibItemClickListener = listener;
    }

    public void reloadItems() {
        refresh(null);
    }

    public void reloadItemsThen(Runnable then) {
        refresh(then);
    }

    @Override
    protected void requestItems(int offset, int count, @NonNull PageCallback<T> callback) {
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
        if (uibItemClickListener != null) uibItemClickListener.onUIBItemClicked(params, tracker);
    }
}
