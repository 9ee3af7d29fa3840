package analytics;

/** The screen a page stands for in the app's analytics. */
public enum AnalyticsContext {
    PROFILE,
    SETTINGS,
    LICENSES,
    JOB_LIST,
    JOB_DETAILS,
    GLOBAL_SEARCH,
    EVENT,
    CAMPUS_SERVICE,
    RESOURCE,
    STORE,
    POI,
    WALL_POST,
    THREAD_COMMENTS,
    ADVISORS,
    CAMPUS_SERVICE_LIST,
    CATEGORY_FILTER,
}
