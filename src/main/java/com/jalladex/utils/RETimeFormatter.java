package com.jalladex.utils;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;

/** Formats dates and times for display. */
public final class RETimeFormatter {

    /** A day of the calendar. */
    public static final class CalendarDay {
        public final int year;
        public final int month;
        public final int day;

        private CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public static CalendarDay from(Calendar calendar) {
            return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof CalendarDay && ((CalendarDay) other).year == year && ((CalendarDay) other).month == month && ((CalendarDay) other).day == day;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 31 + day;
        }
    }

    private RETimeFormatter() {
    }

    /** The day as a list's section header, e.g. "Monday, March 3, 2025". */
    public static String calendarDayHeaderToString(Context context, CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.year, day.month, day.day);
        return DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
    }
}
