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

/** A social group's details (its name); with group id 0, the campus's groups to browse. */
public class GroupDetailsPage extends GenericListPage {

    private final long groupId;

    public GroupDetailsPage(MainView mainView, long groupId) {
        super(mainView);
        this.groupId = groupId;
    }

    @Override
    protected int getTitleStringResId() {
        return groupId == 0 ? R.string.browse_groups : R.string.groups;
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
        controller.getApiClient().getSocialGroups(groupId, new GetRequestCallBack<ResourcesListResource<SocialGroup>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<SocialGroup> groups, int resultCode, String resultStr) {
                if (groups == null) {
                    closeSubPageWithHttpErrorCode(resultCode);
                    return;
                }
                controller.getMainActivity().runOnUiThread(() -> {
                    for (SocialGroup group : groups.resourcesList) listAdapter.addItem(new UIBDescription.Params(controller.getMainActivity()).setText(group.name));
                    listAdapter.notifyDataSetChanged();
                });
            }
        });
    }
}
