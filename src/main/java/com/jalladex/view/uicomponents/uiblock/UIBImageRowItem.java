package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

/** A row block with an image, a title and a description. */
public class UIBImageRowItem extends UIBBaseRowItem {

    public static class Params extends RowParams<Params> {
        private boolean imageOutline;
        private boolean circularImage;

        public Params(Context context) {
            super(context);
        }

        public Params setHasImageOutline(boolean imageOutline) {
            this.imageOutline = imageOutline;
            return this;
        }

        public Params setHasCircularImage(boolean circularImage) {
            this.circularImage = circularImage;
            return this;
        }

        @Override
        protected View createBlock() {
            View row = super.createBlock();
            View image = ((ViewGroup) row).getChildAt(0);
            if (imageOutline) {
                GradientDrawable outline = new GradientDrawable();
                outline.setStroke(2, Color.LTGRAY);
                image.setForeground(outline);
            }
            if (circularImage) {
                image.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    }
                });
                image.setClipToOutline(true);
            }
            return row;
        }
    }

    public UIBImageRowItem(Context context) {
        super(context);
    }
}
