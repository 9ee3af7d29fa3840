package viewutils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/** Views the pages make in code. */
public final class ViewCreator {

    private ViewCreator() {
    }

    /** What a page shows when it has nothing to show: a picture (0: none), a title and, when given, a button. */
    public static View createEmptyStateView(Context context, int drawableRes, String title, @Nullable String buttonText, @Nullable View.OnClickListener buttonListener) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24dp in pixels, e.g. 48 px at density 2.0; the cast drops any fraction.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // 0 is never a valid resource id, so it stands for no picture.
        if (drawableRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(drawableRes);
            view.addView(image);
        }
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        // Half the padding goes above and below the title, e.g. 24 px each at density 2.0.
        titleView.setPadding(0, padding / 2, 0, padding / 2);
        view.addView(titleView);
        // The button shows whenever text is given, even if the listener is null.
        if (buttonText != null) {
            Button button = new Button(context);
            button.setText(buttonText);
            button.setOnClickListener(buttonListener);
            view.addView(button);
        }
        return view;
    }
}
