package com.jalladex.androidutils.view.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import drawables.ButtonBackground;

/** The app's button: its background is a ButtonBackground, whose color the page may set. */
public class REButton extends Button {

    public REButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any background the layout gives.
        setBackground(new ButtonBackground());
    }
}
