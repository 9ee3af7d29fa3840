package events;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.ResourceDetailsPage;

import analytics.AnalyticsContext;

/** A campus event: its title and description. */
public class EventPage extends ResourceDetailsPage<Event> {

    public EventPage(MainView mainView, long eventId) {
        super(mainView, R.string.event, AnalyticsContext.EVENT, (api, callback) -> api.getEvent(eventId, callback), event -> event.title, event -> event.description);
    }
}
