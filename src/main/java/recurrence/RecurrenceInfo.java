package recurrence;

import java.util.Calendar;

/** How an event recurs: on which weekdays, until when (epoch milliseconds). */
public class RecurrenceInfo {

    public final long endMs;
    /**
     * Indexed by Calendar weekday constants, SUNDAY (1) to SATURDAY (7). Index 0 is never set.
     */
    private final boolean[] days = new boolean[8];

    public RecurrenceInfo(long endMs, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday) {
        this.endMs = endMs;
        days[Calendar.MONDAY] = monday;
        days[Calendar.TUESDAY] = tuesday;
        days[Calendar.WEDNESDAY] = wednesday;
        days[Calendar.THURSDAY] = thursday;
        days[Calendar.FRIDAY] = friday;
        days[Calendar.SATURDAY] = saturday;
        days[Calendar.SUNDAY] = sunday;
    }

    /** Whether the event recurs on the Calendar weekday. */
    public boolean recursOn(int calendarDay) {
        // calendarDay must be 0 to 7, or the array lookup throws. Day 0 always gives false.
        return days[calendarDay];
    }
}
