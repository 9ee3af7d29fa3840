package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

/** A titled time, e.g. a quiz's start date. */
public class UIBTimeTitled extends UIBParamsBlock<UIBTimeTitled.Params> {

    /**
     * Plain row params: the title and the time are set with the base row setters.
     */
    public static class Params extends UIBBaseRowItem.RowParams<Params> {
        public Params(Context context) {
            super(context);
        }
    }

    public UIBTimeTitled(Context context) {
        super(context);
    }
}
