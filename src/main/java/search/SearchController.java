/*
 * Forwards UIDataInfo's search hook to performSearch and its showResults hook to
 * displaySearchResults, so a page only supplies those two.
 */
package search;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.uidatainfo.UIDataInfo;
import com.jalladex.view.page.Page;

import java.util.List;

import common.ResultCallback;

/** A page's search box: performSearch, then displaySearchResults. */
public abstract class SearchController<T> extends UIDataInfo<T> {

    public SearchController(Activity activity, Page page, View rootView) {
        super(activity, page, rootView);
    }

    protected abstract void performSearch(String searchText, ResultCallback<List<T>> resultCallback);

    /**
     * Gets whatever showResults was given, null included, unchanged.
     */
    protected abstract void displaySearchResults(@Nullable List<T> searchResults);

    @Override
    protected void search(String text, ResultCallback<List<T>> callback) {
        // The callback is handed on unchanged, so the results go back to UIDataInfo through it.
        performSearch(text, callback);
    }

    @Override
    protected void showResults(@Nullable List<T> results) {
        displaySearchResults(results);
    }
}
