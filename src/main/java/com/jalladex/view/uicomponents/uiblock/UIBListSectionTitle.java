package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** A section title in a list: a description block in bold. */
public class UIBListSectionTitle extends UIBDescription {

    public static class Params extends UIBDescription.Params {
        public Params(Context context) {
            super(context);
        }

        public Params setTitleText(String titleText) {
            setText(titleText);
            return this;
        }

        @Override
        protected TextView newBlock() {
            return new UIBListSectionTitle(context);
        }
    }

    public UIBListSectionTitle(Context context) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(18);
    }
}
