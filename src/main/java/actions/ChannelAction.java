package actions;

/** What a tap in a channel's details does, as the app's analytics counts it. */
public enum ChannelAction {
    /**
     * Each constant names one kind of tap and carries no data.
     */
    VIEW_ALL_MEMBERS,
    ROW_SELECTION,
    LEAVE_CHANNEL,
    REQUEST,
    JOIN_CHANNEL,
    CANCEL_BUTTON,
    ACCEPT,
    DECLINE,
}
