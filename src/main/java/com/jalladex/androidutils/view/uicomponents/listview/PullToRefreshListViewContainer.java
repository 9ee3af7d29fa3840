/*
 * Holds a full-size ListView whose PullDownListener calls refreshItems on whatever adapter
 * setAdapter last stored.
 */
package com.jalladex.androidutils.view.uicomponents.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.PullDownListener;

import lists.PagedListAdapter;

/** A list that reloads its items when pulled down from its top. */
public class PullToRefreshListViewContainer extends FrameLayout {

    private final ListView listView;
    private PagedListAdapter<?> adapter;

    public PullToRefreshListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setId(R.id.pull_to_refresh_internal_view);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView.setOnTouchListener(new PullDownListener(() -> {
            // The adapter is read when the pull ends, not when the listener is made, so a pull
            // before setAdapter does nothing and a later adapter is used.
            if (adapter != null) adapter.refreshItems();
        }));
    }

    public void setAdapter(PagedListAdapter<?> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public ListView getListView() {
        return listView;
    }
}
