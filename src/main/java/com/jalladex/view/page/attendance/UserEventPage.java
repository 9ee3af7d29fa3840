package com.jalladex.view.page.attendance;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.ResourceDetailsPage;

import analytics.AnalyticsContext;

/** A user event: its title and description. */
class UserEventPage extends ResourceDetailsPage<UserEvent> {

    UserEventPage(MainView mainView, long eventId) {
        super(mainView, R.string.event, AnalyticsContext.EVENT, (api, callback) -> api.requestUserEvent(eventId, callback), event -> event.title, event -> event.description);
    }
}
