package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEvent;
import app.util.AndroidUtils;

/** Dialogs of the app, described by a Builder. */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** DialogHelper's Builder, under this helper's names. */
    public static class Builder extends DialogHelper.Builder {
        public Builder(Context context) {
            super(context);
        }

        /**
         * Takes a String, so it sits beside the inherited setMessage(int) rather than overriding
         * it. Use setMessageRes for resource ids.
         */
        public Builder setMessage(String message) {
            setMessageText(message);
            return this;
        }

        public Builder setMessageRes(int messageRes) {
            super.setMessage(messageRes);
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            setPositiveButtonText(positiveText);
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            setNegativeButtonText(negativeText);
            return this;
        }

        @Override
        public Builder setPositiveAction(Runnable positiveAction) {
            super.setPositiveAction(positiveAction);
            return this;
        }
    }

    public static void show(Builder b) {
        AndroidUtils.showDialog(b);
    }

    /** Asks the app user to sign in again. */
    public static void showLoginPrompt(Context context) {
        show(new Builder(context).setMessageRes(R.string.login_prompt));
    }

    /** Makes the view look disabled, faded to the alpha given (by default 0.4). */
    public static void setDisabledAppearance(View view, @Nullable Float alpha) {
        // Only the alpha changes, so the view still takes clicks. ViewUtils.enable sets it back to
        // 1.
        view.setAlpha(alpha != null ? alpha : 0.4f);
    }

    /** How a multiple-choice dialog is laid out. */
    public enum MultiChoiceDialogStyle {
        MULTI_CHOICE_DIALOG_STYLE_CENTERED,
    }

    /** A choice of a multiple-choice dialog: its label, and the action it runs (counted as its event). */
    public static class Choice {
        private final AnalyticsEvent event;
        /**
         * Every choice needs setLabelRes and setAction before showing. The default label 0 names
         * no resource, and a null action throws on tap.
         */
        private int labelRes;
        private Runnable action;

        /**
         * Package-private, so choices are made only through addChoice and always sit in a dialog's
         * list.
         */
        Choice(AnalyticsEvent event) {
            this.event = event;
        }

        public Choice setLabelRes(int labelRes) {
            this.labelRes = labelRes;
            return this;
        }

        public Choice setAction(Runnable action) {
            this.action = action;
            return this;
        }
    }

    /** A dialog with a title and its choices, one a row. */
    public static class MultiChoiceDialogParams {
        private final Activity activity;
        private final MultiChoiceDialogStyle style;
        /**
         * The order of addChoice calls is the order of the rows and of the which index.
         */
        private final List<Choice> choices = new ArrayList<>();
        private int titleRes;

        public MultiChoiceDialogParams(Activity activity, MultiChoiceDialogStyle style) {
            this.activity = activity;
            this.style = style;
        }

        public MultiChoiceDialogParams setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Choice addChoice(AnalyticsEvent event) {
            Choice choice = new Choice(event);
            choices.add(choice);
            return choice;
        }
    }

    /** Shows the dialog; tapping a choice closes it and runs the choice's action. */
    public static void showMultiChoiceDialog(MultiChoiceDialogParams params) {
        // Labels are read when the dialog is shown, so changes made to a choice after addChoice
        // still count.
        String[] labels = new String[params.choices.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = params.activity.getString(params.choices.get(i).labelRes);
        TextView title = new TextView(params.activity);
        // titleRes must be set, because the default 0 names no string resource.
        title.setText(params.titleRes);
        title.setTextSize(20);
        // Padding is in pixels and setTextSize(20) is in sp, so only the text scales with the
        // user's font size.
        title.setPadding(40, 40, 40, 20);
        if (params.style == MultiChoiceDialogStyle.MULTI_CHOICE_DIALOG_STYLE_CENTERED) title.setGravity(Gravity.CENTER);
        new AlertDialog.Builder(params.activity).setCustomTitle(title).setItems(labels, (dialog, which) -> {
            Choice choice = params.choices.get(which);
            // The choice's event is logged under the tag Analytics before its action runs.
            Log.i("Analytics", String.valueOf(choice.event));
            choice.action.run();
        }).show();
    }
}
