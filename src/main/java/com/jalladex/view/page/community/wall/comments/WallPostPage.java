/*
 * Shows a channel post on the shared named-resource page and adds a row with the post's channel
 * name, which opens that channel's page.
 */
package com.jalladex.view.page.community.wall.comments;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.NamedResource;
import com.jalladex.studentlifemobileapi.resource.WallPost;
import com.jalladex.view.MainView;
import com.jalladex.view.page.community.channel.ChannelPage;
import com.jalladex.view.page.generic.NamedResourcePage;
import com.jalladex.view.uicomponents.uiblock.UIBImageRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import analytics.AnalyticsContext;

/** A channel post: the sub-level post when the ids name one, else the top-level post; its channel's name opens the channel. */
public class WallPostPage extends NamedResourcePage<WallPost> {

    public WallPostPage(MainView mainView, WallPostIds ids) {
        // Example: ofSubLevelPost(10, 42) loads post 42, while ofTopLevelPost(10) stores -1 as the
        // sub-level id and loads post 10.
        super(mainView, R.string.wall_post, AnalyticsContext.WALL_POST,
                (api, callback) -> api.getWallPost(ids.subLevelPostId != -1 ? ids.subLevelPostId : ids.topLevelPostId, callback));
    }

    @Override
    protected void show(@NonNull NamedResource resource) {
        super.show(resource);
        // The cast holds because the request loads a WallPost. super.show has already added the
        // name and description, so the channel row comes last.
        WallPost post = (WallPost) resource;
        blocks.addUIBlockItem(controller.getMainActivity(), new UIBImageRowItem.Params(controller.getMainActivity())
                .setTitle(post.channel_name)
                .setOnClickListener(v -> openPage(new ChannelPage(mainView, post.channel_id))));
    }
}
