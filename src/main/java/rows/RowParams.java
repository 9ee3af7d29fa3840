/*
 * Collects what one row shows through chainable setters, each returning this, so one expression
 * builds a row's params.
 */
package rows;

import ui.PlaceholderImages;

/** What a row shows. */
public class RowParams {

    /**
     * Defaults to BIG_ROW, so the title size is 18 sp unless another style is set.
     */
    public Row.RowStyle style = Row.RowStyle.BIG_ROW;
    /**
     * Stays 0 until setIconSize is called.
     */
    public int iconSizeDp;
    /**
     * Rows can take the focus unless setSelectable(false) is called.
     */
    public boolean selectable = true;
    public PlaceholderImages.DrawableIcon icon;
    public String title;
    public String subtitle;

    public RowParams setStyle(Row.RowStyle style) {
        this.style = style;
        return this;
    }

    public RowParams setIconSize(int iconSizeDp) {
        this.iconSizeDp = iconSizeDp;
        return this;
    }

    /** Whether the row can take the focus. */
    public RowParams setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public RowParams setIcon(PlaceholderImages.DrawableIcon icon) {
        this.icon = icon;
        return this;
    }

    public RowParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public RowParams setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    /**
     * Read from the style rather than stored, e.g. BIG_ROW gives 18.
     */
    public int titleSizeSp() {
        return style.titleSizeSp;
    }
}
