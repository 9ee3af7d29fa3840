package ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;

/** Dialogs of the app, described by a Builder. */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private Runnable positiveAction;

        public Builder(Context context) {
            this.context = context;
            positiveText = context.getString(R.string.ok);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageRes(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveAction(Runnable positiveAction) {
            this.positiveAction = positiveAction;
            return this;
        }
    }

    public static void show(Builder b) {
        new AlertDialog.Builder(b.context)
                .setMessage(b.message)
                .setPositiveButton(b.positiveText, (dialog, which) -> {
                    if (b.positiveAction != null) b.positiveAction.run();
                })
                .setNegativeButton(b.negativeText, null)
                .show();
    }

    /** Asks the app user to sign in again. */
    public static void showLoginPrompt(Context context) {
        show(new Builder(context).setMessageRes(R.string.login_prompt));
    }

    /** Makes the view look disabled, faded to the alpha given (by default 0.4). */
    public static void setDisabledAppearance(View view, @Nullable Float alpha) {
        view.setAlpha(alpha != null ? alpha : 0.4f);
    }
}
