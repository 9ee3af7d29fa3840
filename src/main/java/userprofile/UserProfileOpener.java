package userprofile;

import android.util.Log;

import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.view.MainView;

import app.chat.ui.UserChatPage;

import app.userprofile.UserProfilePage;
import ui.PlaceholderImages;

/** Opens a user's profile. */
public final class UserProfileOpener {

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private UserProfileOpener() {
    }

    public static void openUserProfile(MainView mainView, long userId) {
        mainView.openPage(new UserProfilePage(mainView, userId));
    }

    /** Opens the user's profile, from any thread. */
    public static void openProfile(MainView mainView, long userId) {
        mainView.showPage(new UserProfilePage(mainView, userId));
    }

    /** The channel's image. */
    public static PlaceholderImages.UrlImage getImage(Channel channel) {
        // The channel must be non-null; its img_url goes to the image unchanged.
        return new PlaceholderImages.UrlImage(channel.img_url);
    }

    /** Opens the chat with the user; source tells where from (1: their profile), for the log. */
    public static void open(MainView mainView, Long userId, int source) {
        // Only the source number is logged, under the "Analytics" tag; the user id is never
        // logged.
        Log.i("Analytics", "chat opened from " + source);
        mainView.openPage(new UserChatPage(mainView, userId));
    }
}
