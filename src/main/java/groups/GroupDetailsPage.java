package groups;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.GenericDetailsPage;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsContext;

/** A social group's details; with group id 0, the campus's groups to browse. */
public class GroupDetailsPage extends GenericDetailsPage<ResourcesListResource<SocialGroup>> {

    private final long groupId;

    public GroupDetailsPage(MainView mainView, long groupId) {
        super(mainView, R.string.groups, AnalyticsContext.GROUP_DETAILS);
        this.groupId = groupId;
    }

    @Override
    protected void loadResource(@NonNull GetRequestCallBack<ResourcesListResource<SocialGroup>> callback) {
        controller.getApiClient().getSocialGroups(groupId, callback);
    }

    @NonNull
    @Override
    protected List<String> getTexts(@NonNull ResourcesListResource<SocialGroup> groups) {
        List<String> texts = new ArrayList<>();
        if (groupId == 0) texts.add(controller.getMainActivity().getString(R.string.browse_groups));
        for (SocialGroup group : groups.resourcesList) texts.add(group.name);
        return texts;
    }
}
