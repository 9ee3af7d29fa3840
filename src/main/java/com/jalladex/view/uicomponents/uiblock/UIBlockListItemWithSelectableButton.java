/*
 * A padded text view used as a selectable list row. Its params keep the text, an optional left
 * icon, and separate text and background colours for the selected and unselected states.
 * createBlock picks one pair of colours from the selected flag.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

/** A list row that is one button, shown selected or not, with an optional icon before its text. */
public class UIBlockListItemWithSelectableButton extends TextView {

    public static class Params extends AbstractUIBParams<Params> {
        /**
         * Null means no icon; it is turned into 0, which Android treats as no drawable.
         */
        private Integer iconResId;
        private int selectedTextColor;
        private int unselectedTextColor;
        private int selectedBGColor;
        private int unselectedBGColor;
        private boolean selected;
        private String buttonText;

        public Params(Context context) {
            super(context);
        }

        public Params setIconResId(@Nullable Integer iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Params setSelectedTextColor(int color) {
            selectedTextColor = color;
            return this;
        }

        public Params setUnselectedTextColor(int color) {
            unselectedTextColor = color;
            return this;
        }

        public Params setSelectedBGColor(int color) {
            selectedBGColor = color;
            return this;
        }

        public Params setUnselectedBGColor(int color) {
            unselectedBGColor = color;
            return this;
        }

        public Params setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Params setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        @Override
        protected View createBlock() {
            TextView block = new UIBlockListItemWithSelectableButton(context);
            block.setText(buttonText);
            block.setSelected(selected);
            // The colours are fixed here from the flag, and a later setSelected on the view does
            // not swap them. Unset colours are 0, which is fully transparent.
            block.setTextColor(selected ? selectedTextColor : unselectedTextColor);
            block.setBackgroundColor(selected ? selectedBGColor : unselectedBGColor);
            // The icon goes on the left side only, at its own intrinsic size.
            block.setCompoundDrawablesWithIntrinsicBounds(iconResId == null ? 0 : iconResId, 0, 0, 0);
            return block;
        }
    }

    public UIBlockListItemWithSelectableButton(Context context) {
        super(context);
        setTextSize(16);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, truncated: a density of 3.0 gives 36 px. It is used for all four
        // paddings and for the gap between the icon and the text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setCompoundDrawablePadding(padding);
    }
}
