/*
 * Row params for an image, a title and a description, with an option to clip the image to an oval.
 * createBlock lets the parent row params build the row, then takes the image from it and shapes it
 * when asked.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

/** A row block with an image, a title and a description. */
public class UIBImageRowItem extends UIBBaseRowItem {

    public static class Params extends RowParams<Params> {
        private boolean circularImage;

        public Params(Context context) {
            super(context);
        }

        public Params setHasImageOutline(boolean imageOutline) {
            return this;
        }

        public Params setHasCircularImage(boolean circularImage) {
            this.circularImage = circularImage;
            return this;
        }

        @Override
        protected View createBlock() {
            // The row must be a ViewGroup whose first child is the image, or this cast and index
            // fail.
            View row = super.createBlock();
            View image = ((ViewGroup) row).getChildAt(0);
            if (circularImage) {
                image.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The oval fills the view's current bounds, so a 48 by 48 view clips to a
                        // circle and a 96 by 48 one to an ellipse.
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
