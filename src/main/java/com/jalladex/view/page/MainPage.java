package com.jalladex.view.page;

import com.jalladex.controller.service.PushNotificationService;
import com.jalladex.view.MainView;

import java.util.ArrayList;
import java.util.List;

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
        super.viewAdded();
        List<Pair<PushNotificationService.NotificationType, Long>> viewed = new ArrayList<>();
        getViewedNotification(viewed);
        PushNotificationService.setViewedNotifications(viewed);
    }
}
