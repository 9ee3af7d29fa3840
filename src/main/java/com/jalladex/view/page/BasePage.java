package com.jalladex.view.page;

import com.jalladex.view.MainView;

/** The page type that the integration code names. */
public abstract class BasePage extends Page {

    /**
     * Adds nothing to Page; it only passes the MainView on.
     */
    public BasePage(MainView mainView) {
        super(mainView);
    }
}
