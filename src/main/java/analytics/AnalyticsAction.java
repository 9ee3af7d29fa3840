package analytics;

import tracking.ButtonAction;

/** A user action (a tap on a button or a row) that the app's analytics counts. */
public enum AnalyticsAction implements ButtonAction {
    /**
     * Implements ButtonAction, so each constant can go where a tapped button's action is expected.
     */
    ROW_SELECTION,
    LETS_SCAN,
    RETRY_START_CAMERA,
    BACK_CLOSE_BUTTON,
    DELETE_USER_EVENT_BUTTON,
    ACCEPT,
    DECLINE,
    OPEN_REMOVE_FRIEND_DIALOG,
    ADD_FRIEND,
    OPEN_OTHER_USER_CHAT,
    UNBLOCK_USER,
    BLOCK_USER,
    REPORT_USER,
}
