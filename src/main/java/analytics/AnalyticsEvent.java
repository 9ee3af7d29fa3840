package analytics;

/** A user action the app's analytics counts. */
public enum AnalyticsEvent {
    ADVISOR_CONTACT_PHONE,
    ADVISOR_CONTACT_EMAIL,
    ROW_SELECTION,
}
