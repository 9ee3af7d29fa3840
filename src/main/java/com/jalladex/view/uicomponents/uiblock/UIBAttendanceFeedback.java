/*
 * Shows feedback for an attended event. If a rating exists, it states it. Otherwise it shows a
 * prompt and buttons 1 to 5, each sending its own number through the controller. show always
 * returns true, so visibility depends only on the base class's check-in test.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.subresource.EventAttendance;

/** The user's feedback on an event they attended: a rating from 1 to 5, asked for until given. */
public class UIBAttendanceFeedback extends AbstractUIBAttendance {

    private final LinearLayout view;

    public UIBAttendanceFeedback(Context context) {
        super(context);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        setContent(view);
    }

    @Override
    protected boolean show(EventAttendanceController controller, EventAttendance attendance) {
        // Rebuilt on every call, so a repeated show does not stack old rows.
        view.removeAllViews();
        TextView text = new TextView(context);
        view.addView(text);
        // Any rating above 0 counts as given; 0 or below shows the buttons.
        if (attendance.feedback_rating > 0) {
            text.setText(context.getString(R.string.your_rating_x, attendance.feedback_rating));
            return true;
        }
        text.setText(R.string.rate_this_event);
        LinearLayout ratings = new LinearLayout(context);
        for (int rating = 1; rating <= 5; rating++) {
            // A final copy per iteration so that each lambda captures its own number.
            final int chosen = rating;
            Button button = new Button(context);
            button.setText(String.valueOf(rating));
            // The block itself does not change on tap; it is redrawn only when
            // locallySetAttendanceDataRun runs again.
            button.setOnClickListener(v -> controller.sendFeedback(chosen));
            ratings.addView(button);
        }
        view.addView(ratings);
        return true;
    }
}
