package ui;

import android.graphics.drawable.Drawable;
import android.view.View;

/** View helpers of the app. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Gives the view its enabled look back (see DialogUtils.setDisabledAppearance). */
    public static void enable(View view) {
        view.setAlpha(1f);
    }

    /** Draws the cursor over the view. */
    public static void setCursor(View view, Drawable cursor) {
        // This replaces the view's whole background with the cursor drawable.
        view.setBackground(cursor);
    }
}
