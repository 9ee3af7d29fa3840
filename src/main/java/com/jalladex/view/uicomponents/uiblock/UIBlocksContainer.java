package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** A column of UI blocks, each made from its class. */
public class UIBlocksContainer extends LinearLayout {

    /** How a block is added: with a separator after it or not. */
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

    /** Adds the block of these params at the end of the column. */
    @SuppressWarnings("unchecked")
    public <V> V addUIBlockItem(Context context, AbstractUIBParams<?> params) {
        android.view.View block = params.createView();
        addView(block);
        // Unchecked: if V does not match the view the params build, the caller gets a
        // ClassCastException.
        return (V) block;
    }

    /** The block that previousView shows, or a new block of that class when it shows none. */
    public static <T> T getAsViewHolder(Context context, Class<T> type, View previousView) {
        // The block is reused only when the view's tag is of that type; UIBlock tags its own view.
        // Plain views carry no such tag, so they are always built anew.
        return previousView != null && type.isInstance(previousView.getTag()) ? type.cast(previousView.getTag()) : newBlock(context, type);
    }

    public <T> T addUIBlockItem(Context context, Class<T> type) {
        return addUIBlockItem(context, type, new UIBAddParams());
    }

    /**
     * Returns the block itself, a UIBlock or a View, not necessarily the view that was added.
     */
    public <T> T addUIBlockItem(Context context, Class<T> type, UIBAddParams params) {
        T block = newBlock(context, type);
        if (block instanceof UIBlock) {
            // For a UIBlock the separator goes inside its own view, so hiding the block also hides
            // the separator.
            if (params.separatorAfter) ((UIBlock) block).addSeparator();
            addView(((UIBlock) block).getInflatedView());
        } else {
            addView((View) block);
            // A plain view gets its separator as a sibling, which stays shown when the view is
            // hidden.
            if (params.separatorAfter) addView(newSeparator(context));
        }
        return block;
    }

    private static <T> T newBlock(Context context, Class<T> type) {
        try {
            // The type needs a public constructor that takes only a Context.
            return type.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, including an exception thrown by the constructor, is
            // rethrown as this exception.
            throw new IllegalArgumentException(type + " is not a UI block", e);
        }
    }

    static View newSeparator(Context context) {
        View separator = new View(context);
        separator.setBackgroundColor(Color.LTGRAY);
        // 2 px high, not dp.
        separator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        return separator;
    }

    /** A block showing what these params make, not yet added anywhere. */
    public static UIBlock createUIBlock(Context context, AbstractUIBParams<?> params) {
        // An empty anonymous subclass, because UIBlock is abstract.
        UIBlock block = new UIBlock(context) { };
        block.setContent(params.createView());
        return block;
    }
}
