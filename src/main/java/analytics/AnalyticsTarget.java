package analytics;

/** A control whose use the app's analytics counts. */
public enum AnalyticsTarget {
    /**
     * The only counted control; another one needs another constant here.
     */
    BROWSE_GROUPS,
}
