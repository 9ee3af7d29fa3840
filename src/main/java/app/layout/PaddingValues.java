/*
 * Holds four paddings in dp and applies them to a view as pixels, scaled by the view's display
 * density and truncated to int; for example, 3 dp at density 2.75 gives 8.25, set as 8 px.
 */
package app.layout;

import android.view.View;

/** Paddings in dp: left, top, right, bottom. */
public class PaddingValues {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public PaddingValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void apply(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        view.setPadding((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
    }
}
