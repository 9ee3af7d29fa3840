package views;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import viewutils.ViewCreator;

/** Makes the view a list shows when it has nothing to show: a title, a message and an action. */
public final class EmptyViewFactory {

    private EmptyViewFactory() {
    }

    public static View create(Context context, @Nullable String title, String message,
                              @Nullable String actionText, @Nullable View.OnClickListener action) {
        // Picture 0 means none. A title goes on its own line above the message, e.g.
        // "Title\nMessage"; without one, only the message shows.
        return ViewCreator.createEmptyStateView(context, 0, title == null ? message : title + "\n" + message, actionText, action);
    }
}
