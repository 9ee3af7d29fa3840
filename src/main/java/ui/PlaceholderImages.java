package ui;

import android.content.Context;
import android.widget.ImageView;

/** The images the app shows, with the placeholder drawn until (or instead of) the real one. */
public final class PlaceholderImages {

    private PlaceholderImages() {
    }

    /** Shows the drawable resource in the image view. */
    public static void loadImage(Context context, ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
    }
}
