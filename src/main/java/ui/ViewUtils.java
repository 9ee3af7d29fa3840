package ui;

import android.graphics.drawable.Drawable;
import android.view.View;

/** View helpers of the app. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Draws the cursor over the view. */
    public static void setCursor(View view, Drawable cursor) {
        view.setBackground(cursor);
    }
}
