/*
 * Describes a banner row through its params: the image comes from a URL wrapped in an image
 * source, and the title from plain text, both handed to the shared row params.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

import ui.ImageSources;

/** A banner block: an image and a title. */
public class UIBImageBanner extends UIBBaseRowItem {

    public static class Params extends RowParams<Params> {
        public Params(Context context) {
            super(context);
        }

        public Params setImageUrl(String url) {
            return setImage(new ImageSources.UrlImageSource(url));
        }

        public Params setTitleText(String titleText) {
            return setTitle(titleText);
        }
    }

    public UIBImageBanner(Context context) {
        super(context);
    }
}
