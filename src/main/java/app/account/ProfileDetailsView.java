package app.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.page.attendance.MyActivitiesPage;
import com.jalladex.view.page.attendance.QrScanPage;

import app.controller.MainController;
import app.pages.AdvisorsPage;
import app.profile.EditProfilePage;

import java.util.function.Supplier;

/**
 * The signed-in user's profile on the profile page: the header (cover photo, profile picture,
 * name and bio) drawn from the session's user, and the rows that open the user's pages.
 */
public class ProfileDetailsView {

    /** The views of a profile header. */
    public static class HeaderViews {
        /**
         * All four views must be inside the given view. findViewById returns null otherwise, and
         * populate then throws.
         */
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
            // Null without a user, so populate clears the picture.
            return user == null ? null : user.cover_photo_url;
        }

        @Nullable
        public static String getProfilePictureUrl(@Nullable User user) {
            return user == null ? null : user.profile_picture_url;
        }
    }

    private final MainView mainView;
    private final MainController controller;
    private HeaderViews header;

    public ProfileDetailsView(MainView mainView) {
        this.mainView = mainView;
        controller = mainView.getController();
    }

    public void initView(View rootView) {
        // Must be set before refreshView, which draws into these views.
        header = new HeaderViews(rootView);
        addRow(rootView, R.id.profile_row_edit_profile, () -> new EditProfilePage(mainView));
        addRow(rootView, R.id.profile_row_my_friends, () -> new MyFriendsPage(mainView));
        addRow(rootView, R.id.profile_row_my_groups, () -> new MyGroupsPage(mainView));
        addRow(rootView, R.id.profile_row_my_finances, () -> new MyFinancesPage(mainView));
        addRow(rootView, R.id.profile_row_my_activities, () -> new MyActivitiesPage(mainView));
        addRow(rootView, R.id.profile_row_advisors, () -> new AdvisorsPage(mainView));
        addRow(rootView, R.id.profile_row_scan, () -> new QrScanPage(mainView));
        refreshView();
    }

    /**
     * The supplier runs on each tap, so every tap opens a newly built page, and no page is built
     * before a tap.
     */
    private void addRow(View rootView, int rowId, Supplier<Page> page) {
        rootView.findViewById(rowId).setOnClickListener(v -> mainView.openPage(page.get()));
    }

    /** Draws the profile again from the session's user. */
    public void refreshView() {
        // With nobody signed in the user is null, and the header is drawn empty.
        populate(controller, header, controller.getSessionManager().getCurrentUser(), false);
    }

    /** Fills a profile header with the user (the signed-in one, or another user); empty without a user. */
    public static void populate(MainController controller, HeaderViews header, @Nullable User user, boolean otherUser) {
        // Each call sets every view, so a header reused for another user shows nothing of the
        // previous one.
        header.coverPhoto.setBitmapUrl(UserImages.getCoverPhotoUrl(user));
        header.profilePicture.setBitmapUrl(UserImages.getProfilePictureUrl(user));
        header.name.setText(user == null ? "" : user.firstname + " " + user.lastname);
        header.bio.setText(user == null ? "" : user.looking_for);
    }

    public static final class Helper {
        private Helper() {
        }

        /** The URL of the user's profile picture. */
        public static String getProfile(@Nullable User user) {
            // Null without a user or without a picture URL.
            return UserImages.getProfilePictureUrl(user);
        }
    }
}
