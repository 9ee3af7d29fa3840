/*
 * Holds a full-size RecyclerView with a vertical LinearLayoutManager and a PullDownListener whose
 * refresh calls refresh(null) on the adapter from setAdapter.
 */
package com.jalladex.androidutils.view.uicomponents.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.PullDownListener;
import com.jalladex.view.uicomponents.UIBRecyclerListAdapter;

/**
 * A list of UI blocks that reloads when pulled down from its top.
 */
public class REPullRecyclerView extends FrameLayout {

    private final RecyclerView recyclerView;
    private UIBRecyclerListAdapter<?> adapter;

    public REPullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // The inner list gets the same id as the ListView inside PullToRefreshListViewContainer.
        recyclerView.setId(R.id.pull_to_refresh_internal_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setOnTouchListener(new PullDownListener(() -> {
            // The adapter is looked up at pull time, so a pull before setAdapter does nothing;
            // null is passed as refresh's argument.
            if (adapter != null) adapter.refresh(null);
        }));
    }

    public void setAdapter(UIBRecyclerListAdapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
