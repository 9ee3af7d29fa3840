/*
 * A checkbox that shows a params object: its text resource, selected state, optional padding and
 * click listener. Params.createBlock makes a new checkbox and applies itself through setParams. A
 * reused checkbox can also be given other params through setParams.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import app.layout.PaddingValues;

/** A button with a selected state: a checkbox. */
public class UIBSelectableButton extends CheckBox {

    public enum UIBSelectableButtonStyle {
        CHECKBOX_NO_BACKGROUND,
    }

    public static class Params extends AbstractUIBParams<Params> {
        private PaddingValues paddingValues;
        private int textResId;
        private boolean selected;

        public Params(Context context) {
            super(context);
        }

        public Params setPaddingValues(PaddingValues paddingValues) {
            this.paddingValues = paddingValues;
            return this;
        }

        public Params setSelectableButtonStyle(UIBSelectableButtonStyle style) {
            return this;
        }

        public Params setText(int textResId) {
            this.textResId = textResId;
            return this;
        }

        public Params setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        @Override
        protected View createBlock() {
            UIBSelectableButton button = new UIBSelectableButton(context);
            button.setParams(this);
            return button;
        }
    }

    public UIBSelectableButton(Context context) {
        super(context);
    }

    /** Shows these params: text, selection, padding and click listener. */
    public void setParams(Params params) {
        setText(params.textResId);
        setChecked(params.selected);
        // Padding changes only when the params carry it; otherwise a reused checkbox keeps its
        // current padding.
        if (params.paddingValues != null) params.paddingValues.apply(this);
        // Each call swaps in the params' listener, so listeners do not pile up on reuse.
        setOnClickListener(params.getOnClickListener());
    }
}
