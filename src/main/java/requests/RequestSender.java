/*
 * Turns a ReminderUpdate into a PUT of that user event, with the update's JSON as the body, and
 * reloads the cache only when the API answers with the stored event.
 */
package requests;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;

import schedule.ScheduleCache;

/** Sends the user's changes to the API; once one is stored, the schedule is loaded again. */
public class RequestSender {

    private final SLMAPIWebServiceCaller api;
    private final ScheduleCache cache;

    public RequestSender(SLMAPIWebServiceCaller api, ScheduleCache cache) {
        this.api = api;
        this.cache = cache;
    }

    public void send(ReminderUpdate update) {
        api.putUserEvent(update.eventId, update.toJson(), new PutRequestCallBack<UserEvent>() {
            @Override
            protected void requestResult(@Nullable UserEvent event) {
                // A null event means the request failed, so the cache keeps its schedule and no
                // schedule listener is told of a change.
                if (event != null) cache.reload();
            }
        });
    }
}
