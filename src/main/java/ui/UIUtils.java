package ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.function.Consumer;

import com.blackboard.android.central.cameron.R;

import analytics.AnalyticsEvent;
import analytics.AppAction;
import app.layout.PaddingValues;
import app.util.AndroidUtils;

/** View helpers of the app. */
public final class UIUtils {

    private UIUtils() {
    }

    /** Readies a view made in code for a page: gives it the paddings, when there are any. */
    public static void prepareView(View view, @Nullable PaddingValues paddingValues) {
        if (paddingValues != null) paddingValues.apply(view);
    }

    /** Shows the short message, from any thread. */
    public static void showToastMessage(Context context, int messageRes) {
        // Posted even when already on the main thread, so the toast shows after the current work
        // finishes.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show());
    }

    public static int getColor(Context context, int colorRes) {
        return AndroidUtils.getColor(context, colorRes);
    }

    /**
     * The text also serves as the clip's label.
     */
    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /** AndroidUtils' dialog with its own setter names. */
    public static class DialogParams extends AndroidUtils.DialogParams {
        public DialogParams(Context context) {
            super(context);
        }

        /**
         * The short-named setters return DialogParams so they chain.
         */
        public DialogParams title(int title) {
            setTitle(title);
            return this;
        }

        public DialogParams message(int message) {
            setMessage(message);
            return this;
        }

        public DialogParams positiveButtonText(int text) {
            setYesText(text);
            return this;
        }

        public DialogParams negativeButtonText(int text) {
            setNoText(text);
            return this;
        }

        /** The listener is told whether the answer was yes. */
        public DialogParams actionListener(Consumer<Boolean> listener) {
            // One listener answers both buttons, so it must handle false as well as true.
            setYesAction(() -> listener.accept(true));
            setNoAction(() -> listener.accept(false));
            return this;
        }
    }

    public static void showDialog(DialogParams params) {
        AndroidUtils.showDialog(params);
    }

    /**
     * The names must match DialogUtils.MultiChoiceDialogStyle one to one, because they are mapped
     * by name.
     */
    public enum MultiChoiceDialogStyle {
        MULTI_CHOICE_DIALOG_STYLE_CENTERED,
    }

    /** How a choice looks (the dialog draws every choice alike). */
    public enum ChoiceStyle {
        LIGHT_RED_ROUNDED,
    }

    /** A choice of a multiple-choice dialog, counted as the analytics event of its action's name. */
    public static class Choice {
        private final DialogUtils.Choice choice;

        Choice(DialogUtils.Choice choice) {
            this.choice = choice;
        }

        public Choice text(int labelRes) {
            choice.setLabelRes(labelRes);
            return this;
        }

        public Choice style(ChoiceStyle style) {
            return this;
        }

        public Choice action(Runnable action) {
            choice.setAction(action);
            return this;
        }
    }

    /** DialogUtils' multiple-choice dialog, titled "Message", with choices named by an AppAction. */
    public static class MultiChoiceDialogParams extends DialogUtils.MultiChoiceDialogParams {
        public MultiChoiceDialogParams(Activity activity, MultiChoiceDialogStyle style) {
            // A constant with no namesake in DialogUtils makes valueOf throw
            // IllegalArgumentException.
            super(activity, DialogUtils.MultiChoiceDialogStyle.valueOf(style.name()));
            // Set after super, so a caller can still replace the title with setTitleRes.
            setTitleRes(R.string.message);
        }

        public Choice addChoice(AppAction action) {
            // Every AppAction passed here needs an AnalyticsEvent of the same name, or valueOf
            // throws IllegalArgumentException. This overloads the inherited
            // addChoice(AnalyticsEvent).
            return new Choice(addChoice(AnalyticsEvent.valueOf(action.name())));
        }
    }

    public static void showMultiChoiceDialog(MultiChoiceDialogParams params) {
        DialogUtils.showMultiChoiceDialog(params);
    }
}
