package app.controller;

import android.app.Activity;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;

import requests.RequestSender;
import schedule.ScheduleCache;

/** The user's data: the schedule cache and the sender of the user's changes. */
public class DataController {

    private final ScheduleCache cache;
    private final RequestSender requestSender;

    public DataController(Activity activity, SLMAPIWebServiceCaller api) {
        // Built before the request sender, which is given this cache. Both share the one API
        // client.
        cache = new ScheduleCache(activity, api);
        requestSender = new RequestSender(api, cache);
    }

    public ScheduleCache getCache() {
        return cache;
    }

    public RequestSender getRequestSender() {
        return requestSender;
    }
}
