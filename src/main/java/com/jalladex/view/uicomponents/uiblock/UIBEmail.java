/*
 * Params stores the address as the row's description. With a string-resource title, an empty
 * address therefore hides the row.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

/** A block with an email address. */
public class UIBEmail extends UIBBaseRowItem {

    public static class Params extends RowParams<Params> {
        public Params(Context context) {
            super(context);
        }

        public Params setEmail(String email) {
            return setDescription(email);
        }
    }

    public UIBEmail(Context context) {
        super(context);
    }
}
