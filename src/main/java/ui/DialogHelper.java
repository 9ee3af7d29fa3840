/*
 * Gives UiUtils' dialog parameters a second set of setter names and passes showing and colour
 * lookup straight through to UiUtils. Builder's overrides return Builder itself, so a chain of
 * calls keeps the subclass type and every setter stays reachable.
 */
package ui;

import android.content.Context;
import android.view.View;

import utils.UiUtils;

/** Dialogs described by a Builder (UiUtils' dialog with its own setter names), and view helpers. */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static class Builder extends UiUtils.DialogParams {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setTitle(int title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setMessage(int message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setMessageText(String message) {
            super.setMessageText(message);
            return this;
        }

        /**
         * The Res setters take string resource ids and map onto the yes/no text setters; the Text
         * setters below take ready strings and map onto the yes/no labels.
         */
        public Builder setPositiveButtonRes(int text) {
            setYesText(text);
            return this;
        }

        public Builder setNegativeButtonRes(int text) {
            setNoText(text);
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            setYesLabel(text);
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            setNoLabel(text);
            return this;
        }

        @Override
        public Builder setPositiveAction(Runnable action) {
            super.setPositiveAction(action);
            return this;
        }
    }

    /** Shows the dialog, from any thread. */
    public static void show(Builder builder) {
        UiUtils.showDialog(builder);
    }

    public static int getColor(Context context, int colorRes) {
        return UiUtils.getColor(context, colorRes);
    }

    /**
     * Only sets the view to visible; it leaves alpha and enabled state as they are.
     */
    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
