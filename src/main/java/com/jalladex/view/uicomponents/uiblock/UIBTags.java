/*
 * Row params that put the tags' text in the row's description, while the label is set through the
 * shared row params' title.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

/** A labelled block of tags. */
public class UIBTags extends UIBBaseRowItem {

    public static class Params extends RowParams<Params> {
        public Params(Context context) {
            super(context);
        }

        public Params setContentText(String contentText) {
            return setDescription(contentText);
        }
    }

    public UIBTags(Context context) {
        super(context);
    }
}
