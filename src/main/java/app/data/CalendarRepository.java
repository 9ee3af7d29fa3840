package app.data;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import model.Model;

/** The user's calendars, loaded from the API on first use; the model's listeners are told once they are in. */
public class CalendarRepository {

    private final Activity activity;
    private final SLMAPIWebServiceCaller api;
    private final Model model;
    /**
     * Volatile because the load's callback replaces it outside the lock.
     */
    private volatile List<UserCalendar> calendars;

    CalendarRepository(Activity activity, SLMAPIWebServiceCaller api, Model model) {
        this.activity = activity;
        this.api = api;
        this.model = model;
    }

    /** The calendars as loaded so far (none until the first answer). */
    public synchronized List<UserCalendar> getCalendars() {
        // Only the first call starts a load. The list is set to empty first, so later calls start
        // no other, and a failed load is never retried.
        if (calendars == null) {
            calendars = new ArrayList<>();
            api.getUserCalendars(new GetRequestCallBack<ResourcesListResource<UserCalendar>>() {
                @Override
                protected void requestResult(@Nullable ResourcesListResource<UserCalendar> loaded) {
                    if (loaded == null) return;
                    // Replaced whole by the loaded list, not merged with it.
                    calendars = loaded.resourcesList;
                    // The model's listeners are told on the UI thread.
                    activity.runOnUiThread(model::notifyModelChanged);
                }
            });
        }
        // A copy, so changes made by the caller never reach the kept list.
        return new ArrayList<>(calendars);
    }
}
