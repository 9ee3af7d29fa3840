package com.jalladex.view.page.generic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBListSectionTitle;

import java.util.function.BiConsumer;
import java.util.function.Function;

import analytics.AnalyticsContext;
import app.adapters.BaseListAdapter;

/** A page showing one resource loaded from the API: its title and its description. */
public class ResourceDetailsPage<T> extends GenericListPage {

    private final int titleResId;
    private final AnalyticsContext analyticsContext;
    private final BiConsumer<SLMAPIWebServiceCaller, GetRequestCallBack<T>> request;
    private final Function<T, String> title;
    private final Function<T, String> description;

    public ResourceDetailsPage(MainView mainView, int titleResId, AnalyticsContext analyticsContext, BiConsumer<SLMAPIWebServiceCaller, GetRequestCallBack<T>> request,
            Function<T, String> title, Function<T, String> description) {
        super(mainView);
        this.titleResId = titleResId;
        this.analyticsContext = analyticsContext;
        this.request = request;
        this.title = title;
        this.description = description;
    }

    @Override
    protected int getTitleStringResId() {
        return titleResId;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return analyticsContext;
    }

    @NonNull
    @Override
    protected BaseListAdapter createListAdapter() {
        return new UIBlockListAdapter(controller.getActivity(), UIBListSectionTitle.Params.class, UIBDescription.Params.class);
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        request.accept(controller.getApi(), new GetRequestCallBack<T>() {
            @Override
            protected void requestResult(@Nullable T resource, int code, String text) {
                if (resource == null) {
                    closeSubPageWithHttpErrorCode(code);
                    return;
                }
                controller.getActivity().runOnUiThread(() -> {
                    listAdapter.addItem(new UIBListSectionTitle.Params(controller.getActivity()).setTitleText(title.apply(resource)));
                    listAdapter.addItem(new UIBDescription.Params(controller.getActivity()).setText(description.apply(resource)));
                    listAdapter.notifyDataSetChanged();
                });
            }
        });
    }
}
