package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

/** A UI block that shows what its params describe. */
public abstract class UIBParamsBlock<P extends AbstractUIBParams<?>> extends UIBlock {

    protected UIBParamsBlock(Context context) {
        super(context);
    }

    /**
     * Each call builds a new view from the params and replaces the one shown.
     */
    public void setParams(P params) {
        setContent(params.createView());
    }
}
