package com.jalladex.view.page;

import com.jalladex.view.MainView;

/** A page that knows once it has been closed (isKilled), so late answers can skip it. */
public abstract class BasePage extends Page {

    public BasePage(MainView mainView) {
        super(mainView);
    }
}
