/*
 * Gives each RecyclerView row a 2 px divider below it: getItemOffsets reserves the gap and onDraw
 * paints it, both asking getDividerDrawable for the row's drawable. A subclass overrides that hook
 * to change a row's divider, and null leaves the row with no gap and nothing drawn.
 */
package com.jalladex.androidutils.view.uicomponents.recyclerview.adapter.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerViewItem;

/** Draws a divider under each row of a list of UI blocks; getDividerDrawable picks it per row (null: none). */
public class DividerProvider extends RecyclerView.ItemDecoration {

    private static final int HEIGHT_PX = 2;
    private final Drawable divider = new ColorDrawable(Color.LTGRAY);

    /** The row's divider: by default the list's normal one (indexDrawable). */
    @Nullable
    protected Drawable getDividerDrawable(@NonNull RecyclerView rv, @NonNull RecyclerViewItem rvItem, @NonNull View itemView,
                                          @NonNull Drawable indexDrawable, int itemViewType) {
        return indexDrawable;
    }

    @Nullable
    private Drawable dividerOf(RecyclerView rv, View itemView) {
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(itemView);
        // The cast requires every view holder in a list using this decoration to be a
        // RecyclerViewItem.
        return getDividerDrawable(rv, (RecyclerViewItem) holder, itemView, divider, holder.getItemViewType());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom edge gets space, which is where onDraw draws.
        outRect.set(0, 0, 0, dividerOf(parent, view) == null ? 0 : HEIGHT_PX);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable drawable = dividerOf(parent, child);
            if (drawable != null) {
                // The divider spans the child's width inside the reserved gap; a row whose bottom
                // is at y 100 gets a divider from 100 to 102.
                drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + HEIGHT_PX);
                drawable.draw(c);
            }
        }
    }
}
