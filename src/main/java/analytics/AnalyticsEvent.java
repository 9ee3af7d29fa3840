package analytics;

/** A user action the app's analytics counts. */
public enum AnalyticsEvent {
    INTEGRATION_CONFIG_ACCOUNT,
    SYNC_NOW,
    VIEW_ALL_TERMS,
    INTEGRATION_SIGN_IN,
}
