package com.jalladex.androidutils.view.uicomponents.webimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An image view that shows the image at a URL, loaded off the UI thread; until then, and without
 * a URL, it shows the placeholder its layout gives it.
 */
public class AbstractWebImageView extends ImageView {

    private final Drawable placeholder;
    private String url;

    public AbstractWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = getDrawable();
    }

    public void setBitmapUrl(@Nullable String bitmapUrl) {
        url = bitmapUrl;
        if (bitmapUrl == null) {
            setImageDrawable(placeholder);
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(bitmapUrl).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                post(() -> {
                    if (bitmap != null && bitmapUrl.equals(url)) setImageBitmap(bitmap);
                });
            } catch (IOException e) {
                // The placeholder stays.
            }
        }).start();
    }
}
