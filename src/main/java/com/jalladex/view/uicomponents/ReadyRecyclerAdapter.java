/*
 * Shows prepared UI block params as rows of a RecyclerView. Each row is an empty FrameLayout. On
 * binding, its child is replaced by a new view made from the params at that position. Rows are
 * only appended, and each add reports one insertion. A divider provider is added to the
 * RecyclerView when the adapter attaches and removed when it detaches.
 */
package com.jalladex.view.uicomponents;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalladex.androidutils.view.uicomponents.recyclerview.adapter.divider.DividerProvider;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import recycler.RecyclerViewItem;

/** A list of UI blocks, each row the block of its params; the view type of a row is its params class's place in the constructor's list. */
public class ReadyRecyclerAdapter extends RecyclerView.Adapter<ReadyRecyclerAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder implements RecyclerViewItem {
        Holder(FrameLayout view) {
            super(view);
        }
    }

    private final Context context;
    /**
     * Example: built with (A.class, B.class), B params get view type 1. A class missing from the
     * list gets -1 from indexOf.
     */
    private final List<Class<?>> paramsTypes;
    private final List<AbstractUIBParams<?>> items = new ArrayList<>();
    private DividerProvider dividerProvider;

    public ReadyRecyclerAdapter(Context context, Class<?>... paramsTypes) {
        this.context = context;
        this.paramsTypes = Arrays.asList(paramsTypes);
    }

    public int getViewType(Class<?> paramsType) {
        return paramsTypes.indexOf(paramsType);
    }

    public void setDividerProvider(DividerProvider dividerProvider) {
        this.dividerProvider = dividerProvider;
    }

    public void add(AbstractUIBParams<?> params) {
        items.add(params);
        // The new row's position is the last index, for example 2 after the third add.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The provider must be set before attaching; one set later is only added at the next
        // attach.
        if (dividerProvider != null) recyclerView.addItemDecoration(dividerProvider);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (dividerProvider != null) recyclerView.removeItemDecoration(dividerProvider);
    }

    @Override
    public int getItemViewType(int position) {
        // The exact runtime class of the params is looked up, so a subclass of a listed class is
        // not matched.
        return getViewType(items.get(position).getClass());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All view types share the same empty row; the type only keeps rows of different block
        // classes apart when rows are reused.
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FrameLayout row = (FrameLayout) holder.itemView;
        // Clears the block of whatever position this holder showed before, so a reused row holds
        // one block.
        row.removeAllViews();
        row.addView(items.get(position).createView());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
