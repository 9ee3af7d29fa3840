/*
 * Caches the system AccessibilityManager once init has run, then reports whether accessibility
 * services are on.
 */
package app.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/** Whether the device's accessibility services are on. */
public final class AccessibilityUtils {

    private static AccessibilityManager accessibilityManager;

    private AccessibilityUtils() {
    }

    public static void init(Context context) {
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static boolean isAccessibilityEnabled() {
        // Before init has run this answers false instead of failing.
        return accessibilityManager != null && accessibilityManager.isEnabled();
    }
}
