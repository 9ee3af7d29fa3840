package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;

import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;

/** An image across the page, loaded from its URL. */
public class UIBImageBanner extends UIBParamsBlock<UIBImageBanner.Params> {

    public static class Params extends AbstractUIBParams<Params> {
        private String imageUrl;

        public Params(Context context) {
            super(context);
        }

        public Params setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @Override
        protected View createBlock() {
            AbstractWebImageView image = new AbstractWebImageView(context, null);
            image.setBitmapUrl(imageUrl);
            return image;
        }
    }

    public UIBImageBanner(Context context) {
        super(context);
    }
}
