package dates;

import java.util.Calendar;

/** An instant, in milliseconds since the epoch. */
public class DateTime {

    private final long millis;

    public DateTime(long millis) {
        this.millis = millis;
    }

    /** The instant in the device's time zone. */
    public Calendar toCalendar() {
        // A new Calendar on every call, in the default time zone and locale, so callers may change
        // it freely.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
