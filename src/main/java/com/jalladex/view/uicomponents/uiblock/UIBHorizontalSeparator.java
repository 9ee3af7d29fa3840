package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;

/** A thin line across. */
public final class UIBHorizontalSeparator {

    public static class Params extends AbstractUIBParams<Params> {
        public Params(Context context) {
            super(context);
        }

        @Override
        protected View createBlock() {
            return UIBlocksContainer.newSeparator(context);
        }
    }

    private UIBHorizontalSeparator() {
    }
}
