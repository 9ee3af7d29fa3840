package ui;

import android.view.View;

import androidx.annotation.Nullable;

import app.layout.PaddingValues;

/** View helpers of the app. */
public final class UIUtils {

    private UIUtils() {
    }

    /** Readies a view made in code for a page: gives it the paddings, when there are any. */
    public static void prepareView(View view, @Nullable PaddingValues paddingValues) {
        if (paddingValues != null) paddingValues.apply(view);
    }
}
