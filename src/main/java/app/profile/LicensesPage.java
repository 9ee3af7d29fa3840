/*
 * Lists the titles and texts of licenses read from a bundled raw JSON resource. When the view is
 * added, populateLicenses gets the entries from parseLicenses and adds a section title block and a
 * description block for each one. Any error while reading or parsing closes the page with a
 * not-found code. The load-more listener is removed because the whole list comes from the local
 * resource at once.
 */
package app.profile;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.adapters.BaseListAdapter;
import analytics.AnalyticsContext;
import app.data.ValuePair;
import app.util.AndroidUtils;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.GenericListPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBListSectionTitle;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicensesPage extends GenericListPage {

	public LicensesPage(MainView mainView) {
		super(mainView);
	}
	
	@Override
	protected int getTitleStringResId() {
		return R.string.licenses;
	}
	
	@Override
	@NonNull
	public AnalyticsContext getAnalyticsCurrentContext() {
		return AnalyticsContext.LICENSES;
	}
	
	@Override
	public void viewAdded() {
		super.viewAdded();
		// Throwable is caught, not only JSONException, so a missing key, a malformed entry or a
		// failed resource read all print the stack trace and close the page with HTTP_NOT_FOUND.
		try {
			populateLicenses();
		} catch (Throwable t) {
			t.printStackTrace();
			closeSubPageWithHttpErrorCode(HttpURLConnection.HTTP_NOT_FOUND);
		}
	}
	
	@Override
	protected void initComponents(View view) {
		super.initComponents(view);
		// A null listener turns off loading more, since nothing is fetched page by page.
		listAdapter.setLoadMoreListener(null);		
	}
	
	@Override
	@NonNull
	protected BaseListAdapter createListAdapter() {
		// The adapter is built for exactly the two block types added by populateLicenses.
		return new UIBlockListAdapter(controller.getMainActivity(), UIBListSectionTitle.Params.class, UIBDescription.Params.class);
	}
	
	private void populateLicenses() throws JSONException {
		// Each entry becomes a title block followed by its description block, in resource order.
		for (ValuePair<String, String> item : parseLicenses(controller.getMainActivity())) {
            listAdapter.addItem(new UIBListSectionTitle.Params(controller.getMainActivity()).setTitleText(item.getFirst()));
            listAdapter.addItem(new UIBDescription.Params(controller.getMainActivity()).setText(item.getSecond()));
			// Runs once per entry, after both of its blocks are added.
			listAdapter.notifyDataSetChanged();
		}
	}
	
    /**
     * The full list is built before any item reaches the adapter, so a parse failure leaves the
     * list empty.
     */
    private static List<ValuePair<String, String>> parseLicenses(@NonNull Context context) throws JSONException {
		final List<ValuePair<String, String>> result = new ArrayList<>();
		
		// The whole resource is read as one string and parsed as a top-level JSON array.
		JSONArray licensesArray = new JSONArray(AndroidUtils.readRawResource(context, R.raw.licenses_data));
		for (int i = 0; i < licensesArray.length(); i++) {
			JSONObject licenseObj = licensesArray.getJSONObject(i);
			// getString throws JSONException when "title" or "body" is missing, which ends the
			// whole parse.
			String title = licenseObj.getString("title");
			String description = licenseObj.getString("body");
			result.add(new ValuePair<>(title, description));
		}
		
		return result;
	}
}
