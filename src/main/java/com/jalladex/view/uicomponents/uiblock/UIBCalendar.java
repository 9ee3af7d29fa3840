/*
 * Its Params are plain row params, so a calendar is drawn as a UIBBaseRowItem with image, title
 * and description.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

/** The calendar an event belongs to. */
public class UIBCalendar extends UIBParamsBlock<UIBCalendar.Params> {

    public static class Params extends UIBBaseRowItem.RowParams<Params> {
        public Params(Context context) {
            super(context);
        }
    }

    public UIBCalendar(Context context) {
        super(context);
    }
}
