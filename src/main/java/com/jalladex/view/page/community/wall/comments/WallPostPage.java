package com.jalladex.view.page.community.wall.comments;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.WallPost;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.NamedResourcePage;

import analytics.AnalyticsContext;

/** A channel post: the sub-level post when the ids name one, else the top-level post. */
public class WallPostPage extends NamedResourcePage<WallPost> {

    public WallPostPage(MainView mainView, WallPostIds ids) {
        super(mainView, R.string.wall_post, AnalyticsContext.WALL_POST,
                (api, callback) -> api.getWallPost(ids.subLevelPostId != -1 ? ids.subLevelPostId : ids.topLevelPostId, callback));
    }
}
