/*
 * Static Android helpers: a builder-driven alert dialog, color and screen-size lookups, a
 * text-change listener that passes the whole text, and a reader for a raw resource's text.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Scanner;
import java.util.function.Consumer;

/** Android helpers of the app. */
public final class AndroidUtils {

    /**
     * Holds only static members; not instantiated.
     */
    private AndroidUtils() {
    }

    /** What showDialog shows: a title, a message and up to two buttons with their actions. */
    public static class DialogParams {
        /**
         * Package-private so showDialog can build the dialog with it.
         */
        final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence yes;
        private CharSequence no;
        private Runnable yesAction;
        private Runnable noAction;
        /**
         * By default the dialog can be cancelled with back or an outside tap.
         */
        private boolean cancelable = true;

        public DialogParams(Context context) {
            this.context = context;
            // The yes label starts as the system OK text, so the positive button is always shown.
            yes = context.getText(android.R.string.ok);
        }

        public DialogParams setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public DialogParams setMessage(int message) {
            return setMessageText(context.getString(message));
        }

        public DialogParams setMessageText(String message) {
            this.message = message;
            return this;
        }

        public DialogParams setYesText(int yesText) {
            return setYesLabel(context.getText(yesText));
        }

        public DialogParams setNoText(int noText) {
            return setNoLabel(context.getText(noText));
        }

        public DialogParams setYesAction(@Nullable Runnable yesAction) {
            this.yesAction = yesAction;
            return this;
        }

        public DialogParams setNoAction(@Nullable Runnable noAction) {
            this.noAction = noAction;
            return this;
        }

        public DialogParams setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogParams setYesLabel(CharSequence yesLabel) {
            this.yes = yesLabel;
            return this;
        }

        public DialogParams setNoLabel(CharSequence noLabel) {
            this.no = noLabel;
            return this;
        }
    }

    public static AlertDialog showDialog(DialogParams params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context).setTitle(params.title).setMessage(params.message)
                .setCancelable(params.cancelable)
                .setPositiveButton(params.yes, (dialog, which) -> run(params.yesAction));
        // The negative button is added only when a no label was set.
        if (params.no != null) builder.setNegativeButton(params.no, (dialog, which) -> run(params.noAction));
        return builder.show();
    }

    /**
     * A null action leaves the button with just the dialog's default dismissal.
     */
    private static void run(@Nullable Runnable action) {
        if (action != null) action.run();
    }

    /**
     * The color is returned boxed as an Integer.
     */
    public static Integer getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }

    /**
     * Width in pixels from the context's current display metrics.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Tells the listener the view's text after each change. */
    public static void addTextChangedListener(TextView view, Consumer<String> listener) {
        // Only afterTextChanged reports; the other two callbacks are left empty.
        view.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                listener.accept(s.toString());
            }
        });
    }

    /** The whole text of a raw resource. */
    public static String readRawResource(Context context, int rawRes) {
        try (Scanner scanner = new Scanner(context.getResources().openRawResource(rawRes), "UTF-8")) {
            // The delimiter \A matches only at the start of input, so next() returns the whole
            // stream; an empty resource yields "". The try closes the scanner and its stream.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}
