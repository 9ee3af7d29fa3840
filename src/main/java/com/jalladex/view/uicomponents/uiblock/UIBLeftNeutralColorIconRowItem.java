package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

import ui.PlaceholderImages;

/** A row with an icon on its left and a title. */
public final class UIBLeftNeutralColorIconRowItem {

    public static class Params extends UIBBaseRowItem.RowParams<Params> {
        public Params(Context context) {
            super(context);
        }

        /**
         * The drawable resource is passed on as a URL image.
         */
        public Params setIconImageResId(int iconRes) {
            return setImage(new PlaceholderImages.UrlImage(PlaceholderImages.drawableUrl(iconRes)));
        }

        /** The row's title (the row is an action, not a labelled value). */
        @Override
        public Params setTitle(int titleRes) {
            // Resolves the string resource here, then passes the text to the String setTitle.
            return setTitle(context.getString(titleRes));
        }
    }

    private UIBLeftNeutralColorIconRowItem() {
    }
}
