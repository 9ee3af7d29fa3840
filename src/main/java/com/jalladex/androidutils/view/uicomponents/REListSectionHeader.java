package com.jalladex.androidutils.view.uicomponents;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** The title over a section of a page. */
public class REListSectionHeader extends TextView {

    public REListSectionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so bold replaces the layout's typeface.
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
