package theme;

import android.content.Context;

import com.blackboard.android.central.cameron.R;

/** The app's theme colors. */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getPrimaryColor(Context context) {
        return context.getColor(R.color.primary);
    }
}
