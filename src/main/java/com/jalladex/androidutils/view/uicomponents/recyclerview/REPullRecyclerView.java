package com.jalladex.androidutils.view.uicomponents.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

/** A vertical list that is pulled down from its top to refresh it. */
public class REPullRecyclerView extends RERecyclerView {

    private Runnable onPullToRefresh;
    private float downY;

    public REPullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullToRefresh(@Nullable Runnable action) {
        onPullToRefresh = action;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && onPullToRefresh != null
                && !canScrollVertically(-1) && event.getY() - downY > getHeight() / 4f) {
            onPullToRefresh.run();
        }
        return super.onTouchEvent(event);
    }
}
