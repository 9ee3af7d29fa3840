/*
 * Shows a wall thread's name and description. When a comment id was given, a second request adds
 * the comment's name and description under them.
 */
package com.jalladex.view.page.community.wall.comments;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.NamedResource;
import com.jalladex.studentlifemobileapi.resource.SocialGroupComment;
import com.jalladex.studentlifemobileapi.resource.SocialGroupThread;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.NamedResourcePage;

import analytics.AnalyticsContext;

/** A thread of a group's wall, and under it the comment it was opened at, if any. */
public class ThreadCommentsPage extends NamedResourcePage<SocialGroupThread> {

    private final long commentId;

    public ThreadCommentsPage(MainView mainView, long threadId) {
        // -1 means no comment, so only the thread is shown.
        this(mainView, threadId, -1);
    }

    public ThreadCommentsPage(MainView mainView, long threadId, long commentId) {
        super(mainView, R.string.wall_post, AnalyticsContext.THREAD_COMMENTS,
                (api, callback) -> api.getSocialGroupThread(threadId, callback));
        this.commentId = commentId;
    }

    @Override
    protected void show(@NonNull NamedResource thread) {
        super.show(thread);
        // The comment is fetched only after the thread's blocks are added, so it always appears
        // below them.
        if (commentId == -1) return;
        controller.getApiClient().getSocialGroupComment(commentId, new GetRequestCallBack<SocialGroupComment>() {
            @Override
            protected void requestResult(SocialGroupComment comment) {
                // ThreadCommentsPage.super.show calls the base show, not this override, so showing
                // the comment does not start another comment request; a null comment is left out.
                if (comment != null) controller.getMainActivity().runOnUiThread(() -> ThreadCommentsPage.super.show(comment));
            }
        });
    }
}
