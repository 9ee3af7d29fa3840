package analytics;

/** A user action the app's analytics counts. */
public enum AnalyticsEvent {
    WELCOME_SETUP_NEXT,
    ONBOARDING_MAYBE_LATER_BUTTON,
    ROW_SELECTION,
}
