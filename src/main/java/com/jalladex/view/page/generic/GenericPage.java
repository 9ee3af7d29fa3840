/*
 * Lets a page use its own layout as the whole page: getLayoutID and initComponents pass on to the
 * sub-layout hooks.
 */
package com.jalladex.view.page.generic;

import android.view.View;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

/** A page without a title of its own, made of its sub-layout. */
public abstract class GenericPage extends Page {

    public GenericPage(MainView mainView) {
        super(mainView);
    }

    protected abstract int getSubLayoutID();

    protected abstract void initSubComponents(@NonNull View pageView);

    /**
     * The app's name serves as the title, since these pages have none of their own.
     */
    @Override
    protected int getTitleStringResId() {
        return R.string.app_name;
    }

    @Override
    protected int getLayoutID() {
        return getSubLayoutID();
    }

    @Override
    protected void initComponents(View rootView) {
        initSubComponents(rootView);
    }
}
