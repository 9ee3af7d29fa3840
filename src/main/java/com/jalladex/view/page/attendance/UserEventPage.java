package com.jalladex.view.page.attendance;

import com.jalladex.view.MainView;

import ui.userevent.UserEventDetailPage;

/** The detail page of a user event, as the attendance pages name it. */
class UserEventPage extends UserEventDetailPage {

    /**
     * Package-private, so only the attendance pages can open it by event id.
     */
    UserEventPage(MainView mainView, long eventId) {
        super(mainView, eventId);
    }
}
