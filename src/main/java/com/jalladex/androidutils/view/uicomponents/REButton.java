package com.jalladex.androidutils.view.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The app's button. */
public class REButton extends Button {

    public REButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
