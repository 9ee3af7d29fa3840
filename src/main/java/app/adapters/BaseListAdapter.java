package app.adapters;

import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of items. */
public abstract class BaseListAdapter extends BaseAdapter {

    /** Asked for the items that follow the first `offset` ones. */
    public interface LoadMoreListener {
        void loadMore(int offset);
    }

    private final List<Object> items = new ArrayList<>();

    /** The lists here are loaded whole, so no listener is asked for more. */
    public void setLoadMoreListener(@Nullable LoadMoreListener listener) {
    }

    public void addItem(Object item) {
        // Doesn't refresh the list; call notifyDataSetChanged after adding or clearing.
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Position must be below getCount, or the list throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable when items move.
        return position;
    }

    public void clear() {
        items.clear();
    }
}
