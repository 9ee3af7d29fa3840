/*
 * A web image view whose outline is an oval the size of the view; clipping to it crops the image
 * to a circle when the view is square.
 */
package com.jalladex.androidutils.view.uicomponents.webimageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/** A web image view clipped to a circle (avatars). */
public class WebRoundImageView extends AbstractWebImageView {

    public WebRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
