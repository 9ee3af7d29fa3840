package app.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.view.MainView;
import com.jalladex.view.page.attendance.MyActivitiesPage;
import com.jalladex.view.page.attendance.QrScanPage;

import app.controller.MainController;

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
    private final MainView mainView;
    private HeaderViews header;

    public ProfileDetailsView(MainView mainView) {
        this.mainView = mainView;
        controller = mainView.getController();
    }

    public void initView(View rootView) {
        header = new HeaderViews(rootView);
        refreshView();
        rootView.findViewById(R.id.profile_row_my_activities).setOnClickListener(v -> mainView.openPage(new MyActivitiesPage(mainView)));
        rootView.findViewById(R.id.profile_row_scan).setOnClickListener(v -> mainView.openPage(new QrScanPage(mainView)));
    }

    /** Draws the profile again from the session's user. */
    public void refreshView() {
        User user = controller.getSessionManager().getCurrentUser();
        header.coverPhoto.setBitmapUrl(UserImages.getCoverPhotoUrl(user));
        header.profilePicture.setBitmapUrl(UserImages.getProfilePictureUrl(user));
        header.name.setText(user == null ? "" : user.firstname + " " + user.lastname);
        header.bio.setText(user == null ? "" : user.looking_for);
    }
}
