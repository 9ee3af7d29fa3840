package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jalladex.androidutils.view.uicomponents.RERippleTouchFeedbackView;

/** A button of a page's content. */
public class UIBButton extends UIBParamsBlock<UIBButton.Params> {

    public static class Params extends AbstractUIBParams<Params> {
        private RERippleTouchFeedbackView.Attrs style;
        private int textResId;
        private Integer textColor;

        public Params(Context context) {
            super(context);
        }

        public Params setREStyle(RERippleTouchFeedbackView.Attrs style) {
            this.style = style;
            return this;
        }

        public Params setText(int textResId) {
            this.textResId = textResId;
            return this;
        }

        public Params setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        @Override
        protected View createBlock() {
            Button button = new Button(context);
            button.setText(textResId);
            if (textColor != null) button.setTextColor(textColor);
            if (style != null) button.setBackground(style.createRipple());
            return button;
        }
    }

    public UIBButton(Context context) {
        super(context);
    }
}
