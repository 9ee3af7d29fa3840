package analytics;

/** The screen a page stands for in the app's analytics. */
public enum AnalyticsContext {
    PROFILE,
    SETTINGS,
    LICENSES,
    INTEGRATION_CONFIG,
    INTEGRATION_ACCOUNT,
    TERMS,
}
