/*
 * A radio button that shows a params object: its text resource, optional padding, click listener
 * and checked state. The params build a new button and apply themselves to it. A reused button can
 * be given new params the same way.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.widget.RadioButton;

import app.layout.PaddingValues;

/** A row with a radio button: its text, and whether it is selected. */
public class UIBRadioButton extends RadioButton {

    public static class Params extends AbstractUIBParams<Params> {
        private int textRes;
        private PaddingValues paddingValues;
        private boolean selected;

        public Params(Context context) {
            super(context);
        }

        public Params setText(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public Params setPaddingValues(PaddingValues paddingValues) {
            this.paddingValues = paddingValues;
            return this;
        }

        public Params setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        @Override
        protected UIBRadioButton createBlock() {
            UIBRadioButton block = new UIBRadioButton(context);
            block.setParams(this);
            return block;
        }
    }

    public UIBRadioButton(Context context) {
        super(context);
    }

    public void setParams(Params params) {
        setParams(params, true);
    }

    /** Shows the params; animated or not, the radio button changes alike here. */
    public void setParams(Params params, boolean animated) {
        setText(params.textRes);
        // Padding is applied only when given, so a reused button keeps its earlier padding when
        // the new params have none.
        if (params.paddingValues != null) params.paddingValues.apply(this);
        // Replaces any earlier listener with the params' one.
        setOnClickListener(params.getOnClickListener());
        setChecked(params.selected);
    }
}
