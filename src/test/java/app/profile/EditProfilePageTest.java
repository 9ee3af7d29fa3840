/*
 * Covers the edit profile page: each field opens a text input page whose Submit saves to the
 * server and returns; names and bio have length and line limits and differ on whether they may be
 * empty; persona choice can be hidden; a read-only name shows a dialog only when integration data
 * exists; and the picture can be chosen, uploaded and removed. Changes are checked in the server's
 * user record as well as on screen.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.blackboard.android.central.cameron.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.List;

import testing.AppTest;

public class EditProfilePageTest extends AppTest {

    @Test
    public void editsNamesBioAndPersona() throws Exception {
        awaitText("Alex Morgan");
        click("Edit profile");
        awaitText("Student");
        click("Alex");
        // Clicking a field's current value opens the input page, and Submit saves and returns to
        // Edit profile.
        type(R.id.page_text_input_edittext, "Alexa");
        click("Submit");
        await(() -> title().equals("Edit profile") && texts().contains("Alexa"));
        assertEquals("Alexa", server.record("users", 1).getString("firstname"));

        click("Second-year biology student, into climbing and coffee.");
        // An empty bio is accepted, and optString gives an empty string when the value is missing
        // or empty.
        type(R.id.page_text_input_edittext, "");
        click("Submit");
        await(() -> server.record("users", 1).optString("looking_for").isEmpty());

        click("Student");
        awaitText("Faculty");
        // The persona list offers Faculty but not Alumni, and choosing it stores school_persona_id
        // 2.
        assertFalse(texts().contains("Alumni"));
        click("Faculty");
        await(() -> title().equals("Edit profile") && texts().contains("Faculty"));
        assertEquals(2, server.record("users", 1).getLong("school_persona_id"));
    }

    @Test
    public void nameInputsAreSingleLineOfSixtyAndBioMultiLineOfOneHundredTwentyEightMayBeEmpty() {
        awaitText("Alex Morgan");
        click("Edit profile");
        click("Alex");
        EditText input = page().findViewById(R.id.page_text_input_edittext);
        // Seventy characters are cut to 60 as they are set, and an empty name disables Submit.
        input.setText("x".repeat(70));
        assertEquals(60, input.getText().length());
        input.setText("");
        assertFalse(page().findViewById(R.id.page_text_input_submit_button).isEnabled());
        click("Close");
        click("Second-year biology student, into climbing and coffee.");
        input = page().findViewById(R.id.page_text_input_edittext);
        // The bio input allows several lines, is cut to 128 characters and may be left empty.
        assertTrue((input.getInputType() & android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0);
        input.setText("x".repeat(200));
        assertEquals(128, input.getText().length());
        input.setText("");
        assertTrue(page().findViewById(R.id.page_text_input_submit_button).isEnabled());
    }

    @Test
    public void readOnlyNameShowsTheIntegrationDialogOnlyWithIntegrationData() throws Exception {
        // Integration data must be loaded first, or clicking the last name shows no dialog.
        await(() -> controller().getIntegrationManager().getIntegrationData() != null && texts().contains("Alex Morgan"));
        click("Edit profile");
        click("Morgan");
        assertEquals("You can only modify this information from CampusLearn.", dialogMessage());
        assertEquals("Edit profile", title());

        // Resetting the dialog record lets the later null check prove no new dialog was shown.
        ShadowAlertDialog.reset();
        server.data().remove("integration");
        server.data().getJSONObject("app_config").put("persona_selection_disabled", true);
        // The app starts again with no integration data and with persona selection disabled, so
        // the persona row is hidden and the name opens no dialog.
        launch();
        await(() -> controller().getAppConfigManager().isPersonaSelectionDisabled() && texts().contains("Alex Morgan"));
        click("Edit profile");
        awaitText("Morgan");
        assertFalse(texts().contains("Student"));
        click("Morgan");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Edit profile", title());
    }

    @Test
    public void picturesAreChosenUploadedAndRemoved() throws Exception {
        awaitText("Alex Morgan");
        click("Edit profile");
        click("Change picture");
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // With no custom picture the menu has only one choice, which opens an ACTION_GET_CONTENT
        // picker.
        assertEquals(1, shadowOf(options).getItems().length);
        shadowOf(options).clickOnItem(0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri picture = Uri.parse("content://media/picture/1");
        // The content resolver is given bytes for the picked URI so the upload has data to read.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        // The session user gaining a custom picture, and the server getting a picture URL, prove
        // the upload went through.
        await(() -> controller().getSessionManager().getCurrentUser().hasCustomProfilePicture());
        assertFalse(server.record("users", 1).isNull("profile_picture_url"));

        click("Change picture");
        options = ShadowAlertDialog.getLatestAlertDialog();
        // Once a picture exists the menu offers both choices, and the second clears the server's
        // profile_picture_url.
        assertEquals(List.of("Choose a new picture", "Remove the picture"), List.of(shadowOf(options).getItems()).stream().map(Object::toString).toList());
        shadowOf(options).clickOnItem(1);
        await(() -> server.record("users", 1).isNull("profile_picture_url"));
    }
}
