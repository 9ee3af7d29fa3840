package ui;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/** The images the app shows, with the placeholder drawn until (or instead of) the real one. */
public final class PlaceholderImages {

    private PlaceholderImages() {
    }

    /** Shows the drawable in the image view. */
    public static void load(Activity activity, ImageView imageView, @DrawableRes int drawableResId) {
        imageView.setImageResource(drawableResId);
    }
}
