package ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.util.AndroidUtils;

/** Dialogs of the app, described by a Builder (shown by AndroidUtils.showDialog). */
public final class Dialogs {

    private Dialogs() {
    }

    public static class Builder extends AndroidUtils.DialogParams {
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

        public Builder setPositiveText(int text) {
            setYesText(text);
            return this;
        }

        public Builder setNegativeText(int text) {
            setNoText(text);
            return this;
        }

        public Builder setPositiveAction(Runnable action) {
            setYesAction(action);
            return this;
        }
    }

    public static void show(Builder builder) {
        AndroidUtils.showDialog(builder);
    }

    public static int getColor(Context context, int colorRes) {
        return AndroidUtils.getColor(context, colorRes);
    }

    /** The text with the characters from start to end (excluded) in the colour. */
    public static Spanned createColoredText(String text, int color, int start, int end) {
        SpannableString colored = new SpannableString(text);
        colored.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colored;
    }
}
