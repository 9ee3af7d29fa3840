/*
 * Full-screen page for editing the signed-in user's cover and profile photos, first and last name,
 * headline text and school persona. initComponents binds the views and click listeners, registers
 * a session listener and runs a first refresh. refreshUIRun then fills the views from the current
 * user. Each text editor opens a TextInputPage whose submit listener sends one update request and
 * calls the input page's callback when it returns. The session listener shows the wait view while
 * the user is being updated and refreshes once updating ends. checkFieldEditable gates the name
 * editors on the user's read-only fields and the integration data.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.accessibility.AccessibilityUtils;
import app.account.ProfileDetailsView;
import analytics.AnalyticsContext;
import analytics.AnalyticsEvent;
import common.ResultCallback;
import app.callback.ResultListener;
import app.controller.MainController;
import app.data.ValuePair;
import session.SessionManagerListener;
import app.util.AndroidUtils;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.AnalyticsClickListener;
import com.jalladex.androidutils.view.listeners.ClickListenerCustomArgs;
import com.jalladex.androidutils.view.uicomponents.webimageview.AbstractWebImageView;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.SchoolPersona;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.util.ArrayList;
import java.util.List;

public class EditProfilePage extends Page {

    /**
     * Header whose height refreshUIRun sets from the screen size.
     */
    private View topContainer;
    /**
     * Positioned by refreshUIRun so the profile image sits across the bottom edge of the header.
     */
    private View profileImageContainer;
    private AbstractWebImageView backgroundImageView;
    private AbstractWebImageView profileImageView;
    private TextView firstNameButton;
    private TextView lastNameButton;
    private TextView bioButton;
    /**
     * Row that refreshUIRun hides when persona selection is not offered.
     */
    private View schoolPersonaContainer;
    private TextView schoolPersonaButton;
    
    public EditProfilePage(MainView mainView) {
        super(mainView);
    }

    private void openFirstNameEditor() {
        // Only a true result opens the editor. Both null and false stop here, and only the
        // read-only case with integration data shows the popup.
        if (!Boolean.TRUE.equals(checkFieldEditable("firstname", true)))
            return;
        
        // Prefilled with the name currently shown, limited to 60 characters on one line.
        openPage(new TextInputPage(mainView, new TextInputPage.Params(AnalyticsContext.PROFILE_USER_FIRST_NAME).setText(firstNameButton.getText().toString()).setMaxLength(60).setMultiLine(false).setTitle(R.string.first_name).setSubmitListener(new ResultListener<ValuePair<String, ResultCallback<Void>>>() {
            public void result(@NonNull ValuePair<String, ResultCallback<Void>> input) {
                final String newFirstName = input.getFirst();
                final ResultCallback<Void> callback = input.getSecond();
                // The input page's callback gets null whatever the response code or error message
                // is.
                controller.getApiCaller().updateFirstName(newFirstName, new PutRequestCallBack<User>() {
                    public void requestResult(User u, int httpResponseCode, String errorMessage) {
                        callback.result(null);
                    }
                });
            }
        })));
    }

    private void openLastNameEditor() {
        // Same gate as the first name, checked against the "lastname" key.
        if (!Boolean.TRUE.equals(checkFieldEditable("lastname", true)))
            return;
        
        openPage(new TextInputPage(mainView, new TextInputPage.Params(AnalyticsContext.PROFILE_USER_LAST_NAME).setText(lastNameButton.getText().toString()).setMaxLength(60).setMultiLine(false).setTitle(R.string.last_name).setSubmitListener(new ResultListener<ValuePair<String, ResultCallback<Void>>>() {
            public void result(@NonNull ValuePair<String, ResultCallback<Void>> input) {
                final String newLastName = input.getFirst();
                final ResultCallback<Void> callback = input.getSecond();
                controller.getApiCaller().updateLastName(newLastName, new PutRequestCallBack<User>() {
                    public void requestResult(User u, int httpResponseCode, String errorMessage) {
                        callback.result(null);
                    }
                });
            }
        })));
    }

    private void openBioEditor() {
        // The headline is not checked against read-only fields; it allows empty text and multiple
        // lines up to 128 characters.
        openPage(new TextInputPage(mainView, new TextInputPage.Params(AnalyticsContext.EDIT_PROFILE_STATUS).setText(bioButton.getText().toString()).setHint(R.string.profile_headline_and_pronouns_hint_text).setMaxLength(128).setMultiLine(true).setTitle(R.string.profile_headline_and_pronouns).setEmptyAllowed(true).setSubmitListener(new ResultListener<ValuePair<String, ResultCallback<Void>>>() {
            @Override
            public void result(@NonNull ValuePair<String, ResultCallback<Void>> input) {
                final String newBio = input.getFirst();
                final ResultCallback<Void> callback = input.getSecond();

                // Sent through updateStatus; as with the names, the callback gets null whatever
                // the response is.
                controller.getApiCaller().updateStatus(newBio, new PutRequestCallBack<User>() {
                    @Override
                    public void requestResult(User u, int httpResponseCode, String errorMessage) {
                        callback.result(null);
                    }
                });
            }
        })));
    }

    // Returns true when the field is editable, false when it is read-only and managed by the
    // integration, and null when the user or the integration data is missing.
    @Nullable
    private Boolean checkFieldEditable(@NonNull String name, boolean showPopUpIfNeeded) {
        final User currentUser = controller.getSessionManager().getCurrentUser();
        if (currentUser == null)
            return null;
        
        // A field missing from read_only_fields is editable at once, without looking at the
        // integration data.
        if (!currentUser.read_only_fields.contains(name))
            return true;

        final IntegrationData integrationData = controller.getIntegrationManager().getIntegrationData();
        // The popup text needs the integration's short name, so without integration data null is
        // returned and no popup is shown.
        if (integrationData == null)
            return null;

        if (showPopUpIfNeeded) {
            AndroidUtils.DialogParams popupDialog = new AndroidUtils.DialogParams(controller.getMainActivity());
            // The message is formatted with integration_short_name from the integration data.
            popupDialog.setMessageText(controller.getMainActivity().getString(R.string.you_can_only_modify_your_information_from_integration_x, integrationData.integration_short_name));
            AndroidUtils.showDialog(popupDialog);
        }

        return false;
    }

    public static void openProfilePhotoDialog(@NonNull MainController controller) {
        // The delete action passed here is for the profile picture; it is null when the user has
        // no custom profile picture or no session user.
        controller.showPictureOptionsDialog(2, true, buildPhotoAction(controller, false));
    }

    public static void openCoverPhotoDialog(@NonNull final MainController controller) {
        // The delete action passed here is for the cover photo; it is null when the user has no
        // custom cover photo or no session user.
        controller.showPictureOptionsDialog(1, false, buildPhotoAction(controller, true));
    }

    @Nullable
    private static Runnable buildPhotoAction(@NonNull final MainController controller, final boolean isCover) {
        final User currentUser = controller.getSessionManager().getCurrentUser();
        if (currentUser == null)
            return null;

        // A delete action exists only when the chosen kind has a custom photo. With isCover true
        // and a custom cover, the first part is false and a Runnable is built. With isCover false
        // and no custom picture, both parts are true and null is returned.
        if ((!isCover || !currentUser.hasCustomCoverPhoto()) && (isCover || !currentUser.hasCustomProfilePicture()))
            return null;

        // Running it only starts the delete call; no callback is passed, so nothing here waits for
        // the result.
        return new Runnable() {
            @Override
            public void run() {
                if (isCover)
                    controller.getApiCaller().deleteCoverPhoto();
                else
                    controller.getApiCaller().deleteProfilePicture();
            }
        };
    }

    private void openSchoolPersonaPicker() {
        final User currentUser = controller.getSessionManager().getCurrentUser();
        if (currentUser == null)
            return;

        final List<SchoolPersona> schoolPersonas = controller.getSchoolManager().getSchoolData().getSchoolPersonas();
        if (schoolPersonas == null)
            return;

        // A single pass builds the offered list and finds the user's current persona.
        List<SchoolPersona> availableSchoolPersonas = new ArrayList<>();
        SchoolPersona currentSchoolPersona = null;
        for (SchoolPersona schoolPersona : schoolPersonas) {
            if (schoolPersona.login_requirement == -1) // personas with a login requirement of -1 are not offered
                continue;

            // The current persona is matched only among offered ones, so if the user's persona is
            // skipped by the check above, the picker gets null as current.
            if (currentUser.school_persona_id == schoolPersona.id)
                currentSchoolPersona = schoolPersona;

            availableSchoolPersonas.add(schoolPersona);
        }

        // No picker is opened when no persona is offered.
        if (availableSchoolPersonas.isEmpty())
            return;

        openPage(new SchoolPersonaSelectionPage(mainView, currentSchoolPersona, availableSchoolPersonas));
    }

    @NonNull @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.EDIT_PROFILE;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.edit_profile;
    }

    @Override
    protected void getAccTravOrderViewIds(@NonNull List<Integer> idList) {
        // The traversal order is filled only while accessibility is enabled; otherwise idList is
        // left untouched.
        if (!AccessibilityUtils.isAccessibilityEnabled()) {
            return;
        }
        // Order: header close and title, the cover and picture buttons, then each field's title
        // followed by its button.
        idList.add(R.id.header_close_button);
        idList.add(R.id.header_title_textview);
        idList.add(R.id.subpage_user_profile_edit_profile_cover_button);
        idList.add(R.id.subpage_user_profile_edit_profile_image_button);
        idList.add(R.id.subpage_user_profile_edit_first_name_title);
        idList.add(R.id.subpage_user_profile_edit_first_name_button);
        idList.add(R.id.subpage_user_profile_edit_last_name_title);
        idList.add(R.id.subpage_user_profile_edit_last_name_button);
        idList.add(R.id.subpage_user_profile_edit_bio_title);
        idList.add(R.id.subpage_user_profile_edit_bio_button);
        idList.add(R.id.subpage_user_profile_edit_school_persona_title);
        idList.add(R.id.subpage_user_profile_edit_school_persona_button);
    }

    @Override
    public int getLayoutID() {
        return R.layout.subpage_user_profile_edit;
    }

    @Override
    public void initComponents(View view) {
        topContainer = view.findViewById(R.id.subpage_user_profile_edit_top_container);
        backgroundImageView = view.findViewById(R.id.subpage_user_profile_edit_background_imageview);
        profileImageContainer = view.findViewById(R.id.subpage_user_profile_edit_profile_image_container);
        profileImageView = view.findViewById(R.id.subpage_user_profile_edit_profile_imageview);

        // Each listener runs its action first and then logs its analytics event.
        view.findViewById(R.id.subpage_user_profile_edit_profile_cover_button).setOnClickListener(new AnalyticsClickListener(AnalyticsEvent.DIALOG_OPTION_CHANGE_COVER_PICTURE) {
            @Override
            public void onClickImpl(View v, @NonNull ClickListenerCustomArgs clickListenerCustomArgs) {
                openCoverPhotoDialog(controller);
                clickListenerCustomArgs.logEvent();
            }
        });

        view.findViewById(R.id.subpage_user_profile_edit_profile_image_button).setOnClickListener(new AnalyticsClickListener(AnalyticsEvent.DIALOG_OPTION_CHANGE_PROFILE_PICTURE) {
            @Override
            public void onClickImpl(View v, @NonNull ClickListenerCustomArgs clickListenerCustomArgs) {
                openProfilePhotoDialog(controller);
                clickListenerCustomArgs.logEvent();
            }
        });

        firstNameButton = view.findViewById(R.id.subpage_user_profile_edit_first_name_button);
        firstNameButton.setOnClickListener(new AnalyticsClickListener(AnalyticsEvent.USER_PROFILE_CHANGE_FIRSTNAME) {
            @Override
            public void onClickImpl(View v, @NonNull ClickListenerCustomArgs clickListenerCustomArgs) {
                openFirstNameEditor();
                clickListenerCustomArgs.logEvent();
            }
        });

        lastNameButton = view.findViewById(R.id.subpage_user_profile_edit_last_name_button);
        lastNameButton.setOnClickListener(new AnalyticsClickListener(AnalyticsEvent.USER_PROFILE_CHANGE_LASTNAME) {
            @Override
            public void onClickImpl(View v, @NonNull ClickListenerCustomArgs clickListenerCustomArgs) {
                openLastNameEditor();
                clickListenerCustomArgs.logEvent();
            }
        });

        bioButton = view.findViewById(R.id.subpage_user_profile_edit_bio_button);
        bioButton.setOnClickListener(new AnalyticsClickListener(AnalyticsEvent.CHANGE_STATUS) {
            @Override
            public void onClickImpl(View v, @NonNull ClickListenerCustomArgs clickListenerCustomArgs) {
                openBioEditor();
                clickListenerCustomArgs.logEvent();
            }
        });

        schoolPersonaContainer = view.findViewById(R.id.subpage_user_profile_edit_school_persona_container);
        schoolPersonaButton = view.findViewById(R.id.subpage_user_profile_edit_school_persona_button);
        schoolPersonaButton.setOnClickListener(new AnalyticsClickListener(AnalyticsEvent.CHANGE_PERSONA) {
            @Override
            public void onClickImpl(View v, @NonNull ClickListenerCustomArgs clickListenerCustomArgs) {
                openSchoolPersonaPicker();
                clickListenerCustomArgs.logEvent();
            }
        });

        // Keeps the screen in step with the session's user and its update state.
        addSessionManagerListener(new SessionManagerListener() {
            public void onUserChanged() {
                refreshUI();
            }
            
            @Override
            public void onUpdateStateChanged(boolean isUpdating) {
                // While updating only the wait view is shown. When updating ends, refreshUI runs,
                // and refreshUIRun hides the wait view at its end.
                if (isUpdating)
                    setWaitViewVisible(true);
                else
                    refreshUI();
            }
        });
        // First fill, done after every view reference above has been assigned.
        refreshUI();
    }

    @Override
    protected void refreshUIRun() {
        // Returns early during an update, leaving the wait view up; the session listener refreshes
        // again when the update ends.
        if (controller.getSessionManager().isUpdatingUser())
            return;

        final User currentUser = controller.getSessionManager().getCurrentUser();
        if (currentUser == null)
            return;

        final ViewGroup.LayoutParams layoutParams = topContainer.getLayoutParams();
        // The header is the smaller screen side divided by 2.5, so a 1080 by 1920 screen gives
        // 1080 / 2.5 = 432 pixels.
        layoutParams.height = (int) (Math.min(AndroidUtils.getScreenWidth(controller.getMainActivity()), AndroidUtils.getScreenHeight(controller.getMainActivity())) / 2.5);
        topContainer.setLayoutParams(layoutParams);

        final ViewGroup.MarginLayoutParams imageLayoutParams = (ViewGroup.MarginLayoutParams) profileImageContainer.getLayoutParams();
        // Half the image container's height is subtracted; with a 200 pixel container the top
        // margin is 432 - 100 = 332, centring it on the header's bottom edge.
        imageLayoutParams.topMargin = layoutParams.height - (imageLayoutParams.height / 2);
        profileImageContainer.setLayoutParams(imageLayoutParams);

        backgroundImageView.setBitmapUrl(ProfileDetailsView.UserImages.getCoverPhotoUrl(currentUser));
        profileImageView.setBitmapUrl(ProfileDetailsView.UserImages.getProfilePictureUrl(currentUser));

        firstNameButton.setText(currentUser.firstname);
        // Enabled whenever the check is non-null, so read-only fields stay clickable and a click
        // shows the integration popup. The button is disabled only when the user or the
        // integration data is missing.
        firstNameButton.setEnabled(checkFieldEditable("firstname", false) != null);
        lastNameButton.setText(currentUser.lastname);
        lastNameButton.setEnabled(checkFieldEditable("lastname", false) != null);
        // The headline comes from the user's looking_for field.
        bioButton.setText(currentUser.looking_for);

        List<SchoolPersona> schoolPersonas = controller.getSchoolManager().getSchoolData().getSchoolPersonas();
        // The row is hidden with fewer than two personas or when config disables selection. The
        // count includes personas the picker will skip.
        if (schoolPersonas == null || schoolPersonas.size() < 2 || controller.getAppConfigManager().isPersonaSelectionDisabled())
            schoolPersonaContainer.setVisibility(View.GONE);
        else {
            schoolPersonaContainer.setVisibility(View.VISIBLE);
            // Shows the name for the user's persona id, or empty text when none matches.
            schoolPersonaButton.setText(findPersonaName(schoolPersonas, currentUser.school_persona_id));
        }

        // The wait view is hidden only after a full refresh has completed.
        setWaitViewVisible(false);
    }

    @NonNull
    private String findPersonaName(@NonNull List<SchoolPersona> schoolPersonas, long targetPersonaId) {
        for (SchoolPersona schoolPersona : schoolPersonas) {
            if (schoolPersona.id == targetPersonaId)
                return schoolPersona.name;
        }
        return "";
    }
}
