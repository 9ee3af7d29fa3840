/*
 * Builds the settings list: two fixed rows open the licenses page and the account-closing page,
 * and a third row for the school's integration is added only after the integration session reloads
 * and reports data. Each row holds a supplier, so its page is built fresh on every tap rather than
 * when the list is made.
 */
package settings;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.page.generic.GenericListPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;

import analytics.AnalyticsContext;
import app.adapters.BaseListAdapter;
import app.profile.DeleteAccountPage;
import app.profile.LicensesPage;
import integration.IntegrationConfigPage;
import sync.IntegrationSession;

import java.util.function.Supplier;

/** The app's settings: one row a settings page. */
public class SettingsPage extends GenericListPage {

    public SettingsPage(MainView mainView) {
        super(mainView);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.settings;
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.SETTINGS;
    }

    @Override
    @NonNull
    protected BaseListAdapter createListAdapter() {
        return new UIBlockListAdapter(controller.getMainActivity(), UIBDescription.Params.class);
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        addRow(R.string.licenses, () -> new LicensesPage(mainView));
        addRow(R.string.close_account, () -> new DeleteAccountPage(mainView));
        IntegrationSession integration = controller.getIntegrationManager();
        // The callback runs on the UI thread once the integration data has loaded; when there is
        // none, no integration row is added and the list keeps its two rows.
        integration.refresh(() -> {
            IntegrationData data = integration.getIntegrationData();
            if (data == null) return;
            addRow(R.string.integration, () -> new IntegrationConfigPage(mainView, integration, data));
            // This row arrives after the list was first drawn, so the adapter must be told to
            // redraw or the row would stay hidden.
            listAdapter.notifyDataSetChanged();
        });
    }

    private void addRow(int titleRes, Supplier<Page> page) {
        Context context = controller.getMainActivity();
        listAdapter.addItem(new UIBDescription.Params(context).setText(context.getString(titleRes))
                .setOnClickListener(v -> openPage(page.get())));
    }
}
