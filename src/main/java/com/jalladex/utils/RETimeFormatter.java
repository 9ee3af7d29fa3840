package com.jalladex.utils;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

/** Formats times for display. */
public final class RETimeFormatter {

    private RETimeFormatter() {
    }

    /** Converts API times (epoch milliseconds). */
    public static final class DateConverter {
        private DateConverter() {
        }

        public static Date toDate(long time) {
            return new Date(time);
        }
    }

    /** The date, in the medium date format of the user's locale. */
    public static String dateToString(Context context, Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().getLocales().get(0)).format(date);
    }
}
