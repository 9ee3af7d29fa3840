/*
 * Shows the signed-in user's main balance, secondary balance and account-hold status, or an
 * empty-state view when no finance data comes back. initComponents looks up the views once, and
 * viewAdded calls refreshUI. refreshUIImpl requests the finance resource asynchronously and hands
 * the result to showFinance on the main activity's UI thread. The onComplete runnable runs after
 * showFinance, so completion is reported only once the views have been updated.
 */
package app.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.REListSectionHeader;
import com.jalladex.studentlifemobileapi.resource.UserFinance;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.net.HttpURLConnection;

import analytics.AnalyticsContext;
import ui.UIUtils;
import viewutils.ViewCreator;

/*
 * The "My finances" page provides to the user his/her financial information.
 */
public class MyFinancesPage extends Page {
    
    /**
     * Content container whose children are all removed and replaced by a single empty-state view
     * when no finance data is available.
     */
    private LinearLayout mainContainer;
    private TextView balanceTextView;
    private REListSectionHeader secondaryBalanceTitle;
    private TextView secondaryBalanceTextView;
    private TextView holdTextView;

    public MyFinancesPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.my_finances;
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.MY_FINANCES;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_my_finances;
    }

    @Override
    protected void initComponents(View rootView) {
        // showFinance writes into these fields, so they must be assigned here before any request
        // result is delivered.
        mainContainer = findViewById(R.id.subpage_my_finances_account_main_container);
        balanceTextView = findViewById(R.id.subpage_my_finances_account_balance_textview);
        secondaryBalanceTitle = findViewById(R.id.subpage_my_finances_secondary_balance_title);
        secondaryBalanceTextView = findViewById(R.id.subpage_my_finances_secondary_balance_textview);
        holdTextView = findViewById(R.id.subpage_my_finances_account_hold_textview);
    }
    
    @Override
    public void viewAdded() {
        super.viewAdded();
        // Because this runs on each viewAdded, the finance data is fetched again every time the
        // page's view is added, not just once.
        refreshUI();
    }

    @Override
    protected void refreshUIImpl(@NonNull final Runnable onComplete) {
        controller.getApiClient().getUserFinance(new GetRequestCallBack<UserFinance>() {
            @Override
            protected void requestResult(@Nullable final UserFinance finance, int statusCode, String errorMessage) {
                // A null result with status 404 counts as no finance data, and the page stays open
                // to show the empty state. Any other null result closes the subpage. Execution
                // continues in both cases, so showFinance and onComplete still run.
                if (finance == null && statusCode != HttpURLConnection.HTTP_NOT_FOUND) {
                    closeSubPage();
                }
                // runOnUiThread makes the view updates and the onComplete call happen on the main
                // thread, whichever thread delivers the callback.
                controller.getMainActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        showFinance(finance);
                        onComplete.run();
                    }
                });
            }
        });
    }
    
    private void showFinance(@Nullable UserFinance finance) {
        if (finance == null) {
            mainContainer.removeAllViews();
            View emptyStateView = ViewCreator.createEmptyStateView(controller.getMainActivity(), R.drawable.ic_finance_empty, controller.getMainActivity().getString(R.string.financial_information_not_available), null, null);
            UIUtils.prepareView(emptyStateView, null);
            mainContainer.addView(emptyStateView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // Currency and amount are joined by one space, so currency USD with balance 12.5 shows
            // as "USD 12.5"; the secondary balance below uses the same format.
            balanceTextView.setText(finance.balance_currency + " " + finance.balance);
            secondaryBalanceTitle.setText(finance.secondary_balance_name);
            secondaryBalanceTextView.setText(finance.secondary_balance_currency + " " + finance.secondary_balance);
            // A true hold flag selects account_hold_effective; any other value selects
            // no_account_hold.
            int holdStringId = finance.hold == true ? R.string.account_hold_effective : R.string.no_account_hold;
            holdTextView.setText(holdStringId);
        }
        // Runs after both branches, so the wait indicator is hidden whether data or the empty
        // state is shown.
        setWaitViewVisible(false);
    }
    
}
