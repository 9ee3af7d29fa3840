package calendar;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.GenericDetailsPage;

import java.util.Arrays;
import java.util.List;

import analytics.AnalyticsContext;

/** A calendar: its name and description. */
public class CalendarPage extends GenericDetailsPage<UserCalendar> {

    private final long calendarId;

    public CalendarPage(MainView mainView, long calendarId) {
        super(mainView, R.string.calendar, AnalyticsContext.CALENDAR);
        this.calendarId = calendarId;
    }

    @Override
    protected void loadResource(@NonNull GetRequestCallBack<UserCalendar> callback) {
        controller.getApiClient().getCalendar(calendarId, callback);
    }

    @NonNull
    @Override
    protected List<String> getTexts(@NonNull UserCalendar calendar) {
        return Arrays.asList(calendar.name, calendar.description);
    }
}
