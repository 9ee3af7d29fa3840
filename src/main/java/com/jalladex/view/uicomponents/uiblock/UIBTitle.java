/*
 * Shows a page title as bold 22 sp text in the padded text view that the base block installs as
 * its content.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** The title of a page's content. */
public class UIBTitle extends UIBlock {

    private final TextView text;

    public UIBTitle(Context context) {
        super(context);
        text = setTextContent();
        text.setTextSize(22);
        text.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setText(String title) {
        text.setText(title);
    }
}
