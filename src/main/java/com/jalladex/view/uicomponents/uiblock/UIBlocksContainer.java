package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A column of UI blocks. */
public class UIBlocksContainer extends LinearLayout {

    public UIBlocksContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Adds the block of these params at the end of the column. */
    @SuppressWarnings("unchecked")
    public <V> V addUIBlockItem(Context context, AbstractUIBParams<?> params) {
        android.view.View block = params.createView();
        addView(block);
        return (V) block;
    }
}
