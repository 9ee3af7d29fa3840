package com.jalladex.view.page;

import com.jalladex.controller.service.Notifications;
import com.jalladex.view.MainView;

import java.util.ArrayList;
import java.util.List;

import common.Pair;

/** A page of the app other than a main page. */
public abstract class Page extends AbstractPage {

    /**
     * The page is built by the base class; reminders are marked only when it is shown.
     */
    public Page(MainView mainView) {
        super(mainView);
    }

    /** Adds the (type, id) pairs of the reminders that count as viewed while this page is shown. */
    protected void getViewedNotification(List<Pair<Notifications.Type, Long>> viewedNotifications) {
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        List<Pair<Notifications.Type, Long>> viewed = new ArrayList<>();
        // This runs on every show, after super; when the page names no reminders, an empty list is
        // still passed on.
        getViewedNotification(viewed);
        Notifications.setViewedNotifications(viewed);
    }
}
