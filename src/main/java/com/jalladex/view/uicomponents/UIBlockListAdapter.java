package com.jalladex.view.uicomponents;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;

import app.adapters.BaseListAdapter;

/** A list of UI blocks, each item being the params of one block of the given types. */
public class UIBlockListAdapter extends BaseListAdapter {

    public UIBlockListAdapter(Context context, Class<?>... blockParamsTypes) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every item must be params, or the cast fails. A new view is built on each call, and
        // convertView is not reused.
        return ((AbstractUIBParams<?>) getItem(position)).createView();
    }

    public void add(AbstractUIBParams<?> params) {
        addItem(params);
    }

    @Override
    public boolean isEnabled(int position) {
        // A row that is not selectable is disabled, so the list does not treat a tap on it as an
        // item click.
        return isRowSelectable(position);
    }

    /** Whether the list treats the row as one that a tap selects (its block's own clicks aside). */
    protected boolean isRowSelectable(int position) {
        return true;
    }
}
