package userprofile;

/** Opens a user's profile. */
public final class UserProfileOpener {

    private UserProfileOpener() {
    }
}
