package schedule;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.CourseQuiz;
import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.ToLongFunction;

import common.ResultCallback;
import common.TypedResultCallback;
import tuples.Triple;

/**
 * The signed-in user's schedule as last loaded from the API: their user events, and the calendar,
 * course and quiz each event's extra_id links it to. It is loaded on first use and again on
 * reload(), after which the schedule listeners are told (on the UI thread).
 */
public class ScheduleCache {

    /** The schedule as the API serves it. */
    public static class Schedule {
        public List<UserEvent> user_events = new ArrayList<>();
        public List<UserCalendar> calendars = new ArrayList<>();
        public List<SchoolCourse> courses = new ArrayList<>();
        public List<CourseQuiz> quizzes = new ArrayList<>();
        public List<Association> associations = new ArrayList<>();
    }

    /** What the events of an extra_id belong to (ids, 0 for none). */
    public static class Association {
        public long extra_id;
        public long calendar_id;
        public long course_id;
        public long quiz_id;
    }

    private final Activity activity;
    private final SLMAPIWebServiceCaller api;
    private final List<ScheduleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Uses queued while a load runs. Each one is served once with that load's result and then
     * dropped.
     */
    private final List<Consumer<Schedule>> waiting = new ArrayList<>();
    @Nullable
    private Schedule schedule;
    /**
     * True from the start of a request until its answer. It keeps withSchedule from starting a
     * second load.
     */
    private boolean loading;

    public ScheduleCache(Activity activity, SLMAPIWebServiceCaller api) {
        this.activity = activity;
        this.api = api;
    }

    public void addListener(ScheduleListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ScheduleListener listener) {
        listeners.remove(listener);
    }

    /** The user event of the schedule with that id, or null. */
    public void getUserEvent(long eventId, ResultCallback<UserEvent> callback) {
        // Null when no event of the schedule has that id.
        withSchedule(schedule -> callback.result(find(schedule.user_events, eventId, event -> event.id)));
    }

    /** The calendar, course and quiz (each possibly null) of the events with that extra_id. */
    public void getEventAssociations(long extraId, TypedResultCallback<Triple<UserCalendar, SchoolCourse, CourseQuiz>> callback) {
        withSchedule(schedule -> {
            Association association = find(schedule.associations, extraId, a -> a.extra_id);
            // An unknown extra_id gives a triple of three nulls, not a null triple.
            callback.result(association == null ? new Triple<>(null, null, null) : new Triple<>(
                    find(schedule.calendars, association.calendar_id, calendar -> calendar.id),
                    find(schedule.courses, association.course_id, course -> course.id),
                    find(schedule.quizzes, association.quiz_id, quiz -> quiz.id)));
        });
    }

    /** Loads the schedule again (uses wait for it) and tells the listeners. */
    public void reload() {
        synchronized (this) {
            // Dropped before loading, so uses from now on wait for the new schedule rather than
            // get the old one.
            schedule = null;
        }
        // Starts its own request whether or not one is running, and tells the listeners when it
        // answers.
        load(true);
    }

    private void withSchedule(Consumer<Schedule> use) {
        Schedule loaded;
        synchronized (this) {
            loaded = schedule;
            if (loaded == null) {
                // Queued under the lock, so the answer being stored cannot slip between the check
                // and the queueing.
                waiting.add(use);
                // A load is already on its way and will serve this use.
                if (loading) return;
            }
        }
        // Runs outside the lock: on the caller's thread when already loaded, else on the request's
        // thread.
        if (loaded != null) use.accept(loaded);
        else load(false);
    }

    private void load(boolean notify) {
        synchronized (this) {
            loading = true;
        }
        api.getSchedule(new GetRequestCallBack<Schedule>() {
            @Override
            protected void requestResult(@Nullable Schedule loaded) {
                List<Consumer<Schedule>> users;
                synchronized (ScheduleCache.this) {
                    loading = false;
                    // A failed load stores null, so the next use asks the API again.
                    schedule = loaded;
                    users = new ArrayList<>(waiting);
                    waiting.clear();
                }
                // Waiting uses get an empty schedule rather than null when the request failed.
                // They run on the request's thread.
                for (Consumer<Schedule> user : users) user.accept(loaded != null ? loaded : new Schedule());
                // Only a reload tells the listeners. A first load on demand does not.
                if (notify) activity.runOnUiThread(() -> {
                    for (ScheduleListener listener : listeners) listener.onScheduleChanged();
                });
            }
        });
    }

    @Nullable
    private static <T> T find(List<T> items, long id, ToLongFunction<T> idOf) {
        for (T item : items) {
            if (idOf.applyAsLong(item) == id) return item;
        }
        return null;
    }
}
