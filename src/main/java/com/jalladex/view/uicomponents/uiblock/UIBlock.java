package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A block of a page's content (built in code), shown or hidden as a whole with its separator. */
public abstract class UIBlock {

    protected final Context context;
    private final LinearLayout view;
    private final FrameLayout content;

    protected UIBlock(Context context) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        // The tag lets UIBlocksContainer.getAsViewHolder find this block again from its view.
        view.setTag(this);
        content = new FrameLayout(context);
        // content stays the first child, so separators added later go below it.
        view.addView(content);
    }

    public View getInflatedView() {
        return view;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows this content in the block, in place of what it showed. */
    protected void setContent(View view) {
        // The block holds only one content view at a time.
        content.removeAllViews();
        content.addView(view);
    }

    /** Shows a text view in the block, and returns it. */
    protected TextView setTextContent() {
        TextView text = new TextView(context);
        // These values are pixels, not dp.
        text.setPadding(32, 16, 32, 16);
        setContent(text);
        return text;
    }

    /** Draws a line under the block. */
    void addSeparator() {
        view.addView(UIBlocksContainer.newSeparator(context));
    }
}
