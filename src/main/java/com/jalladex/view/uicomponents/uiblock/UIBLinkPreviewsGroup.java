/*
 * Builds a vertical list of tappable text rows, one per link in the params' list. Each row shows
 * the link's title, or its URL when the title is null. A tap first logs the URL through the
 * analytics params, then asks the system to open the URL.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalladex.studentlifemobileapi.resource.subresource.LinkMetadata;

import java.util.List;

import analyticsparams.AnalyticsActionParams;

/** Links, each shown by its title, opened in the browser when tapped. */
public class UIBLinkPreviewsGroup extends UIBParamsBlock<UIBLinkPreviewsGroup.Params> {

    public static class Params extends AbstractUIBParams<Params> {
        private List<LinkMetadata> links;
        private AnalyticsActionParams analyticsParams;

        public Params(Context context) {
            super(context);
        }

        public Params setLinksMetadataList(List<LinkMetadata> links) {
            this.links = links;
            return this;
        }

        public Params setLinkClickAnalyticsActionParams(AnalyticsActionParams analyticsParams) {
            this.analyticsParams = analyticsParams;
            return this;
        }

        @Override
        protected View createBlock() {
            LinearLayout block = new LinearLayout(context);
            block.setOrientation(LinearLayout.VERTICAL);
            // With no list set, the block stays an empty column.
            if (links == null) return block;
            for (LinkMetadata link : links) {
                TextView row = new TextView(context);
                row.setText(link.title != null ? link.title : link.url);
                row.setPadding(32, 16, 32, 16);
                // The lambda captures this iteration's link, so each row opens its own URL.
                row.setOnClickListener(v -> {
                    analyticsParams.logLinkClick(link.url);
                    try {
                        // The new-task flag lets the URL be opened from a context that is not an
                        // activity. When nothing can handle the URL, the exception is caught and
                        // nothing opens.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException e) {
                        // No browser: the link stays shown.
                    }
                });
                block.addView(row);
            }
            return block;
        }
    }

    public UIBLinkPreviewsGroup(Context context) {
        super(context);
    }
}
