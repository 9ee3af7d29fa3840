package search;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.jalladex.view.page.Page;

import java.util.List;

import app.util.AndroidUtils;
import common.ResultCallback;

/**
 * A search field: each change of its text goes to onSearchTextChanged, one at a time (a change
 * made while one is being searched waits for its results), and the results to onSearchResults.
 * The page's wait view shows while a search runs.
 */
public abstract class SearchBar<T> {

    private final Page page;
    private final EditText editText;
    private boolean searching;
    private String searchedText = "";

    public SearchBar(Activity activity, Page page, View container) {
        this.page = page;
        editText = new EditText(activity);
        editText.setSingleLine();
        // Every change of the text asks for a search. search() itself decides whether one starts.
        AndroidUtils.addTextChangedListener(editText, text -> search());
    }

    private void search() {
        String text = editText.getText().toString();
        // While a search runs, changes are skipped. The text is read again when that search
        // answers. Text equal to the last searched text is not searched again.
        if (searching || text.equals(searchedText)) return;
        searching = true;
        searchedText = text;
        page.setWaitViewVisible(true);
        onSearchTextChanged(text, new ResultCallback<List<T>>() {
            @Override
            public void result(List<T> results) {
                // Cleared before the follow-up call, so that call may start a search.
                searching = false;
                page.setWaitViewVisible(false);
                onSearchResults(results);
                // Searches again in case the text changed while this search ran. It stops once the
                // text matches what was searched.
                search();
            }
        });
    }

    protected abstract void onSearchResults(List<T> results);

    protected abstract void onSearchTextChanged(String text, ResultCallback<List<T>> callback);

    public EditText getEditText() {
        return editText;
    }

    public View getView() {
        return editText;
    }
}
