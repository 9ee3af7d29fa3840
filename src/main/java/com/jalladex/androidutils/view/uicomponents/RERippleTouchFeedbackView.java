package com.jalladex.androidutils.view.uicomponents;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

/** The app's touch feedback: a ripple drawn over a touched view. */
public final class RERippleTouchFeedbackView {

    /** How the ripple looks: its radius (-1: sized to the view) and colours; the style id is not read. */
    public static class Attrs {
        public int rippleRadiusPx = 0;
        /** The button's fill and border colours (0: none). */
        public int fillColor;
        public int accentColor;

        /**
         * The arguments are not read, so every field keeps its default until set.
         */
        public Attrs(Context context, AttributeSet attrs, int style) {
        }

        /** A ripple drawable of these attributes. */
        public RippleDrawable createRipple() {
            GradientDrawable content = null;
            // With neither colour set there is no content, and only the ripple itself is drawn.
            if (fillColor != 0 || accentColor != 0) {
                content = new GradientDrawable();
                content.setColor(fillColor);
                // A 3px border; an accent of 0 makes it fully transparent.
                content.setStroke(3, accentColor);
            }
            RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(Color.LTGRAY), content, null);
            ripple.setRadius(rippleRadiusPx);
            return ripple;
        }
    }

    /**
     * Never instantiated; this class only holds Attrs.
     */
    private RERippleTouchFeedbackView() {
    }
}
