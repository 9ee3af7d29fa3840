package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/** UI helpers: resource colors and dialogs. */
public final class UiUtils {

    private UiUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    /** Shows the dialog, on the UI thread whatever thread asks; a button runs its action. */
    public static void showDialog(DialogParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(params.context).setCancelable(params.cancelable);
            if (params.title != null) builder.setTitle(params.title);
            if (params.message != null) builder.setMessage(params.message);
            if (params.positiveButtonText != null) builder.setPositiveButton(params.positiveButtonText, (dialog, which) -> run(params.positiveAction));
            if (params.negativeButtonText != null) builder.setNegativeButton(params.negativeButtonText, (dialog, which) -> run(params.negativeAction));
            builder.show();
        });
    }

    private static void run(@Nullable Runnable action) {
        if (action != null) action.run();
    }

    /** What a dialog shows (string resources) and what its buttons do. */
    public static class DialogParams {
        private final Context context;
        private boolean cancelable = true;
        private Integer title;
        private Integer message;
        private Integer positiveButtonText;
        private Integer negativeButtonText;
        private Runnable positiveAction;
        private Runnable negativeAction;

        public DialogParams(Context context) {
            this.context = context;
        }

        public DialogParams setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogParams setTitle(int title) {
            this.title = title;
            return this;
        }

        public DialogParams setMessage(int message) {
            this.message = message;
            return this;
        }

        public DialogParams setPositiveButtonText(int text) {
            positiveButtonText = text;
            return this;
        }

        public DialogParams setPositiveAction(Runnable action) {
            positiveAction = action;
            return this;
        }

        public DialogParams setNegativeButtonText(int text) {
            negativeButtonText = text;
            return this;
        }

        public DialogParams setNegativeAction(Runnable action) {
            negativeAction = action;
            return this;
        }
    }
}
