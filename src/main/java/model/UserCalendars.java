package model;

import androidx.annotation.NonNull;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import common.NonNullResultCallback;
import query.UserCalendarParams;

/** The user's calendars, as the API gives them. */
public class UserCalendars {

    private final SLMAPIWebServiceCaller api;

    /**
     * Package-private: Model.attach makes it with the API it is given.
     */
    UserCalendars(SLMAPIWebServiceCaller api) {
        this.api = api;
    }

    /** Hands the calendars (none when the request failed) to the callback, on the request's thread. */
    public void requestUserCalendars(UserCalendarParams params, @NonNull NonNullResultCallback<List<UserCalendar>> callback) {
        // The params object is not passed on, so every call asks for the same calendars.
        api.getUserCalendars(new GetRequestCallBack<ResourcesListResource<UserCalendar>>() {
            @Override
            protected void requestResult(ResourcesListResource<UserCalendar> calendars) {
                // A failed request gives an empty list rather than null, so the callback gets no
                // null from this path.
                callback.result(calendars == null ? new ArrayList<>() : calendars.resourcesList);
            }
        });
    }
}
