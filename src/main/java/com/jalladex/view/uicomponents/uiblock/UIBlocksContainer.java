package com.jalladex.view.uicomponents.uiblock;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A column of UI blocks, in the order they are added, each followed by a separator if asked. */
public class UIBlocksContainer extends LinearLayout {

    /** How a block is added. */
    public static class UIBAddParams {
        private boolean separatorAfter;

        public UIBAddParams setSeparatorAfter(boolean separatorAfter) {
            this.separatorAfter = separatorAfter;
            return this;
        }
    }

    public UIBlocksContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public <T> T addUIBlockItem(Activity activity, Class<T> blockType) {
        return addUIBlockItem(activity, blockType, new UIBAddParams());
    }

    /** Adds a new block of that type (a view made with the activity) and returns it. */
    public <T> T addUIBlockItem(Activity activity, Class<T> blockType, UIBAddParams params) {
        T block;
        try {
            block = blockType.getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(blockType + " is not a UI block", e);
        }
        addView((View) block);
        if (params.separatorAfter) {
            View separator = new View(activity);
            separator.setBackgroundColor(0xFFDDDDDD);
            addView(separator, LayoutParams.MATCH_PARENT, 1);
        }
        return block;
    }
}
