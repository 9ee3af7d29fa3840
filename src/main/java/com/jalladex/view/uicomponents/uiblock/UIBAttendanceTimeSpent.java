/*
 * Shows the whole minutes from check-in to check-out, and the block is visible only when check-out
 * is later than check-in.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.widget.TextView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.subresource.EventAttendance;

/** The time the user spent at an event, from check-in to check-out. */
public class UIBAttendanceTimeSpent extends AbstractUIBAttendance {

    private final TextView text;

    public UIBAttendanceTimeSpent(Context context) {
        super(context);
        text = setTextContent();
    }

    @Override
    protected boolean show(EventAttendanceController controller, EventAttendance attendance) {
        // Integer division drops the remainder, e.g. 150 seconds shows as 2 minutes. The text is
        // set even when show then returns false.
        text.setText(context.getString(R.string.time_spent_x_minutes, (attendance.checkout_epoch - attendance.checkin_epoch) / 60));
        // A check-out of 0 or one not after check-in returns false, which hides the block.
        return attendance.checkout_epoch > attendance.checkin_epoch;
    }
}
