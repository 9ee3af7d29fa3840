package com.jalladex.view.page;

import com.jalladex.view.MainView;

/** A page opened above another one, whose title is text of its own (getTitleString). */
public abstract class SubPage extends BasePage {

    public SubPage(MainView mainView) {
        super(mainView);
    }

    /** Not used: the title is getTitleString's text. */
    @Override
    protected int getTitleStringResId() {
        return 0;
    }

    /**
     * Redeclared abstract so every sub-page has to give its title text.
     */
    @Override
    protected abstract String getTitleString();
}
