/*
 * A two-row list page: a section title with the integration's short name, then a row with the
 * user's username. Both rows are added while the adapter is being created, so the page fetches
 * nothing and shows only what its caller passed in.
 */
package integration;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.GenericListPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBListSectionTitle;

import analytics.AnalyticsContext;
import app.adapters.BaseListAdapter;
import sync.IntegrationSession;

/** The user's account on the school's integration. */
public class IntegrationAccountPage extends GenericListPage {

    private final IntegrationData data;
    private final AcademicAccount account;

    public IntegrationAccountPage(MainView mainView, IntegrationSession session, IntegrationData data, AcademicAccount account) {
        super(mainView);
        this.data = data;
        this.account = account;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.account;
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.INTEGRATION_ACCOUNT;
    }

    @Override
    @NonNull
    protected BaseListAdapter createListAdapter() {
        Context context = controller.getMainActivity();
        // The adapter is told both row kinds it will hold, title and description, before any row
        // is added.
        BaseListAdapter adapter = new UIBlockListAdapter(context, UIBListSectionTitle.Params.class, UIBDescription.Params.class);
        // The short name comes from the integration data, not from the account.
        adapter.addItem(new UIBListSectionTitle.Params(context).setTitleText(data.integration_short_name));
        // Rows appear in the order they are added, so the username sits under the title.
        adapter.addItem(new UIBDescription.Params(context).setText(account.username));
        return adapter;
    }
}
