/*
 * Row params that put a time text in the row's description, leaving the label to the title set
 * through the shared row params.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

/** A labelled time block. */
public class UIBTimeWithTitle extends UIBBaseRowItem {

    public static class Params extends RowParams<Params> {
        public Params(Context context) {
            super(context);
        }

        public Params setTimeString(String timeString) {
            return setDescription(timeString);
        }
    }

    public UIBTimeWithTitle(Context context) {
        super(context);
    }
}
