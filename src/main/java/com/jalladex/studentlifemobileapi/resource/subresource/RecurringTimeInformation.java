package com.jalladex.studentlifemobileapi.resource.subresource;

/** A weekday on which an event recurs (1 Monday .. 7 Sunday). */
public class RecurringTimeInformation {

    /**
     * UserEvent.getGregorianCodeFromDayCode turns this into a Calendar weekday; for example, 7
     * gives Calendar.SUNDAY.
     */
    public int recurring_day_of_week;
}
