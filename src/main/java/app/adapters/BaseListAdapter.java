package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of items, which asks its load-more listener for more at the list's end. */
public abstract class BaseListAdapter extends BaseAdapter {

    /** Asked for the items that follow the first `offset` ones. */
    public interface LoadMoreListener {
        void loadMore(int offset);
    }

    private final List<Object> items = new ArrayList<>();
    private LoadMoreListener loadMoreListener;

    public void setLoadMoreListener(@Nullable LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void addItem(Object item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == items.size() - 1 && loadMoreListener != null) {
            loadMoreListener.loadMore(items.size());
        }
        return getItemView(position, parent);
    }

    protected abstract View getItemView(int position, ViewGroup parent);

    public void clear() {
        items.clear();
    }
}
