/*
 * Builds one standard row from RowParams. It reuses the recycled view when one is given, or
 * inflates component_row with the parent only for layout params. It then sizes the icon, fills the
 * title and subtitle, and sets focusability. The caller adds the returned holder's root view.
 */
package com.jalladex.view.uicomponents;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.ViewWithScaledBackground;

import core.Controller;
import rows.Row;
import rows.RowParams;
import ui.PlaceholderImages;

/** Builds the app's standard components. */
public final class UiComponents {

    /**
     * Private, so the class is used only through its static method.
     */
    private UiComponents() {
    }

    /** A row for the parent (not added to it), drawn into recycled when one is given. */
    public static Row.RowHolder create(Controller controller, @Nullable View recycled, LinearLayout parent, RowParams params) {
        Activity activity = controller.getActivity();
        // attachToRoot is false, so the parent supplies layout params but the view is not added to
        // it.
        View root = recycled != null ? recycled : activity.getLayoutInflater().inflate(R.layout.component_row, parent, false);
        ViewWithScaledBackground icon = root.findViewById(R.id.component_row_icon);
        // Converts dp to pixels and truncates, e.g. iconSizeDp 40 at density 2.0 gives 80 px.
        int size = (int) (params.iconSizeDp * activity.getResources().getDisplayMetrics().density);
        icon.getLayoutParams().width = size;
        icon.getLayoutParams().height = size;
        PlaceholderImages.show(activity, icon, params.icon);
        TextView title = root.findViewById(R.id.component_row_title);
        title.setText(params.title);
        title.setTextSize(params.titleSizeSp());
        TextView subtitle = root.findViewById(R.id.component_row_subtitle);
        subtitle.setText(params.subtitle);
        // Only selectable rows can take focus.
        root.setFocusable(params.selectable);
        return new Row.RowHolder(root, subtitle);
    }
}
