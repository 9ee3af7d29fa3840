/*
 * Its Params are plain row params, so a due date is drawn as a UIBBaseRowItem with image, title
 * and description.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

/** When something is due. */
public class UIBDueDate extends UIBParamsBlock<UIBDueDate.Params> {

    public static class Params extends UIBBaseRowItem.RowParams<Params> {
        public Params(Context context) {
            super(context);
        }
    }

    public UIBDueDate(Context context) {
        super(context);
    }
}
