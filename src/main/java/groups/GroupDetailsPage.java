/*
 * A list page that fetches the campus's social groups when its view is added and shows one row per
 * group name. When the request gives no list, the page closes with the result code instead.
 */
package groups;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.GenericListPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;

import analytics.AnalyticsContext;
import app.adapters.BaseListAdapter;

/** The campus's social groups to browse (the app opens it with group id 0, and the id is not used). */
public class GroupDetailsPage extends GenericListPage {

    public GroupDetailsPage(MainView mainView, long groupId) {
        super(mainView);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.browse_groups;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.GROUP_DETAILS;
    }

    @NonNull
    @Override
    protected BaseListAdapter createListAdapter() {
        return new UIBlockListAdapter(controller.getMainActivity(), UIBDescription.Params.class);
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        controller.getApiClient().getSocialGroups(new GetRequestCallBack<ResourcesListResource<SocialGroup>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<SocialGroup> groups, int resultCode, String resultStr) {
                if (groups == null) {
                    // A null list means the request failed, so the sub-page closes with the result
                    // code rather than staying empty.
                    closeSubPageWithHttpErrorCode(resultCode);
                    return;
                }
                // The callback may run off the UI thread, so rows are added and the adapter is
                // notified on the UI thread.
                controller.getMainActivity().runOnUiThread(() -> {
                    for (SocialGroup group : groups.resourcesList) listAdapter.addItem(new UIBDescription.Params(controller.getMainActivity()).setText(group.name));
                    // Rows are appended to whatever the adapter already holds. A single notify
                    // after the loop redraws the list once for the whole batch.
                    listAdapter.notifyDataSetChanged();
                });
            }
        });
    }
}
