package ui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.ViewWithScaledBackground;

/** The images the app shows, with the placeholder drawn until (or instead of) the real one. */
public final class PlaceholderImages {

    private PlaceholderImages() {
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
        // Sets the view's background, not an image. The drawable resolves with the context's
        // theme.
        view.setBackground(context.getDrawable(icon.drawableRes));
    }

    /** Shows the drawable in the image view. */
    public static void load(Activity activity, ImageView imageView, @DrawableRes int drawableResId) {
        loadImage(activity, imageView, drawableResId);
    }

    /** An image at a URL, the placeholder shown until (or instead of) it. */
    public static class UrlImage extends ImageSources.UrlImageSource {
        public UrlImage(String url) {
            super(url);
        }
    }

    /** The URL of one of the app's drawables. */
    public static String drawableUrl(int drawableRes) {
        return "android.resource://" + R.class.getPackage().getName() + "/" + drawableRes;
    }

    /** A user's picture (the default one when they have none). */
    public static class UserImage extends UrlImage {
        public UserImage(String url) {
            // Only a null URL takes the default picture. Any other value is kept.
            super(url != null ? url : drawableUrl(R.drawable.default_profile_image));
        }
    }
}
