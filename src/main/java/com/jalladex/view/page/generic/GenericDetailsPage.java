package com.jalladex.view.page.generic;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBListSectionTitle;

import java.util.List;

import analytics.AnalyticsContext;
import app.adapters.BaseListAdapter;

/**
 * A page that loads one resource from the API and shows its main fields: the first text as a
 * title, the others under it. A failed load closes the page with its HTTP code.
 */
public abstract class GenericDetailsPage<T> extends GenericListPage {

    private final int titleRes;
    private final AnalyticsContext analyticsContext;

    public GenericDetailsPage(MainView mainView, int titleRes, AnalyticsContext analyticsContext) {
        super(mainView);
        this.titleRes = titleRes;
        this.analyticsContext = analyticsContext;
    }

    @Override
    protected int getTitleStringResId() {
        return titleRes;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return analyticsContext;
    }

    protected abstract void loadResource(@NonNull GetRequestCallBack<T> callback);

    /** The texts to show: the title first; empty ones are left out. */
    @NonNull
    protected abstract List<String> getTexts(@NonNull T resource);

    @Override
    @NonNull
    protected BaseListAdapter createListAdapter() {
        return new UIBlockListAdapter(controller.getMainActivity(), UIBListSectionTitle.Params.class, UIBDescription.Params.class);
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        setWaitViewVisible(true);
        loadResource(new GetRequestCallBack<T>() {
            @Override
            protected void requestResult(@Nullable T resource, int resultCode, String resultStr) {
                controller.getMainActivity().runOnUiThread(() -> {
                    setWaitViewVisible(false);
                    if (resource == null) {
                        closeSubPageWithHttpErrorCode(resultCode);
                    } else {
                        show(getTexts(resource));
                    }
                });
            }
        });
    }

    private void show(List<String> texts) {
        Context context = controller.getMainActivity();
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i) == null || texts.get(i).isEmpty()) continue;
            listAdapter.addItem(i == 0 ? new UIBListSectionTitle.Params(context).setTitleText(texts.get(i)) : new UIBDescription.Params(context).setText(texts.get(i)));
        }
        listAdapter.notifyDataSetChanged();
    }
}
