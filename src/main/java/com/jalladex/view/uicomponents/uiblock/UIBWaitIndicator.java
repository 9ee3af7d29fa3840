/*
 * Makes a new default ProgressBar each time the params build a block, used as a row that stands
 * for content still loading.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/** A row showing that more is loading. */
public final class UIBWaitIndicator {

    public static class Params extends AbstractUIBParams<Params> {
        public Params(Context context) {
            super(context);
        }

        @Override
        protected View createBlock() {
            return new ProgressBar(context);
        }
    }

    private UIBWaitIndicator() {
    }
}
