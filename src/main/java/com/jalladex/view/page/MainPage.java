package com.jalladex.view.page;

import androidx.annotation.NonNull;

import com.jalladex.androidutils.view.listeners.UIActionCallback;
import com.jalladex.controller.service.PushNotificationService;
import com.jalladex.view.MainView;

import java.util.ArrayList;
import java.util.List;

import app.search.SearchOpener;
import common.Pair;

/** A main page of the app: the page the app shows under all others. */
public abstract class MainPage extends AbstractPage {

    public MainPage(MainView mainView) {
        super(mainView);
    }

    /** Adds the (type, id) pairs of the notifications that count as viewed while this page is shown. */
    protected void getViewedNotification(List<Pair<PushNotificationService.NotificationType, Long>> viewedNotification) {
    }

    @Override
    public void viewAdded() {
        // super runs first, so the page view is logged before notifications are marked viewed.
        super.viewAdded();
        List<Pair<PushNotificationService.NotificationType, Long>> viewed = new ArrayList<>();
        // By default nothing is added, so setViewedNotifications gets an empty list, not null.
        getViewedNotification(viewed);
        PushNotificationService.setViewedNotifications(viewed);
    }

    @Override
    protected void actionSearchButton(@NonNull UIActionCallback done) {
        // done is called right after the search opens, not when the search closes.
        SearchOpener.openSearch(mainView);
        done.onActionDone();
    }
}
