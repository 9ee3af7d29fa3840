package com.jalladex.view.page;

import com.jalladex.view.MainView;

/** A page that knows once it has been closed (killed), so late answers can skip it. */
public abstract class BasePage extends Page {

    protected boolean killed;

    public BasePage(MainView mainView) {
        super(mainView);
    }

    public boolean isKilled() {
        return killed;
    }

    @Override
    public void pageClosed() {
        killed = true;
        super.pageClosed();
    }
}
