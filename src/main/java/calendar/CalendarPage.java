/*
 * Shows one user calendar as a NamedResourcePage, with the calendar title and analytics context,
 * and a loader that asks the API for the calendar with the given id.
 */
package calendar;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.NamedResourcePage;

import analytics.AnalyticsContext;

/** A calendar: its name and description. */
public class CalendarPage extends NamedResourcePage<UserCalendar> {

    public CalendarPage(MainView mainView, long calendarId) {
        super(mainView, R.string.calendar, AnalyticsContext.CALENDAR, (api, callback) -> api.getCalendar(calendarId, callback));
    }
}
