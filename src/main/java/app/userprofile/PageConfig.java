package app.userprofile;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

/** A page about another user: it holds that user as last loaded. */
public abstract class PageConfig extends Page {

    /**
     * volatile: loadUser writes it on the request's thread, and the UI thread reads it.
     */
    @Nullable
    public volatile User user;

    public PageConfig(MainView mainView) {
        super(mainView);
    }

    /** The id of the chat the page shows, or null. */
    @Nullable
    public Long getChatId() {
        return null;
    }

    /** Once shown, the page loads its content. */
    @Override
    public void viewAdded() {
        super.viewAdded();
        // The content is reloaded each time the view is added.
        refreshUI();
    }

    /** Loads the user into `user`, then runs `then` (on the request's thread); closes the page when the user cannot be had. */
    protected void loadUser(long userId, Runnable then) {
        controller.getApiClient().getUser(userId, new GetRequestCallBack<User>() {
            @Override
            protected void requestResult(@Nullable User loaded, int resultCode, String resultStr) {
                if (loaded == null) {
                    // On a null user the page closes and then is not run, so then only ever sees a
                    // loaded user.
                    closeSubPageWithHttpErrorCode(resultCode);
                    return;
                }
                user = loaded;
                then.run();
            }
        });
    }
}
