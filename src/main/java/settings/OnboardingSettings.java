package settings;

import android.content.Context;
import android.content.SharedPreferences;

/** Which onboarding pages the user has finished, kept across starts. */
public final class OnboardingSettings {

    /** The onboarding pages; ALL stands for the whole onboarding. */
    public enum PageType {
        PUSH_NOTIFICATIONS,
        HAW_HEALTH_PASS,
        HAW_SUMMARY,
        HAW_EXPOSURE_NOTIFICATION,
        FAVORITES,
        ALL,
    }

    private OnboardingSettings() {
    }

    /** Whether the page, or the whole onboarding, is done. */
    public static boolean isDone(Context context, PageType type) {
        // A done ALL counts for every page, so marking ALL done skips each page without storing
        // it.
        return prefs(context).getBoolean(type.name(), false) || prefs(context).getBoolean(PageType.ALL.name(), false);
    }

    public static void setDone(Context context, PageType type) {
        prefs(context).edit().putBoolean(type.name(), true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Keys are the enum names, so renaming a constant forgets whether that page was done.
        return context.getSharedPreferences("onboarding", Context.MODE_PRIVATE);
    }
}
