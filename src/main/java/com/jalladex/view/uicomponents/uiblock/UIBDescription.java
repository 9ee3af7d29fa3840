package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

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
    }

    public UIBDescription(Context context) {
        super(context);
        setTextSize(15);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }
}
