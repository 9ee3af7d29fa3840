/*
 * Builds a two-line time row from a title line and a description line, which are handed to the
 * base row params to make the view.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;

import com.jalladex.utils.RETimeFormatter;

import common.Pair;
import dates.DateTime;

/** An event's time in two lines: given as text, or its day then its time span (or start time). */
public class UIBTimeTwoLines extends UIBParamsBlock<UIBTimeTwoLines.Params> {

    public static class Params extends AbstractUIBParams<Params> {
        private Pair<String, String> timeStrings;
        private DateTime start;
        private DateTime end;
        private boolean allDay;

        public Params(Context context) {
            super(context);
        }

        public Params setTimeStrings(Pair<String, String> timeStrings) {
            this.timeStrings = timeStrings;
            return this;
        }

        public Params setStartTime(DateTime start) {
            this.start = start;
            return this;
        }

        public Params setEndTime(DateTime end) {
            this.end = end;
            return this;
        }

        public Params setAllDay(boolean allDay) {
            this.allDay = allDay;
            return this;
        }

        @Override
        protected View createBlock() {
            // Given time strings win, and start, end and the all-day flag are then ignored.
            // Otherwise the first line is the start's date. The second line is the start's time
            // when end is null, or else the start-to-end span shaped by the all-day flag.
            Pair<String, String> lines = timeStrings != null ? timeStrings : new Pair<>(RETimeFormatter.dateToString(start),
                    end == null ? RETimeFormatter.timeToString(start) : RETimeFormatter.timeSpanToString(context, start, end, allDay));
            // A fresh base row is built on each call, so the view shares nothing with earlier
            // calls.
            return new UIBBaseRowItem.Params(context).setTitle(lines.first).setDescription(lines.second).createBlock();
        }
    }

    public UIBTimeTwoLines(Context context) {
        super(context);
    }
}
