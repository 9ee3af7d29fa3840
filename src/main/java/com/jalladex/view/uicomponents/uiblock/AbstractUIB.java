/*
 * Base for blocks built from a layout resource. The constructor inflates getLayoutResId, installs
 * the view as the block's content and hands it to initView. setParams later passes each params
 * object to applyParams, which does nothing unless a subclass overrides it.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** A UI block made from its class: its layout, filled from its params. */
public abstract class AbstractUIB<P extends AbstractUIBParams<?>> extends UIBlock {

    /**
     * getLayoutResId and initView run inside this super constructor, before any subclass field
     * initializers have run.
     */
    protected AbstractUIB(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(getLayoutResId(), new FrameLayout(context), false);
        setContent(view);
        initView(view);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(View view);

    public void setParams(@NonNull P params) {
        applyParams(params);
    }

    protected void applyParams(@NonNull P params) {
    }
}
