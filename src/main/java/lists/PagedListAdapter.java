package lists;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;
import com.jalladex.view.uicomponents.PagingState;

import java.util.ArrayList;
import java.util.List;

import views.EmptyViewFactory;

/**
 * A list's items loaded a page at a time, off the UI thread (loadItems may block): the first page
 * on refreshItems, the next one when the last row is shown, up to getMaxItemCount items.
 */
public abstract class PagedListAdapter<T> extends BaseAdapter {

    /**
     * Items asked for per load: for example, with 20 already loaded, the next load asks for 20 up
     * to 40.
     */
    private static final int PAGE_SIZE = 20;

    private final Activity activity;
    private final List<T> items = new ArrayList<>();
    /**
     * Hands out a ticket per load and decides whether a finished load is still wanted.
     */
    private final PagingState paging = new PagingState();

    /** The onSuccess of a load: it carries the load's ticket. */
    private static final class Load implements Runnable {
        /**
         * Lets onItemsLoaded find the ticket of the load it belongs to.
         */
        final int ticket;

        Load(int ticket) {
            this.ticket = ticket;
        }

        @Override
        public void run() {
        }
    }

    public PagedListAdapter(Activity activity, PullToRefreshListViewContainer listContainer) {
        this.activity = activity;
    }

    public static View createEmptyMessageView(Activity activity, @Nullable String title, String message,
                                              @Nullable String actionText, @Nullable View.OnClickListener action) {
        return EmptyViewFactory.create(activity, title, message, actionText, action);
    }

    protected abstract int getMaxItemCount();

    protected abstract View createItemView(int position, T rowItem, ViewGroup parent, View convertView);

    protected abstract boolean isItemClickable(int listPosition);

    protected abstract long getItemStableId(T item);

    /** Loads the items from startIndex to endIndex (excluded), then hands them to onItemsLoaded. */
    protected abstract void loadItems(int startIndex, int endIndex, Runnable onSuccess, Runnable onError);

    /** Shows the loaded items (from any thread), then runs onSuccess. */
    protected void onItemsLoaded(int startIndex, int endIndex, Runnable onSuccess, Runnable onError, List<T> page) {
        // An onSuccess not made here has no ticket and passes -1.
        int ticket = onSuccess instanceof Load ? ((Load) onSuccess).ticket : -1;
        activity.runOnUiThread(() -> {
            // The flag is true when the limit is reached or a page comes back shorter than asked.
            // For example, 12 rows when 20 were asked for ends the list. If endLoad rejects the
            // ticket, the page is dropped.
            if (!paging.endLoad(ticket, items.size() + page.size() >= getMaxItemCount() || page.size() < endIndex - startIndex)) return;
            // Cut to the room left under the limit. For example, with a limit of 50 and 40 held, a
            // page of 20 adds only 10.
            items.addAll(page.subList(0, Math.min(page.size(), getMaxItemCount() - items.size())));
            notifyDataSetChanged();
            // Runs only when the page was added.
            onSuccess.run();
        });
    }

    /** Loads the items again from the first. */
    public void refreshItems() {
        // Paging is reset before the items are cleared, so the next load starts from index 0.
        paging.reset();
        items.clear();
        notifyDataSetChanged();
        loadMore();
    }

    private void loadMore() {
        // -1 means no load may start now, so nothing is asked for.
        int ticket = paging.startLoad();
        if (ticket == -1) return;
        // The start index is fixed now, before the thread runs.
        int start = items.size();
        // An error ends the load with the same flag as a final page, on the UI thread like a
        // success.
        new Thread(() -> loadItems(start, start + PAGE_SIZE, new Load(ticket), () -> activity.runOnUiThread(() -> paging.endLoad(ticket, true)))).start();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, this must give each item an id that is unique and does not change.
        return getItemStableId(items.get(position));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return isItemClickable(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Showing the last row asks for the next page. Whether it starts is up to the paging
        // state.
        if (position == items.size() - 1) loadMore();
        return createItemView(position, items.get(position), parent, convertView);
    }
}
