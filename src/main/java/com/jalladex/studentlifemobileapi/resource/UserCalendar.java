package com.jalladex.studentlifemobileapi.resource;

/** A calendar of a user's schedule; type 3 is the user's due dates. */
public class UserCalendar {

    public long id;
    public int type;
    public String name;
    /** Whether the calendar's events come from elsewhere and can't be changed by the user. */
    public boolean read_only;

    public static boolean isReadOnlyCalendarContent(UserCalendar calendar) {
        return calendar.read_only;
    }
}
