package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.uicomponents.listview.REAListView;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;

import java.util.ArrayList;
import java.util.List;

import viewutils.ViewCreator;

/**
 * A list adapter that loads its items page by page (loadPage), the next page when the list shows
 * its last row, and shows an empty view when the loaded list is empty.
 */
public abstract class AttendanceListAdapter<T> extends BaseAdapter {

    /**
     * A page shorter than this marks the list complete. For example, 45 items load as pages of 20,
     * 20 and 5, and the short third page stops loading.
     */
    public static final int PAGE_SIZE = 20;

    private final Activity activity;
    private final List<T> items = new ArrayList<>();
    /**
     * Set by a short page or a failed load; from then on no page is loaded until clear resets it.
     */
    private boolean complete;
    /** The success runnable of the page being loaded, null when none is. */
    @Nullable
    private Runnable loading;

    public AttendanceListAdapter(Activity activity, REAListView listView) {
        this.activity = activity;
    }

    /** Loads count items from start and hands them to handleResult. */
    protected abstract void loadPage(int start, int count, Runnable onSuccess, Runnable onFailure);

    protected abstract View getItemView(int position, T item, ViewGroup parent, View previousView);

    protected abstract long getItemId(T item);

    protected abstract boolean isItemSelected(T item);

    protected abstract boolean isItemHighlighted(T item);

    protected abstract View getEmptyView();

    /** Whether the row can be picked: item rows can, the empty view can't. */
    protected boolean isItemEnabled(int position) {
        return position < items.size();
    }

    /** Adds the loaded items (on the UI thread) and runs onSuccess, or onFailure without a resource. */
    protected void handleResult(int start, int count, Runnable onSuccess, Runnable onFailure, @Nullable ResourcesListResource<T> resource) {
        activity.runOnUiThread(() -> {
            // Drops a result whose load is no longer current: after clear, loading is null or
            // another load's runnable, so an earlier page is never added.
            if (onSuccess != loading) return;
            // A failed load runs onFailure, which from loadNext marks the list complete, so it is
            // not retried until clear.
            if (resource == null) {
                onFailure.run();
                return;
            }
            items.addAll(resource.resourcesList);
            if (resource.resourcesList.size() < count) complete = true;
            onSuccess.run();
        });
    }

    /** Forgets the items; finishLoading loads them again from the first. */
    public void clear() {
        items.clear();
        complete = false;
        loading = null;
    }

    /** Loads the next page, unless one is loading or all are loaded. */
    public void finishLoading() {
        loadNext(null);
    }

    /** Loads the list again from the first page, then runs done. */
    public void refreshFromStart(Runnable done) {
        clear();
        notifyDataSetChanged();
        loadNext(done);
    }

    private void loadNext(@Nullable Runnable done) {
        // Nothing to load, so done still runs at once and the caller is never left waiting.
        if (loading != null || complete) {
            if (done != null) done.run();
            return;
        }
        Runnable onSuccess = new Runnable() {
            @Override
            public void run() {
                loading = null;
                notifyDataSetChanged();
                if (done != null) done.run();
            }
        };
        // Set before loadPage so that a result handed back at once still matches.
        loading = onSuccess;
        loadPage(items.size(), PAGE_SIZE, onSuccess, () -> {
            complete = true;
            onSuccess.run();
        });
    }

    /** The items, then the empty view once a loaded list is empty. */
    @Override
    public int getCount() {
        // The empty view is shown only once loading has finished with no items; while the first
        // page loads there are no rows.
        return items.isEmpty() && complete ? 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < items.size() ? getItemId(items.get(position)) : -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return isItemEnabled(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The empty view gets IGNORE_ITEM_VIEW_TYPE so it is never handed back as convertView for
        // an item row.
        return position < items.size() ? 0 : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= items.size()) return getEmptyView();
        // Drawing the last item row asks for the next page; the loading guard keeps repeated draws
        // to one request.
        if (position == items.size() - 1) finishLoading();
        T item = items.get(position);
        View view = getItemView(position, item, parent, convertView);
        view.setSelected(isItemSelected(item));
        view.setActivated(isItemHighlighted(item));
        return view;
    }

    /** A view for an empty list: an image, a text and, with actionText, a button doing action. */
    public static View createEmptyView(Activity activity, @DrawableRes int imageResId, String text, @Nullable String actionText, @Nullable View.OnClickListener action) {
        return ViewCreator.createEmptyStateView(activity, imageResId, text, actionText, action);
    }
}
