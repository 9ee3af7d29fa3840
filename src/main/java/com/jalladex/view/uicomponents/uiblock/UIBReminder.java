package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blackboard.android.central.cameron.R;

/** The choice of an event's reminder: none, or a time before the event. */
public class UIBReminder extends UIBlock {

    /** The reminder times offered (milliseconds before the event, -1 for none) and the one chosen. */
    public class ReminderInfo {
        /**
         * values[i], labels[i] and the i-th radio button must stay in the same order, e.g. 900_000
         * ms is 15 minutes.
         */
        private final int[] values = {-1, 0, 300_000, 900_000, 3_600_000, 86_400_000};
        private final int[] labels = {R.string.reminder_none, R.string.reminder_at_start, R.string.reminder_5_minutes, R.string.reminder_15_minutes,
                R.string.reminder_1_hour, R.string.reminder_1_day};
        private int selectedIndex;

        /** Chooses the time of that value (none when it is not offered), without telling of a change. */
        public void selectIndexForValue(int value) {
            // Falls back to index 0 (none) when no value matches.
            selectedIndex = 0;
            for (int i = 0; i < values.length; i++) {
                if (values[i] == value) selectedIndex = i;
            }
            // quiet stops the listener from running onValueChanged for this choice made in code;
            // the listener still updates selectedIndex.
            quiet = true;
            // Child i is option i because the options are added in array order.
            group.check(group.getChildAt(selectedIndex).getId());
            quiet = false;
        }
    }

    public final ReminderInfo reminderInfo = new ReminderInfo();
    public final LinearLayout reminderContainer;
    private final RadioGroup group;
    private boolean quiet;
    private Runnable onValueChanged;

    public UIBReminder(Context context) {
        super(context);
        reminderContainer = new LinearLayout(context);
        reminderContainer.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.reminder);
        reminderContainer.addView(title);
        group = new RadioGroup(context);
        for (int i = 0; i < reminderInfo.values.length; i++) {
            RadioButton option = new RadioButton(context);
            // Each option needs an id because RadioGroup checks its buttons by id.
            option.setId(android.view.View.generateViewId());
            option.setText(reminderInfo.labels[i]);
            group.addView(option);
        }
        group.setOnCheckedChangeListener((g, checkedId) -> {
            // Taken from the checked child's position, so it follows both taps and choices made in
            // code.
            reminderInfo.selectedIndex = g.indexOfChild(g.findViewById(checkedId));
            if (!quiet && onValueChanged != null) onValueChanged.run();
        });
        reminderContainer.addView(group);
        setContent(reminderContainer);
    }

    /** Runs when the user chooses another reminder time. */
    public void setOnReminderValueChangedRunnable(Runnable onValueChanged) {
        this.onValueChanged = onValueChanged;
    }

    public int getSelectedValue() {
        // Before any choice, selectedIndex is 0, so this returns -1 (none).
        return reminderInfo.values[reminderInfo.selectedIndex];
    }
}
