package analytics;

/** The screen a page stands for in the app's analytics. */
public enum AnalyticsContext {
    PROFILE,
    SETTINGS,
    LICENSES,
    MY_FINANCES,
    MY_FRIENDS,
    MY_GROUPS,
    DELETE_USER_ACCOUNT,
    EDIT_PROFILE,
    PROFILE_USER_FIRST_NAME,
    PROFILE_USER_LAST_NAME,
    EDIT_PROFILE_STATUS,
    FRIEND_SEARCH,
    SCHOOL_PERSONA_SELECTION,
    CALENDAR,
    STORE,
    GROUP_DETAILS,
    OTHER_USER_PROFILE,
}
