package com.jalladex.androidutils.view.uicomponents.webimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An image view that shows the image at a URL (a web one loaded off the UI thread, or an app
 * drawable's android.resource URL); until then, and without a URL, the placeholder its layout gives.
 */
public class AbstractWebImageView extends ImageView {

    private final Drawable placeholder;
    private String url;

    public AbstractWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after super, so the drawable from the layout becomes the placeholder; it is null
        // when none is given.
        placeholder = getDrawable();
    }

    public void setBitmapUrl(@Nullable String bitmapUrl) {
        // Kept so a load that finishes after a newer URL was set is dropped.
        url = bitmapUrl;
        if (bitmapUrl == null) {
            setImageDrawable(placeholder);
            return;
        }
        if (bitmapUrl.startsWith("android.resource:")) {
            // Resource URLs load at once, on the calling thread.
            setImageURI(Uri.parse(bitmapUrl));
            return;
        }
        // A new thread for every web URL. An earlier load still runs to its end, but its image is
        // dropped.
        new Thread(() -> {
            try (InputStream in = new URL(bitmapUrl).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // The image is set on the UI thread.
                post(() -> {
                    // Only the latest URL's image is shown. A failed decode leaves whatever is
                    // shown now.
                    if (bitmap != null && bitmapUrl.equals(url)) setImageBitmap(bitmap);
                });
            } catch (IOException e) {
                // The placeholder stays.
            }
        }).start();
    }
}
