package analytics;

/** A user action the app's analytics counts. */
public enum AnalyticsEvent {
}
