package drawables;

import android.graphics.drawable.GradientDrawable;

/** The background of the app's buttons: a rounded rectangle of one color (setColor). */
public class ButtonBackground extends GradientDrawable {

    public ButtonBackground() {
        // The radius is 12 pixels and is not scaled by screen density.
        setCornerRadius(12);
    }
}
