package app.data;

import android.app.Activity;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import model.Model;

/** The signed-in user's data, as the API serves it. */
public class DataManager {

    /**
     * The API caller is kept only to pass requests through; this class caches nothing.
     */
    private final SLMAPIWebServiceCaller api;
    private final CalendarRepository calendarRepository;

    public DataManager(Activity activity, SLMAPIWebServiceCaller api, Model model) {
        this.api = api;
        // The calendar repository is built once here, so every caller of getCalendarRepository
        // gets the same instance.
        calendarRepository = new CalendarRepository(activity, api, model);
    }

    public CalendarRepository getCalendarRepository() {
        return calendarRepository;
    }

    /** The user's favorites; with suggestions, also those the school suggests (without id). */
    public void getUserFavorites(boolean includeSuggestions, GetRequestCallBack<ResourcesListResource<UserFavorite>> callback) {
        api.getUserFavorites(includeSuggestions, callback);
    }
}
