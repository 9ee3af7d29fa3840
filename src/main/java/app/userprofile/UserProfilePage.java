/*
 * Another user's profile page: it builds an OtherUserProfilePage that supplies its title, layout
 * and analytics context and binds its views. Each refresh shows the wait view, loads the user by
 * id, then populates the profile on the UI thread.
 */
package app.userprofile;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalladex.view.MainView;

import analytics.AnalyticsContext;

/** Another user's profile: loads the user and shows it with OtherUserProfilePage. */
public class UserProfilePage extends PageConfig {

    private final long userId;
    private final OtherUserProfilePage profile;

    public UserProfilePage(MainView mainView, long userId) {
        super(mainView);
        this.userId = userId;
        // Passing this lets the profile read the user that loadUser stores here.
        profile = new OtherUserProfilePage(controller, mainView, this);
    }

    @Override
    protected int getTitleStringResId() {
        return profile.getTitleResId();
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return profile.getAnalyticsCurrentContext();
    }

    @Override
    protected int getLayoutID() {
        return profile.getLayoutResId();
    }

    @Override
    protected void initComponents(View rootView) {
        profile.bindViews(rootView);
    }

    @Override
    protected void refreshUIImpl(@NonNull Runnable onComplete) {
        controller.getMainActivity().runOnUiThread(() -> setWaitViewVisible(true));
        // loadUser runs this on the request's thread, hence the hop to the UI thread; if the user
        // can't be loaded the page closes and onComplete never runs.
        loadUser(userId, () -> controller.getMainActivity().runOnUiThread(() -> {
            setWaitViewVisible(false);
            profile.populateFromUser();
            onComplete.run();
        }));
    }
}
