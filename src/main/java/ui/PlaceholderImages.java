package ui;

import android.content.Context;

import com.jalladex.androidutils.view.uicomponents.ViewWithScaledBackground;

/** The images the app shows, with the placeholder drawn until (or instead of) the real one. */
public final class PlaceholderImages {

    private PlaceholderImages() {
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
}
