/*
 * A page listing a channel's members, fetched when its components are set up. Each member becomes
 * a row with a round profile image and a name. Tapping a row opens that member's profile through
 * UserProfileOpener by the member's user id. A failed fetch closes the page with the HTTP code.
 */
package members;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.ChannelMember;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.uiblock.UIBImageRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import analytics.AnalyticsContext;
import app.account.ProfileDetailsView;
import ui.PlaceholderImages;
import userprofile.UserProfileOpener;

/** The members of a channel, each row opening the member's profile. */
public class ChannelMembersOpener extends Page {

    private final long channelId;

    public ChannelMembersOpener(MainView mainView, long channelId) {
        super(mainView);
        this.channelId = channelId;
    }

    /** Opens the member's profile. */
    public static void openMember(MainView mainView, ChannelMember member) {
        // Only member_info.id is passed on, so member_info must be set on any member given here.
        UserProfileOpener.openUserProfile(mainView, member.member_info.id);
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.CHANNEL_MEMBERS;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.members;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_named_resource;
    }

    @Override
    protected void initComponents(View rootView) {
        UIBlocksContainer blocks = rootView.findViewById(R.id.named_resource_blocks);
        // A single request, with 0 and Integer.MAX_VALUE as its bounds, fetches the list, and all
        // rows are built from that one response.
        controller.getApiClient().getChannelMembers(channelId, 0, Integer.MAX_VALUE, new GetRequestCallBack<ResourcesListResource<ChannelMember>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<ChannelMember> members, int httpCode, String response) {
                if (members == null) {
                    // A null list stands for a failed request, so the page closes with the HTTP
                    // code instead of staying empty.
                    closeSubPageWithHttpErrorCode(httpCode);
                    return;
                }
                // The callback may arrive off the UI thread, so blocks are added on the UI thread.
                controller.getMainActivity().runOnUiThread(() -> {
                    for (ChannelMember member : members.resourcesList) {
                        // Each image is the placeholder user image built from the member's
                        // profile, drawn circular.
                        blocks.addUIBlockItem(controller.getMainActivity(), new UIBImageRowItem.Params(controller.getMainActivity())
                                .setImage(new PlaceholderImages.UserImage(ProfileDetailsView.Helper.getProfile(member.member_info)))
                                .setHasCircularImage(true)
                                .setTitle(member.member_info.name)
                                .setOnClickListener(v -> openMember(mainView, member)));
                    }
                });
            }
        });
    }
}
