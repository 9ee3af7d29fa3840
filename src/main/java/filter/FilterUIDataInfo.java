/*
 * Adapts UIDataInfo to filtering: whenever the base class asks to search with the box's text, the
 * text goes to applyFilter, and whenever it shows a result list, the list goes to onFilterResult.
 * Subclasses supply only those two.
 */
package filter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalladex.androidutils.view.uidatainfo.UIDataInfo;
import com.jalladex.view.page.Page;

import java.util.List;

import common.ResultCallback;

/** A page's search box that filters what the page shows: applyFilter, then onFilterResult. */
public abstract class FilterUIDataInfo<T> extends UIDataInfo<T> {

    public FilterUIDataInfo(Activity activity, Page page, View rootView) {
        super(activity, page, rootView);
    }

    protected abstract void applyFilter(String searchText, ResultCallback<List<T>> resultCallback);

    protected abstract void onFilterResult(@Nullable List<T> filters);

    @Override
    protected void search(String text, ResultCallback<List<T>> callback) {
        applyFilter(text, callback);
    }

    @Override
    protected void showResults(@Nullable List<T> results) {
        // A null result is passed on to onFilterResult unchanged.
        onFilterResult(results);
    }
}
