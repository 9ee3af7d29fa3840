/*
 * Shows one image, loaded from its URL, over the whole page, with a fixed title and analytics
 * context. The URL is kept from construction and given to the image view only when the components
 * are set up.
 */
package com.jalladex.view.page.generic;

import android.view.View;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebImageView;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import analytics.AnalyticsContext;

/** An image (at its URL) over the whole page. */
public class FullscreenImagePage extends Page {

    private final String url;

    public FullscreenImagePage(MainView mainView, String url) {
        super(mainView);
        this.url = url;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.FULLSCREEN_IMAGE;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.image;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_fullscreen_image;
    }

    /**
     * The layout's image view fetches and shows the bitmap from the URL itself; the page keeps no
     * reference to the view.
     */
    @Override
    protected void initComponents(View rootView) {
        ((WebImageView) rootView.findViewById(R.id.page_fullscreen_image)).setBitmapUrl(url);
    }
}
