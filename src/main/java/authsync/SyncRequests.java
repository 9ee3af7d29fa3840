package authsync;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;

import common.ResultCallback;
import core.Controller;
import sync.IntegrationSession;
import sync.SyncResult;

/**
 * Asks the API to start a sync of the user's integration data. The sign-in to the integration's
 * own server is not rebuilt: the server knows the user's integration login.
 */
public final class SyncRequests {

    private SyncRequests() {
    }

    /** Calls back on the UI thread with the started sync's state, or null when it could not start. */
    public static void request(Controller controller, IntegrationSession session, IntegrationData data, ResultCallback<SyncResult> callback) {
        // The result, null included, is posted to the UI thread before the callback runs.
        post(controller.getApiClient(), result -> controller.getActivity().runOnUiThread(() -> callback.result(result)));
    }

    /** Calls back on the request's thread. */
    static void post(SLMAPIWebServiceCaller api, ResultCallback<SyncResult> callback) {
        // Every sync start goes through this call. A null result is passed on unchanged.
        api.postIntegrationSync(new PostRequestCallBack<SyncResult>() {
            @Override
            protected void requestResult(@Nullable SyncResult result) {
                callback.result(result);
            }
        });
    }
}
