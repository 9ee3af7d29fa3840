package ui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;

import com.jalladex.androidutils.view.uicomponents.ViewWithScaledBackground;

/** The images the app shows, with the placeholder drawn until (or instead of) the real one. */
public final class PlaceholderImages {

    private PlaceholderImages() {
    }

    /** An image at a URL (or none), over a placeholder drawable. */
    public static class UrlImage {
        private final String url;
        private final int placeholderRes;

        public UrlImage(@Nullable String url) {
            this(url, R.drawable.placeholder_image);
        }

        public UrlImage(@Nullable String url, int placeholderRes) {
            this.url = url;
            this.placeholderRes = placeholderRes;
        }

        public void show(AbstractWebImageView view) {
            view.setImageResource(placeholderRes);
            if (url != null) view.setBitmapUrl(url);
        }
    }

    /** Shows the drawable resource in the image view. */
    public static void loadImage(Context context, ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    /** An image that is a drawable of the app. */
    public static class DrawableIcon {
        final int drawableRes;

        public DrawableIcon(int drawableRes) {
            this.drawableRes = drawableRes;
        }
    }

    public static void show(Context context, ViewWithScaledBackground view, DrawableIcon icon) {
        view.setBackground(context.getDrawable(icon.drawableRes));
    }

    /** Shows the drawable in the image view. */
    public static void load(Activity activity, ImageView imageView, @DrawableRes int drawableResId) {
        imageView.setImageResource(drawableResId);
    }
}
