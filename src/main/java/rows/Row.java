package rows;

import android.view.View;
import android.widget.TextView;

/** A row of an icon, a title and a subtitle (see UiComponents.create). */
public final class Row {

    private Row() {
    }

    public enum RowStyle {
        /**
         * Title text size in sp: 18 for a big row.
         */
        BIG_ROW(18),
        ;

        final int titleSizeSp;

        RowStyle(int titleSizeSp) {
            this.titleSizeSp = titleSizeSp;
        }
    }

    /** The views of one row. */
    public static class RowHolder {
        /**
         * The row's whole view. Of its children, only the subtitle view is kept.
         */
        public final View rootView;
        public final TextView subtitleView;

        public RowHolder(View rootView, TextView subtitleView) {
            this.rootView = rootView;
            this.subtitleView = subtitleView;
        }
    }
}
