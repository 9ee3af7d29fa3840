/*
 * A vertical row of three text views: an optional bold day header, the attended object's name and
 * the check-in time. setAttendanceData fills all three, and a null header hides the header row.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog;

import java.text.DateFormat;
import java.util.Date;

/** A row of the user's check-ins: the day header when given, what was attended and when. */
public class UIBAttendanceGlobalLog extends UIBlock {

    private final TextView dayHeader;
    private final TextView name;
    private final TextView time;

    public UIBAttendanceGlobalLog(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        dayHeader = new TextView(context);
        dayHeader.setTypeface(Typeface.DEFAULT_BOLD);
        name = new TextView(context);
        time = new TextView(context);
        row.addView(dayHeader);
        row.addView(name);
        row.addView(time);
        setContent(row);
    }

    public void setAttendanceData(@Nullable String dayHeaderText, UnifiedAttendanceLog log) {
        // GONE rather than INVISIBLE, so a missing header takes up no space.
        dayHeader.setVisibility(dayHeaderText == null ? View.GONE : View.VISIBLE);
        dayHeader.setText(dayHeaderText);
        name.setText(log.related_obj.name);
        // checkin_epoch is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
        // The result is formatted as a short time in the default locale and time zone.
        time.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(log.checkin_epoch * 1000L)));
    }
}
