package ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;


/** Dialogs of the app, described by a Builder (DialogHelper's, under this helper's names). */
public final class Dialogs {

    private Dialogs() {
    }

    /** DialogHelper's Builder, with this helper's names for the button texts. */
    public static class Builder extends DialogHelper.Builder {
        public Builder(Context context) {
            super(context);
        }

        /**
         * Overridden again only to return Dialogs.Builder, so a chain can still reach
         * setPositiveText.
         */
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

        /**
         * Takes a string resource id, unlike DialogUtils.Builder's setPositiveText, which takes a
         * String.
         */
        public Builder setPositiveText(int text) {
            setPositiveButtonRes(text);
            return this;
        }

        public Builder setNegativeText(int text) {
            setNegativeButtonRes(text);
            return this;
        }
    }

    /**
     * Takes any DialogHelper.Builder, not only this one.
     */
    public static void show(DialogHelper.Builder builder) {
        DialogHelper.show(builder);
    }

    public static int getColor(Context context, int colorRes) {
        return DialogHelper.getColor(context, colorRes);
    }

    /** The text with the characters from start to end (excluded) in the colour. */
    public static Spanned createColoredText(String text, int color, int start, int end) {
        SpannableString colored = new SpannableString(text);
        // start and end must lie within the text, with start not after end. For "Hello", 0 and 2
        // colour "He".
        colored.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colored;
    }
}
