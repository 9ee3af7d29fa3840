/*
 * Theme colour lookups: both methods resolve a colour resource through the context, so the result
 * follows that context's theme.
 */
package theme;

import android.content.Context;

import com.blackboard.android.central.cameron.R;

import androidx.annotation.ColorRes;

/** The app's theme colors, and colour helpers. */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getPrimaryColor(Context context) {
        return context.getColor(R.color.primary);
    }

    public static int getColor(Context context, @ColorRes int colorResId) {
        return context.getColor(colorResId);
    }
}
