/*
 * Loads a channel, then its members preview, then its pending membership request, and shows them
 * in one details block. The third request runs only when the details block says it needs it. The
 * requests are chained through nested callbacks, so each starts only after the one before has
 * answered, and the last step moves to the UI thread. A missing channel closes the page with the
 * HTTP code, while a missing member list or request is passed on as null. The block's loading
 * callback either shows the wait view or loads the whole page again.
 */
package com.jalladex.view.page.community.channel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.studentlifemobileapi.resource.ChannelMember;
import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.uiblock.UIBCommunityChannelDetails;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import java.util.List;

import analytics.AnalyticsContext;

/**
 * A community channel: loads it with its members preview (and the invitation, when the details
 * block needs it) and shows its details; the channel is loaded again after each membership request.
 */
public class ChannelPage extends Page {

    private final long channelId;
    /**
     * Set in initComponents; show empties it and fills it again on every load.
     */
    private UIBlocksContainer blocks;

    public ChannelPage(MainView mainView, long channelId) {
        super(mainView);
        this.channelId = channelId;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.CHANNEL;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.channel;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_channel;
    }

    @Override
    protected void initComponents(View rootView) {
        blocks = rootView.findViewById(R.id.channel_blocks);
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        // The channel is loaded again each time the page is added.
        refreshUI();
    }

    @Override
    protected void refreshUIImpl(@NonNull Runnable onComplete) {
        // The wait view stays until show hides it on the UI thread; when the channel is missing,
        // the page closes instead.
        setWaitViewVisible(true);
        SLMAPIWebServiceCaller api = controller.getApiClient();
        api.getChannel(channelId, new GetRequestCallBack<Channel>() {
            @Override
            protected void requestResult(@Nullable Channel channel, int httpCode, String response) {
                if (channel == null) {
                    closeSubPageWithHttpErrorCode(httpCode);
                    return;
                }
                // Asks for members from offset 0, at most as many as the details block previews.
                api.getChannelMembers(channelId, 0, UIBCommunityChannelDetails.MAX_MEMBERS_PREVIEW_COUNT, new GetRequestCallBack<ResourcesListResource<ChannelMember>>() {
                    @Override
                    protected void requestResult(@Nullable ResourcesListResource<ChannelMember> members) {
                        // A failed members request does not stop the page; the details block is
                        // given null members.
                        List<ChannelMember> list = members == null ? null : members.resourcesList;
                        // When there is no pending membership request to show, the third request
                        // is skipped.
                        if (!UIBCommunityChannelDetails.requiresPendingMembershipObject(channel)) {
                            show(channel, list, null, onComplete);
                            return;
                        }
                        // Fetches the pending request whose id is held in the channel's membership
                        // data; its result is shown with the channel, null or not.
                        api.getMembershipRequest(channel.membership_data.pending_membership_request_id, new GetRequestCallBack<ChannelMembershipRequest>() {
                            @Override
                            protected void requestResult(@Nullable ChannelMembershipRequest request) {
                                show(channel, list, request, onComplete);
                            }
                        });
                    }
                });
            }
        });
    }

    private void show(Channel channel, @Nullable List<ChannelMember> members, @Nullable ChannelMembershipRequest request, Runnable onComplete) {
        // The callbacks may answer off the UI thread, so all view work is posted to it.
        controller.getMainActivity().runOnUiThread(() -> {
            setWaitViewVisible(false);
            // Removes the block of an earlier load, so a reload does not add a second details
            // block.
            blocks.removeAllViews();
            UIBCommunityChannelDetails details = blocks.addUIBlockItem(controller.getMainActivity(), UIBCommunityChannelDetails.class);
            details.setParams(new UIBCommunityChannelDetails.Params(controller.getMainActivity())
                    .setChannel(channel)
                    .setChannelMembers(members)
                    .setChannelMembershipRequest(request)
                    .setDisplayBottomActionButtons(true)
                    .setLoadingCallback(loading -> {
                        // Boolean.TRUE.equals treats a null value like false, so null also ends
                        // loading and starts a reload.
                        if (Boolean.TRUE.equals(loading)) {
                            setWaitViewVisible(true);
                        } else {
                            // When the block's loading ends, the whole channel is fetched again
                            // and the block is rebuilt.
                            controller.getMainActivity().runOnUiThread(this::refreshUI);
                        }
                    }));
            // onComplete runs only after the new block is in place.
            onComplete.run();
        });
    }
}
