package app.data;

import android.app.Activity;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;

import model.Model;

/** The signed-in user's data, as the API serves it. */
public class DataManager {

    private final CalendarRepository calendarRepository;

    public DataManager(Activity activity, SLMAPIWebServiceCaller api, Model model) {
        calendarRepository = new CalendarRepository(activity, api, model);
    }

    public CalendarRepository getCalendarRepository() {
        return calendarRepository;
    }
}
