/*
 * Row params that put a phone number in the row's description; the title and image are set through
 * the shared row params.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

/** A block with a phone number. */
public class UIBPhone extends UIBBaseRowItem {

    public static class Params extends RowParams<Params> {
        public Params(Context context) {
            super(context);
        }

        public Params setPhoneNumber(String phoneNumber) {
            return setDescription(phoneNumber);
        }
    }

    public UIBPhone(Context context) {
        super(context);
    }
}
