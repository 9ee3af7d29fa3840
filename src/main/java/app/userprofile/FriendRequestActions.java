package app.userprofile;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;

import app.controller.MainController;
import common.ResultCallback;

/** Answers the friend requests that other users sent to the signed-in user. */
final class FriendRequestActions {

    private FriendRequestActions() {
    }

    /** Accepts or declines the user's request; the callback gets whether that worked. */
    static void respond(MainController controller, long userId, boolean accept, ResultCallback<Boolean> callback) {
        controller.getApi().respondToFriendRequest(userId, accept, new PutRequestCallBack<FriendRequest>() {
            @Override
            protected void requestResult(@Nullable FriendRequest request) {
                // Only a non-null answer counts as success. A null answer reports false, for an
                // accept and for a decline.
                callback.result(request != null);
            }
        });
    }
}
