package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Params of a block showing a title over a description. */
public class UIBTitledParams extends AbstractUIBParams<UIBTitledParams> {

    private CharSequence title;
    private CharSequence description;

    public UIBTitledParams(Context context) {
        super(context);
    }

    public UIBTitledParams setTitle(int titleResId) {
        return setTitle(context.getString(titleResId));
    }

    public UIBTitledParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIBTitledParams setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    protected View createBlock() {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        block.setPadding(padding, padding / 2, padding, padding / 2);
        for (CharSequence text : new CharSequence[] {title, description}) {
            if (text == null) continue;
            TextView line = new TextView(context);
            line.setText(text);
            if (text == title) line.setTypeface(Typeface.DEFAULT_BOLD);
            block.addView(line);
        }
        return block;
    }
}
