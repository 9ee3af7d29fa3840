package groups;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import app.controller.MainController;
import common.ResultCallback;

/** Keeps the model's social groups of the signed-in user in step with the server. */
public class SocialGroupsController {

    private final MainController controller;

    public SocialGroupsController(MainController controller) {
        this.controller = controller;
    }

    /** Loads the user's groups into the model, then calls back on the UI thread, whether or not that worked. */
    public void refreshSocialGroups(@Nullable ResultCallback<Void> callback) {
        // The model is changed only on the UI thread, inside the runnable below.
        controller.getApiClient().getUserSocialGroups(new GetRequestCallBack<ResourcesListResource<SocialGroup>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<SocialGroup> groups) {
                controller.getMainActivity().runOnUiThread(() -> {
                    // On failure the model keeps the groups it had.
                    if (groups != null) controller.getModel().setUserSocialGroups(groups.resourcesList);
                    // Runs after the model update, so the callback sees the new groups. It runs on
                    // failure too.
                    ResultCallback.result(callback, null);
                });
            }
        });
    }
}
