package core;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.User;

import ui.PlaceholderImages;

/** The controller as the integration screens see it; MainController implements it. */
public interface Controller {

    /** The app user's stored sign-in. */
    interface Credentials {
        /**
         * Whether the stored sign-in can still be used.
         */
        boolean isValid();
    }

    /**
     * Gives the signed-in user, if any.
     */
    interface UserController {
        /**
         * Null when no user is known.
         */
        @Nullable
        User getUser();
    }

    Activity getActivity();

    SLMAPIWebServiceCaller getApiClient();

    Credentials getCredentials();

    UserController getUserController();

    /**
     * The runner of background tasks, one at a time.
     */
    TaskManager getTaskManager();

    /** The app shows one icon for every integration. */
    static PlaceholderImages.DrawableIcon resolveIntegrationIcon(IntegrationData data) {
        // The data is not read, so every integration gets the same drawable.
        return new PlaceholderImages.DrawableIcon(R.drawable.flat_icon_integration);
    }
}
