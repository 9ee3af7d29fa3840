package com.jalladex.view.page.community.wall.comments;

/** Which channel post a WallPostPage shows: a top-level post, or a reply (sub-level post) under one. */
public final class WallPostIds {

    /**
     * Package-private: WallPostPage reads them to pick the post to load.
     */
    final long topLevelPostId;
    final long subLevelPostId;

    private WallPostIds(long topLevelPostId, long subLevelPostId) {
        this.topLevelPostId = topLevelPostId;
        this.subLevelPostId = subLevelPostId;
    }

    public static WallPostIds ofTopLevelPost(long postId) {
        // -1 marks that there is no sub-level post, so the top-level post is loaded.
        return new WallPostIds(postId, -1);
    }

    public static WallPostIds ofSubLevelPost(long topLevelPostId, long subLevelPostId) {
        return new WallPostIds(topLevelPostId, subLevelPostId);
    }
}
