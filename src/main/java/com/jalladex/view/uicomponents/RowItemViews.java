package com.jalladex.view.uicomponents;

import android.view.View;
import android.view.ViewGroup;

import com.jalladex.view.uicomponents.uiblock.UIBBaseRowItem;

import core.AppController;
import lists.RowItemParams;

/** Makes list rows. */
public final class RowItemViews {

    private RowItemViews() {
    }

    /** A row with the params' texts, the convertView reused when it is a row. */
    public static View createRowItemView(AppController controller, View convertView, ViewGroup parent, RowItemParams params) {
        // convertView is reused only when it is already a row item; anything else is replaced by a
        // new row.
        UIBBaseRowItem row = convertView instanceof UIBBaseRowItem ? (UIBBaseRowItem) convertView : new UIBBaseRowItem(controller.getMainActivity());
        // Description lines are unbounded so the whole secondary text shows.
        row.setParams(new UIBBaseRowItem.Params(controller.getMainActivity()).setTitle(params.getPrimaryText())
                .setDescription(params.getSecondaryText()).setDescriptionMaxLines(Integer.MAX_VALUE));
        return row;
    }
}
