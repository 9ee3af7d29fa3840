package com.jalladex.androidutils.view.uicomponents.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** The app's list view. */
public class REAListView extends ListView {

    public REAListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a view above the rows; it is not a row the user can pick (its item is null). */
    public void addListHeaderView(View view) {
        // Header rows count in the list's positions, so each header shifts the rows' positions by
        // one.
        addHeaderView(view, null, false);
    }
}
