/*
 * Draws the four corners of its bounds as white L shapes whose arms are a fifth of the shorter
 * side. Alpha and the color filter go to the one paint that every stroke uses.
 */
package drawables;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The scanner's aiming cursor: the four corners of a square. */
public class CursorDrawable extends Drawable {

    private final Paint paint = new Paint();

    public CursorDrawable(Resources resources) {
        paint.setColor(Color.WHITE);
        // Four density-independent pixels, so 8 pixels on a screen of density 2.
        paint.setStrokeWidth(4 * resources.getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        int arm = Math.min(r.width(), r.height()) / 5;
        for (int x : new int[] {r.left, r.right}) {
            for (int y : new int[] {r.top, r.bottom}) {
                // Arms point inward: for bounds 0..500 by 0..300 the arm is 300 / 5 = 60, so the
                // top-right corner draws left to x 440 and down to y 60.
                canvas.drawLine(x, y, x == r.left ? x + arm : x - arm, y, paint);
                canvas.drawLine(x, y, x, y == r.top ? y + arm : y - arm, paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
