/*
 * Ties a page's search box to an abstract search by numbering each text change, so a reply is
 * shown only if no newer text has started a search. getScrollListener gives a listener that hides
 * the keyboard when a list starts being dragged.
 */
package com.jalladex.androidutils.view.uidatainfo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.page.Page;

import java.util.List;

import app.util.AndroidUtils;
import common.ResultCallback;

/**
 * A page's search box (the search_box_edittext view of its layout): each text typed goes to
 * search, whose results go to showResults on the UI thread, those of the latest text only.
 * Scrolling the page's list hides the keyboard.
 */
public abstract class UIDataInfo<T> {

    private final Activity activity;
    private final EditText searchEditText;
    /**
     * Count of searches started; each search keeps its own number to compare with this when its
     * results arrive.
     */
    private int searches;

    protected UIDataInfo(Activity activity, Page page, View rootView) {
        this.activity = activity;
        searchEditText = rootView.findViewById(R.id.search_box_edittext);
        AndroidUtils.addTextChangedListener(searchEditText, text -> {
            int search = ++searches;
            // Typing "a" then "ab" starts searches 1 and 2; if search 1 answers last, 1 != 2 and
            // its results are dropped.
            search(text, results -> activity.runOnUiThread(() -> {
                if (search == searches) showResults(results);
            }));
        });
    }

    protected abstract void search(String text, ResultCallback<List<T>> callback);

    protected abstract void showResults(@Nullable List<T> results);

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the start of a drag hides the keyboard; settling and idle states leave it.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                }
            }
        };
    }
}
