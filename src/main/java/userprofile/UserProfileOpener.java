package userprofile;

import com.jalladex.view.MainView;

/** Opens a user's profile. */
public final class UserProfileOpener {

    private UserProfileOpener() {
    }

    /** Opens the user's profile (plainest form until the user-profile page is joined: nothing opens). */
    public static void openUserProfile(MainView mainView, long userId) {
    }

    /** Opens the user's profile, from any thread. */
    public static void openProfile(MainView mainView, long userId) {
        mainView.post(() -> openUserProfile(mainView, userId));
    }
}
