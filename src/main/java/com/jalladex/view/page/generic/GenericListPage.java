/*
 * Gives list pages a shared layout with one ListView. A subclass supplies only the adapter, which
 * is created each time the components are set up and then set on that ListView.
 */
package com.jalladex.view.page.generic;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import app.adapters.BaseListAdapter;

/** A page that shows one list, filled through its list adapter. */
public abstract class GenericListPage extends Page {

    /**
     * Null until initComponents runs; after that, it is the adapter the ListView shows.
     */
    protected BaseListAdapter listAdapter;

    public GenericListPage(MainView mainView) {
        super(mainView);
    }

    @NonNull
    protected abstract BaseListAdapter createListAdapter();

    @Override
    protected int getLayoutID() {
        return R.layout.page_generic_list;
    }

    @Override
    protected void initComponents(View view) {
        listAdapter = createListAdapter();
        ((ListView) view.findViewById(R.id.page_generic_list_listview)).setAdapter(listAdapter);
    }
}
