package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * What a UI block shows: each block type has its Params, whose setters return the params
 * themselves (B) and whose createView builds the block.
 */
public abstract class AbstractUIBParams<B> {

    protected final Context context;
    private Object associatedObject;
    private View.OnClickListener onClickListener;

    protected AbstractUIBParams(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public B setAssociatedObject(Object object) {
        associatedObject = object;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return (B) this;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /** The object that the block of these params shows, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getAssociatedObject(@Nullable AbstractUIBParams params) {
        // Unchecked: T is whatever the caller asks for, and a wrong T fails where the result is
        // used.
        return params == null ? null : (T) params.associatedObject;
    }

    public View createView() {
        View view = createBlock();
        // These go on the block's root view and replace a listener or background that createBlock
        // set there.
        if (onClickListener != null) view.setOnClickListener(onClickListener);
        // An unset color (null) leaves the block's own background.
        if (backgroundColor != null) view.setBackgroundColor(backgroundColor);
        return view;
    }

    /** The block's view; params of a block that is made from its class (AbstractUIB) make none. */
    protected View createBlock() {
        throw new UnsupportedOperationException(getClass() + " makes no view");
    }

    private Integer backgroundColor;

    @SuppressWarnings("unchecked")
    public B setBackgroundColor(int color) {
        backgroundColor = color;
        return (B) this;
    }
}
