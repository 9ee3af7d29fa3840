/*
 * A page showing one campus event under the event title string, fetched by its id through the
 * API's getEvent.
 */
package events;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.Event;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.NamedResourcePage;

import analytics.AnalyticsContext;

/** A campus event. */
public class EventPage extends NamedResourcePage<Event> {

    public EventPage(MainView mainView, long id) {
        super(mainView, R.string.event, AnalyticsContext.EVENT,
                (api, callback) -> api.getEvent(id, callback));
    }
}
