package com.jalladex.studentlifemobileapi.resource;

/** A calendar of the user: a course's, a club's, the school's; type 3 is the user's due dates. */
public class UserCalendar extends NamedResource {

    /** 10: a term of the school. */
    public int type;
    /** Bounds in seconds; -1 for open-ended. */
    public long active_from;
    public long active_until;
    /** Whether the calendar's events come from elsewhere and can't be changed by the user. */
    public boolean read_only;

    /**
     * Goes by read_only alone; neither type nor the active bounds are looked at.
     */
    public static boolean isReadOnlyCalendarContent(UserCalendar calendar) {
        return calendar.read_only;
    }
}
