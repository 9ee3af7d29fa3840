package theme;

import android.content.Context;

import androidx.annotation.ColorRes;

/** Colour helpers of the app. */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int getColor(Context context, @ColorRes int colorResId) {
        return context.getColor(colorResId);
    }
}
