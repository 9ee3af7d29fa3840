package analytics;

/** The screen a page stands for in the app's analytics. */
public enum AnalyticsContext {
    PROFILE,
    SETTINGS,
    LICENSES,
    ONBOARDING_PUSH_NOTIFICATION,
    ONBOARDING_HAW_HEALTH_PASS,
    ONBOARDING_HAW_SUMMARY,
    ONBOARDING_HAW_EXPOSURE_NOTIFICATION,
    ONBOARDING_USER_FAVORITES,
    ONBOARDING_COMPLETED,
}
