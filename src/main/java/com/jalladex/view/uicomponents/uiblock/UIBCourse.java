package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

/** The course an event belongs to: its name and code. */
public class UIBCourse extends UIBParamsBlock<UIBCourse.Params> {

    /**
     * Row params: createBlock draws this block as a UIBBaseRowItem.
     */
    public static class Params extends UIBBaseRowItem.RowParams<Params> {
        public Params(Context context) {
            super(context);
        }
    }

    public UIBCourse(Context context) {
        super(context);
    }
}
