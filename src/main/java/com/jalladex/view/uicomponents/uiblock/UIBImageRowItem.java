package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;

import ui.PlaceholderImages;

/** A list row: an image and a title. */
public class UIBImageRowItem extends LinearLayout {

    public static class Params extends AbstractUIBParams<Params> {
        private PlaceholderImages.UrlImage image;
        private String title;

        public Params(Context context) {
            super(context);
        }

        public Params setImage(PlaceholderImages.UrlImage image) {
            this.image = image;
            return this;
        }

        public Params setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        protected View createBlock() {
            UIBImageRowItem row = new UIBImageRowItem(context);
            if (image != null) image.show(row.image);
            row.title.setText(title);
            return row;
        }
    }

    private final AbstractWebImageView image;
    private final TextView title;

    public UIBImageRowItem(Context context) {
        super(context);
        int unit = (int) (8 * context.getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(2 * unit, unit, 2 * unit, unit);
        image = new AbstractWebImageView(context, null);
        addView(image, new LayoutParams(5 * unit, 5 * unit));
        title = new TextView(context);
        title.setTextSize(16);
        title.setPadding(2 * unit, 0, 0, 0);
        addView(title);
    }
}
