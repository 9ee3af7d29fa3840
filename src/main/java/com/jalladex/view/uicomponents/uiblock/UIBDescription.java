/*
 * A text block with 15sp text and padding of 16dp at the sides and 8dp at the top and bottom.
 * Params sets text, gravity, color and padding values and creates its view through newBlock.
 * setLinkClickAnalyticsActionParams turns the web addresses in the view's current text into links
 * that log each tap before opening.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import analyticsparams.AnalyticsActionParams;
import app.layout.PaddingValues;
import ui.UIUtils;

/** A block of body text. */
public class UIBDescription extends TextView {

    public static class Params extends AbstractUIBParams<Params> {
        private CharSequence text;
        private Integer gravity;
        private Integer textColor;
        private PaddingValues paddingValues;

        public Params(Context context) {
            super(context);
        }

        @Override
        protected View createBlock() {
            // newBlock is overridable, so a subclass can supply another TextView and keep this
            // styling code.
            TextView block = newBlock();
            block.setText(text);
            // Gravity and color stay at the view's defaults when they were never set.
            if (gravity != null) block.setGravity(gravity);
            if (textColor != null) block.setTextColor(textColor);
            UIUtils.prepareView(block, paddingValues);
            return block;
        }

        protected TextView newBlock() {
            return new UIBDescription(context);
        }

        public Params setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Params setTextGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * The resource is resolved at call time with the params' context, not when the view is
         * created.
         */
        public Params setTextResId(int textRes) {
            return setText(context.getString(textRes));
        }

        public Params setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Params setPaddingValues(PaddingValues paddingValues) {
            this.paddingValues = paddingValues;
            return this;
        }
    }

    public UIBDescription(Context context) {
        super(context);
        setTextSize(15);
        // 16dp in pixels, e.g. 32 px at density 2, with half of that above and below.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    /** Makes the web links of the text tappable; each tap is counted with these params. */
    public void setLinkClickAnalyticsActionParams(final AnalyticsActionParams params) {
        // Works on the text already set, so it must run after setText; a later setText drops these
        // links.
        SpannableString text = new SpannableString(getText());
        Linkify.addLinks(text, Linkify.WEB_URLS);
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            // Each found link is swapped for a URLSpan subclass over the same range, which logs
            // the URL and then opens it through super.onClick.
            text.removeSpan(link);
            text.setSpan(new URLSpan(link.getURL()) {
                @Override
                public void onClick(View widget) {
                    params.logLinkClick(getURL());
                    super.onClick(widget);
                }
            }, start, end, 0);
        }
        setText(text);
        // Without LinkMovementMethod the spans would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
