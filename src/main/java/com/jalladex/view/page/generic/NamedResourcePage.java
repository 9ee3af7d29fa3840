/*
 * Lets a page show one resource by giving only a title, an analytics context and a request.
 * initComponents fetches the resource with the API client as soon as the blocks container is
 * found. show then adds a section title with the name and a description block. A null result
 * closes the page with the HTTP code; a resource that comes back is shown on the UI thread.
 * Subclasses extend show to add blocks after the name and description.
 */
package com.jalladex.view.page.generic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.NamedResource;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBListSectionTitle;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import java.util.function.BiConsumer;

import analytics.AnalyticsContext;

/**
 * A page that loads one resource from the API and shows its name and description; it closes,
 * telling the HTTP code, when the resource cannot be had.
 */
public abstract class NamedResourcePage<T extends NamedResource> extends Page {

    private final int titleRes;
    private final AnalyticsContext analyticsContext;
    /**
     * Called from initComponents with the API client and the page's callback; it alone decides
     * which resource is loaded.
     */
    private final BiConsumer<SLMAPIWebServiceCaller, GetRequestCallBack<T>> request;
    /**
     * Protected so that subclasses can add their own blocks after the base ones.
     */
    protected UIBlocksContainer blocks;

    /** The request asks the API client for the resource the page shows. */
    protected NamedResourcePage(MainView mainView, int titleRes, AnalyticsContext analyticsContext,
                                BiConsumer<SLMAPIWebServiceCaller, GetRequestCallBack<T>> request) {
        super(mainView);
        this.titleRes = titleRes;
        this.analyticsContext = analyticsContext;
        this.request = request;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return analyticsContext;
    }

    @Override
    protected int getTitleStringResId() {
        return titleRes;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_named_resource;
    }

    @Override
    protected void initComponents(View rootView) {
        blocks = rootView.findViewById(R.id.named_resource_blocks);
        // The blocks container is looked up first because show adds to it once the resource
        // arrives.
        request.accept(controller.getApiClient(), new GetRequestCallBack<T>() {
            @Override
            protected void requestResult(@Nullable T resource, int httpCode, String response) {
                if (resource == null) {
                    closeSubPageWithHttpErrorCode(httpCode);
                } else {
                    // The callback may come off the UI thread, so show is posted to it.
                    controller.getMainActivity().runOnUiThread(() -> show(resource));
                }
            }
        });
    }

    /** Shows the resource (on the UI thread). */
    protected void show(@NonNull NamedResource resource) {
        // show takes any NamedResource, not only T, so subclasses can also show a related
        // resource, such as a comment, through it.
        blocks.addUIBlockItem(controller.getMainActivity(), UIBListSectionTitle.class).setText(resource.name);
        blocks.addUIBlockItem(controller.getMainActivity(), UIBDescription.class).setText(resource.description);
    }
}
