package userprofile;

import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.view.MainView;

import app.userprofile.UserProfilePage;
import ui.PlaceholderImages;

/** Opens a user's profile. */
public final class UserProfileOpener {

    private UserProfileOpener() {
    }

    public static void openUserProfile(MainView mainView, long userId) {
        mainView.openPage(new UserProfilePage(mainView, userId));
    }

    /** Opens the user's profile, from any thread. */
    public static void openProfile(MainView mainView, long userId) {
        mainView.post(() -> openUserProfile(mainView, userId));
    }

    /** The channel's image. */
    public static PlaceholderImages.UrlImage getImage(Channel channel) {
        return new PlaceholderImages.UrlImage(channel.img_url);
    }
}
