/*
 * A search page built on UIDataInfo. The box's text goes to loadResults, and an empty box yields
 * null without any request. showItems rebuilds the result rows from scratch each time, skips any
 * item for which isNotCurrentUser is false, and shows getEmptyMessage when no row was kept. Each
 * row's tap runs openSearchResult on a new thread, so openPage is overridden to hand pages
 * straight to mainView.
 */
package itemlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uidatainfo.UIDataInfo;
import com.jalladex.view.MainView;
import com.jalladex.view.page.AbstractPage;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.uiblock.UIBImageRowItem;

import java.util.List;

import common.ResultCallback;
import ui.ImageSources;

/**
 * A search page: the results for the text typed in its search box (none for no text), each with
 * its image, title, type label and description, except the signed-in user's own; tapping one opens
 * it, off the UI thread, since opening may wait for a request.
 */
public abstract class ItemListPage<T> extends Page {

    private LinearLayout itemsView;

    public ItemListPage(MainView mainView) {
        super(mainView);
    }

    protected abstract long getId(@NonNull T item);

    protected abstract String getImageUrl(@NonNull T item);

    protected abstract String getDescription(@NonNull T item);

    protected abstract String getTypeLabel(@NonNull T item);

    protected abstract String getTitle(@NonNull T item);

    protected abstract void openSearchResult(@NonNull T item);

    protected abstract boolean isNotCurrentUser(long loggedUserId, T item);

    @Nullable
    protected abstract String getEmptyMessage();

    @NonNull
    protected abstract String getSearchHint();

    /** Hands the results for the query to the callback: null when they could not be had. */
    protected abstract void loadResults(String query, ResultCallback<List<T>> callback);

    @Override
    protected int getTitleStringResId() {
        return R.string.search;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_item_list;
    }

    @Override
    protected void initComponents(View rootView) {
        itemsView = rootView.findViewById(R.id.item_list_items);
        UIDataInfo<T> search = new UIDataInfo<T>(controller.getMainActivity(), this, rootView) {
            @Override
            protected void search(String text, ResultCallback<List<T>> callback) {
                if (text.isEmpty()) {
                    // For an empty query, null reaches showItems, which clears the rows and
                    // returns before it would add the empty message.
                    callback.result(null);
                } else {
                    loadResults(text, callback);
                }
            }

            @Override
            protected void showResults(@Nullable List<T> results) {
                showItems(results);
            }
        };
        search.getSearchEditText().setHint(getSearchHint());
    }

    private void showItems(@Nullable List<T> results) {
        // Old rows are removed first, so each result replaces the list rather than extending it.
        itemsView.removeAllViews();
        if (results == null) return;
        boolean shown = false;
        for (T item : results) {
            // Items the subclass marks as the signed-in user are skipped and do not count toward
            // shown.
            if (!isNotCurrentUser(controller.getCurrentUserId(), item)) continue;
            shown = true;
            String label = getTypeLabel(item);
            String description = getDescription(item);
            itemsView.addView(new UIBImageRowItem.Params(controller.getMainActivity())
                    .setImage(new ImageSources.UrlImageSource(getImageUrl(item))).setTitle(getTitle(item))
                    .setDescription(description == null || description.isEmpty() ? label : label + "\n" + description)
                    .setOnClickListener(v -> new Thread(() -> openSearchResult(item)).start()).createView());
        }
        // The empty message shows only when no row was added, which includes the case where every
        // result was the current user.
        if (!shown && getEmptyMessage() != null) {
            TextView empty = new TextView(controller.getMainActivity());
            empty.setText(getEmptyMessage());
            itemsView.addView(empty);
        }
    }

    /** Opens the page, from any thread. */
    @Override
    public void openPage(AbstractPage page) {
        mainView.showPage(page);
    }
}
