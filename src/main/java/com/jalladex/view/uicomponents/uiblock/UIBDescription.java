package com.jalladex.view.uicomponents.uiblock;

import app.layout.PaddingValues;
import ui.UIUtils;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import analyticsparams.AnalyticsActionParams;

/** A block of body text. */
public class UIBDescription extends TextView {

    public static class Params extends AbstractUIBParams<Params> {
        private String text;

        public Params(Context context) {
            super(context);
        }

        public Params setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        protected View createBlock() {
            TextView block = newBlock();
            block.setText(text);
            return block;
        }

        protected TextView newBlock() {
            return new UIBDescription(context);
        }

        private Integer textColor;
        private PaddingValues paddingValues;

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

        @Override
        public View createView() {
            TextView view = (TextView) super.createView();
            if (textColor != null) view.setTextColor(textColor);
            UIUtils.prepareView(view, paddingValues);
            return view;
        }
    }

    public UIBDescription(Context context) {
        super(context);
        setTextSize(15);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    /** Makes the web links of the text tappable; each tap is counted with these params. */
    public void setLinkClickAnalyticsActionParams(final AnalyticsActionParams params) {
        SpannableString text = new SpannableString(getText());
        Linkify.addLinks(text, Linkify.WEB_URLS);
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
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
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
