package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

/** A row block with an image, a title and a description. */
public class UIBImageRowItem extends UIBBaseRowItem {

    public static class Params extends RowParams<Params> {
        public Params(Context context) {
            super(context);
        }
    }

    public UIBImageRowItem(Context context) {
        super(context);
    }
}
