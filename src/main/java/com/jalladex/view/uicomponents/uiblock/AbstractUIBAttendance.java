package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.subresource.EventAttendance;

import app.controller.MainController;
import common.ResultCallback;

/** A block about the user's attendance at an event; hidden when it has nothing to show. */
public abstract class AbstractUIBAttendance extends UIBlock {

    /** The event's attendance, and its changes: stored ones reload the schedule, and the updated event (or null) goes to the callback on the UI thread. */
    public static class EventAttendanceController {
        private final MainController controller;
        /**
         * Package-private so the attendance blocks can read the event.
         */
        final UserEvent event;
        private final ResultCallback<UserEvent> onChanged;

        public EventAttendanceController(MainController controller, UserEvent event, ResultCallback<UserEvent> onChanged) {
            this.controller = controller;
            this.event = event;
            this.onChanged = onChanged;
        }

        /** Gives the user's feedback (1..5) on the event. */
        void sendFeedback(int rating) {
            controller.getApi().putEventFeedback(event.id, rating, new PutRequestCallBack<UserEvent>() {
                @Override
                protected void requestResult(@Nullable UserEvent updated) {
                    // Only an answer the server sent back reloads the cache; a failed one leaves
                    // it as it is.
                    if (updated != null) controller.getDataController().getCache().reload();
                    controller.getActivity().runOnUiThread(() -> onChanged.result(updated));
                }
            });
        }
    }

    protected AbstractUIBAttendance(Context context) {
        super(context);
    }

    /** Shows the attendance the controller holds, without loading it. */
    public void locallySetAttendanceDataRun(EventAttendanceController controller) {
        EventAttendance attendance = controller.event.attendance;
        // With no attendance or no check-in (checkin_epoch of 0 or less), the block is hidden and
        // show is never called.
        boolean shown = attendance != null && attendance.checkin_epoch > 0 && show(controller, attendance);
        setVisible(shown);
    }

    /** Draws the attendance; false when there is nothing to show. */
    protected abstract boolean show(EventAttendanceController controller, EventAttendance attendance);
}
