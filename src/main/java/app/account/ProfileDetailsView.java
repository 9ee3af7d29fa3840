package app.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.view.MainView;

import app.controller.MainController;
import app.pages.AdvisorsPage;

/**
 * The signed-in user's profile on the profile page: the header (cover photo, profile picture,
 * name and bio) drawn from the session's user.
 */
public class ProfileDetailsView {

    /** The views of a profile header. */
    public static class HeaderViews {
        final AbstractWebImageView coverPhoto;
        final AbstractWebImageView profilePicture;
        final TextView name;
        final TextView bio;

        public HeaderViews(View view) {
            coverPhoto = view.findViewById(R.id.profile_header_cover_photo);
            profilePicture = view.findViewById(R.id.profile_header_profile_picture);
            name = view.findViewById(R.id.profile_header_name);
            bio = view.findViewById(R.id.profile_header_bio);
        }
    }

    /** Where a user's pictures are. */
    public static final class UserImages {
        @Nullable
        public static String getCoverPhotoUrl(@Nullable User user) {
            return user == null ? null : user.cover_photo_url;
        }

        @Nullable
        public static String getProfilePictureUrl(@Nullable User user) {
            return user == null ? null : user.profile_picture_url;
        }
    }

    private final MainController controller;
    private HeaderViews header;

    public ProfileDetailsView(MainView mainView) {
        controller = mainView.getController();
        this.mainView = mainView;
    }

    public void initView(View rootView) {
        header = new HeaderViews(rootView);
        rootView.findViewById(R.id.profile_advisors_row).setOnClickListener(v -> mainView.openPage(new AdvisorsPage(mainView)));
        refreshView();
    }

    /** Draws the profile again from the session's user. */
    public void refreshView() {
        User user = controller.getSessionManager().getCurrentUser();
        header.coverPhoto.setBitmapUrl(UserImages.getCoverPhotoUrl(user));
        header.profilePicture.setBitmapUrl(UserImages.getProfilePictureUrl(user));
        header.name.setText(user == null ? "" : user.firstname + " " + user.lastname);
        header.bio.setText(user == null ? "" : user.looking_for);
    }

    private final MainView mainView;
}
