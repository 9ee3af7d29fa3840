package analytics;

import tracking.TrackedAction;

/** An action on a chat message that the app's analytics counts. */
public enum AppAction implements TrackedAction {
    /**
     * Implements TrackedAction, so these can go wherever a tracked action is expected.
     */
    IMAGE_FULLSCREEN_CLICK,
    ROW_LONG_CLICK,
    COPY_TO_CLIPBOARD,
    DELETE_CHAT_MESSAGE,
}
