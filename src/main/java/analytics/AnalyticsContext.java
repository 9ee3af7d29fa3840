package analytics;

/** The screen a page stands for in the app's analytics. */
public enum AnalyticsContext {
    PROFILE,
    SETTINGS,
    LICENSES,
    MY_ACTIVITIES,
    QR_SCAN_HELP,
    QR_SCAN,
    ATTENDANCE_RESULT,
    EVENT,
    SERVICE_PROVIDER,
    USER_EVENT_DISPLAY,
    TO_DO_DETAILS,
    EXAM_DETAILS,
    USER_EVENT_EDIT,
}
