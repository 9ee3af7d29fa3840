/*
 * Gives static helpers for resource colors and for dialogs built from string resources. Colors are
 * passed straight to AndroidUtils, and dialogs are posted to the main looper so a caller on any
 * thread can show one. DialogParams wraps AndroidUtils.DialogParams so each setter returns the
 * subclass, which lets a chain of setters end in showDialog(params) with no casts.
 */
package utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.AndroidUtils;

/** UI helpers: resource colors and dialogs. */
public final class UiUtils {

    /**
     * Private, so this holder of static methods is never instantiated.
     */
    private UiUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return AndroidUtils.getColor(context, colorRes);
    }

    /** Shows the dialog, on the UI thread whatever thread asks; a button runs its action. */
    public static void showDialog(DialogParams params) {
        // Handler.post queues the call, so even a caller already on the UI thread returns before
        // the dialog is built.
        new Handler(Looper.getMainLooper()).post(() -> AndroidUtils.showDialog(params));
    }

    /** What a dialog shows (string resources) and what its buttons do. */
    public static class DialogParams extends AndroidUtils.DialogParams {
        public DialogParams(Context context) {
            super(context);
        }

        /**
         * The override only narrows the return type, so a chain started here can go on to the
         * positive and negative setters, which only this subclass has.
         */
        @Override
        public DialogParams setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        public DialogParams setTitle(int title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public DialogParams setMessage(int message) {
            super.setMessage(message);
            return this;
        }

        /**
         * Positive and negative map onto the base class's yes and no text and actions.
         */
        public DialogParams setPositiveButtonText(int text) {
            setYesText(text);
            return this;
        }

        public DialogParams setPositiveAction(Runnable action) {
            setYesAction(action);
            return this;
        }

        public DialogParams setNegativeButtonText(int text) {
            setNoText(text);
            return this;
        }

        public DialogParams setNegativeAction(Runnable action) {
            setNoAction(action);
            return this;
        }
    }
}
