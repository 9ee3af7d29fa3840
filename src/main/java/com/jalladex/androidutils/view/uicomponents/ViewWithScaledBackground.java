package com.jalladex.androidutils.view.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A view that shows an image as its background, scaled to the view's size. */
public class ViewWithScaledBackground extends View {

    public ViewWithScaledBackground(Context context, AttributeSet attrs) {
        // Adds nothing, because a View already stretches its background to its bounds.
        super(context, attrs);
    }
}
