package com.jalladex.view.uicomponents.uiblock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.controller.MainController;

/** Where an event takes place: its location, opened in the maps app when tapped; hidden without one. */
public class UIBLocation extends UIBlock {

    private final TextView text;

    public UIBLocation(Context context) {
        super(context);
        text = setTextContent();
    }

    public void setLocationInfo(final MainController controller, @Nullable final String location, final double latitude, final double longitude) {
        // A null location hides the block, but the text and the click listener are still set.
        setVisible(location != null);
        text.setText(location);
        text.setOnClickListener(v -> {
            try {
                // The location is encoded so that its spaces and commas do not break the geo URI.
                controller.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(location))));
            } catch (ActivityNotFoundException e) {
                // No maps app: the location stays shown.
            }
        });
    }

    /** Lets the block's page go: the block no longer holds the page's controller. */
    public static void kill(@Nullable UIBLocation block) {
        // A null block is accepted and does nothing.
        if (block != null) block.text.setOnClickListener(null);
    }
}
