package com.jalladex.studentlifemobileapi.resource;

import com.jalladex.studentlifemobileapi.resource.subresource.EventAttendance;
import com.jalladex.studentlifemobileapi.resource.subresource.LinkMetadata;
import com.jalladex.studentlifemobileapi.resource.subresource.RecurringTimeInformation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * An event of a user's schedule (a class, a due date, an exam, an event of their own...). Times
 * are in epoch seconds; start is -1 for an ongoing event and alert_time -1 for no reminder.
 * extra_id links it to its calendar, course and quiz in the schedule.
 */
public class UserEvent extends AbstractResourceWithLocation {

    /** Kinds of user events. */
    public static final class UserEventType {

        public static final int ASSIGNMENT = 8;
        public static final int DUE_DATE = 13;

        private UserEventType() {
        }

        /** Whether events of the type are to-dos (things due), which have no end. */
        public static boolean isTodo(int type) {
            // Only types 8 and 13 are to-dos; every other type has an end.
            return type == ASSIGNMENT || type == DUE_DATE;
        }
    }

    public long id;
    public int type;
    public long user_id;
    public long extra_id;
    public String title;
    public String description;
    public String image_url;
    public long start;
    public long end;
    public boolean is_all_day;
    /**
     * -1 by default, so an event made in the app starts with no reminder.
     */
    public long alert_time = -1;
    /**
     * The lists start empty, not null.
     */
    public List<RecurringTimeInformation> recurring_time_info = new ArrayList<>();
    public LinkMetadata virtual_location_metadata;
    public List<LinkMetadata> metadata = new ArrayList<>();
    public EventAttendance attendance;

    /** The Calendar weekday of the API's day code (1 Monday .. 7 Sunday), or -1 for another code. */
    public static int getGregorianCodeFromDayCode(int dayCode) {
        // 1 (Monday) gives 1 % 7 + 1 = 2 = Calendar.MONDAY. 7 (Sunday) gives 0 + 1 =
        // Calendar.SUNDAY. 0 or 8 gives -1.
        return dayCode >= 1 && dayCode <= 7 ? dayCode % 7 + Calendar.SUNDAY : -1;
    }
}
