/*
 * Row params whose location text becomes the row's description; the title and image come from
 * whatever the shared row params are given.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

/** A block with a location. */
public class UIBLocationString extends UIBBaseRowItem {

    public static class Params extends RowParams<Params> {
        public Params(Context context) {
            super(context);
        }

        public Params setLocationString(String location) {
            return setDescription(location);
        }
    }

    public UIBLocationString(Context context) {
        super(context);
    }
}
