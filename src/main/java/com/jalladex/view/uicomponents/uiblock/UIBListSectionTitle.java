/*
 * Extends the description block into a bold, 18 sp section title, optionally followed by an action
 * button. The params hand out a UIBListSectionTitle as their text view. When a button label is
 * set, createBlock wraps the parent's block in a row that also holds the button.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.androidutils.view.listeners.ActionClickListener;

/** A section title in a list: a description block in bold. */
public class UIBListSectionTitle extends UIBDescription {

    public static class Params extends UIBDescription.Params {
        public Params(Context context) {
            super(context);
        }

        public Params setTitleText(String titleText) {
            setText(titleText);
            return this;
        }

        @Override
        protected TextView newBlock() {
            return new UIBListSectionTitle(context);
        }

        /**
         * A string resource id; 0, the default, means the title has no button.
         */
        private int actionButtonText;
        private View.OnClickListener actionButtonAction;

        public Params setTitleTextResId(int titleTextResId) {
            return setTitleText(context.getString(titleTextResId));
        }

        public Params setActionButtonText(int actionButtonText) {
            this.actionButtonText = actionButtonText;
            return this;
        }

        public Params setActionButtonAction(ActionClickListener actionButtonAction) {
            this.actionButtonAction = actionButtonAction;
            return this;
        }

        /** The title, with the action button at its end when it has one. */
        @Override
        protected View createBlock() {
            View title = super.createBlock();
            // Without a label id, the title is returned alone and any action that was set goes
            // unused.
            if (actionButtonText == 0) return title;
            LinearLayout row = new LinearLayout(context);
            // Zero width with weight 1 gives the title all the space the button leaves, so the
            // button sits at the row's end.
            row.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button action = new Button(context);
            action.setText(actionButtonText);
            action.setOnClickListener(actionButtonAction);
            row.addView(action);
            return row;
        }
    }

    public UIBListSectionTitle(Context context) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(18);
    }
}
