/*
 * Makes a plain, full-width empty view that serves as a vertical gap between list sections.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** An empty gap between the sections of a list. */
public final class UIBListEmptySection {

    public static class Params extends AbstractUIBParams<Params> {
        public Params(Context context) {
            super(context);
        }

        @Override
        protected View createBlock() {
            View gap = new View(context);
            // 24 dp is turned into pixels and truncated: a density of 2.0 gives 48 px, and 1.5
            // gives 36.
            gap.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (24 * context.getResources().getDisplayMetrics().density)));
            return gap;
        }
    }

    private UIBListEmptySection() {
    }
}
