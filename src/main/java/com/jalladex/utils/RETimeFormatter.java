package com.jalladex.utils;

import android.content.Context;

import com.blackboard.android.central.cameron.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import common.Pair;
import dates.DateTime;
import recurrence.RecurrenceInfo;

/** Formats dates and times for display. */
public final class RETimeFormatter {

    /** A day of the calendar. */
    public static final class CalendarDay {
        public final int year;
        public final int month;
        public final int day;

        /**
         * Private, so days can only be made through from.
         */
        private CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public static CalendarDay from(Calendar calendar) {
            // MONTH is 0-based (March is 2), so month must go back into Calendar.set and not be
            // shown as is.
            return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof CalendarDay && ((CalendarDay) other).year == year && ((CalendarDay) other).month == month && ((CalendarDay) other).day == day;
        }

        @Override
        public int hashCode() {
            // Equal days get equal hashes, as equals needs. For example, 3 March 2025 gives (2025
            // * 12 + 2) * 31 + 3 = 753365.
            return (year * 12 + month) * 31 + day;
        }
    }

    /** Times given in epoch seconds. */
    public static final class EpochSeconds {
        private EpochSeconds() {
        }

        public static DateTime toDateTime(long epochSeconds) {
            // Seconds to milliseconds: 1700000000 gives 1700000000000.
            return new DateTime(epochSeconds * 1000L);
        }
    }

    private RETimeFormatter() {
    }

    /** The day as a list's section header, e.g. "Monday, March 3, 2025". */
    public static String calendarDayHeaderToString(Context context, CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight of that day rather than
        // the current time on it.
        calendar.clear();
        // day.month is Calendar's 0-based month, as from stored it.
        calendar.set(day.year, day.month, day.day);
        return dateToString(new DateTime(calendar.getTimeInMillis()));
    }

    /** The date and time, e.g. "Mar 20, 2030, 10:00 AM". */
    public static String dateTimeToString(Context context, DateTime dateTime) {
        // Formats in the default locale and time zone.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(dateTime.toCalendar().getTime());
    }

    /** The date, e.g. "Wednesday, March 20, 2030". */
    public static String dateToString(DateTime dateTime) {
        return DateFormat.getDateInstance(DateFormat.FULL).format(dateTime.toCalendar().getTime());
    }

    /** The time of day, e.g. "10:00 AM". */
    public static String timeToString(DateTime dateTime) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(dateTime.toCalendar().getTime());
    }

    /** The time span of a day: all day, or from start to end. */
    public static String timeSpanToString(Context context, DateTime start, DateTime end, boolean allDay) {
        // Joins the two times of day with an en dash, e.g. "10:00 AM – 11:00 AM". All day shows
        // the string resource instead.
        return allDay ? context.getString(R.string.all_day) : timeToString(start) + " \u2013 " + timeToString(end);
    }

    /** A recurring event's time in two lines: its weekdays, then its time span and last day. */
    public static Pair<String, String> dateTimeWithDurationToTwoString(Context context, DateTime start, DateTime end, boolean allDay, RecurrenceInfo recurrence) {
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Monday comes first, so the days are listed in this order whatever the locale's first
        // weekday is.
        for (int day : new int[] {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY}) {
            // DAY_OF_WEEK is set only to read its display name; the rest of the date does not
            // matter.
            calendar.set(Calendar.DAY_OF_WEEK, day);
            if (recurrence.recursOn(day)) days.add(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
        }
        // With no recurring day the joined list is empty. endMs goes straight into a DateTime,
        // which takes milliseconds.
        return new Pair<>(context.getString(R.string.every_x, String.join(", ", days)),
                context.getString(R.string.x_until_y, timeSpanToString(context, start, end, allDay), dateToString(new DateTime(recurrence.endMs))));
    }

    /** Converts API times (epoch milliseconds). */
    public static final class DateConverter {
        private DateConverter() {
        }

        public static Date toDate(long time) {
            // time must be in milliseconds; seconds given here land within weeks of January 1970.
            return new Date(time);
        }
    }

    /** The date, in the medium date format of the user's locale. */
    public static String dateToString(Context context, Date date) {
        // Uses the context's first locale, whereas the other formatters here use the default
        // locale.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().getLocales().get(0)).format(date);
    }

    /** Converts the times the chat gives. */
    public static final class TimeConverter {
        private TimeConverter() {
        }

        public static DateTime fromSeconds(long epochSeconds) {
            // Same as EpochSeconds.toDateTime: seconds times 1000.
            return EpochSeconds.toDateTime(epochSeconds);
        }
    }

    /** When a message was sent: the time alone for today, else the date and time. */
    public static String pastMessageTimeToString(Context context, DateTime dateTime) {
        // Compares calendar days, not the last 24 hours, so 11 PM yesterday shows with its date.
        boolean today = CalendarDay.from(dateTime.toCalendar()).equals(CalendarDay.from(Calendar.getInstance()));
        return today ? timeToString(dateTime) : dateTimeToString(context, dateTime);
    }
}
