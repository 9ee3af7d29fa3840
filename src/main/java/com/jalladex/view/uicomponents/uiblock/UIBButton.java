/*
 * A button block. Its Params hold a text resource, an optional text color, an optional ripple
 * background and margins in dp. createBlock wraps the button in a FrameLayout whose padding plays
 * the part of the margins. The params' click listener is set on the inner button, and the base
 * createView also sets it on the frame.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jalladex.androidutils.view.uicomponents.RERippleTouchFeedbackView;

/** A button of a page's content. */
public class UIBButton extends UIBParamsBlock<UIBButton.Params> {

    public static class Params extends AbstractUIBParams<Params> {
        private RERippleTouchFeedbackView.Attrs style;
        /**
         * 0 until setText is called. createBlock passes it to Button.setText(int), which looks it
         * up as a resource, so a text must be set first.
         */
        private int textResId;
        /**
         * Null keeps the button's default text color.
         */
        private Integer textColor;
        /**
         * In dp, ordered left, top, right, bottom; all 0 by default.
         */
        private final int[] marginsDip = new int[4];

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
            button.setOnClickListener(getOnClickListener());
            FrameLayout frame = new FrameLayout(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Each margin is converted to pixels, e.g. 8dp at density 2.0 gives 16 px of frame
            // padding.
            frame.setPadding((int) (marginsDip[0] * density), (int) (marginsDip[1] * density), (int) (marginsDip[2] * density), (int) (marginsDip[3] * density));
            frame.addView(button);
            return frame;
        }

        public Params setButtonMarginDIPH(int dip) {
            // Sets left and right together.
            marginsDip[0] = marginsDip[2] = dip;
            return this;
        }

        public Params setButtonMarginDIPV(int dip) {
            // Sets top and bottom together. Call order matters: V then Top leaves the top value
            // from Top, while Top then V overwrites it.
            marginsDip[1] = marginsDip[3] = dip;
            return this;
        }

        public Params setButtonMarginTopDIP(int dip) {
            marginsDip[1] = dip;
            return this;
        }

        public Params setButtonMarginBottomDIP(int dip) {
            marginsDip[3] = dip;
            return this;
        }
    }

    public UIBButton(Context context) {
        super(context);
    }
}
