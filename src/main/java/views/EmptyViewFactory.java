package views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/** Makes the view a list shows when it has nothing to show: a title, a message and an action. */
public final class EmptyViewFactory {

    private EmptyViewFactory() {
    }

    public static View create(Context context, @Nullable String title, String message,
                              @Nullable String actionText, @Nullable View.OnClickListener action) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        for (String text : new String[] {title, message, actionText}) {
            if (text == null) continue;
            TextView line = new TextView(context);
            line.setText(text);
            line.setGravity(Gravity.CENTER);
            view.addView(line);
            if (text == actionText) line.setOnClickListener(action);
        }
        return view;
    }
}
