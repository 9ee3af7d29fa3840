/*
 * Covers closing the account from Settings: a failed request keeps the page open, a successful one
 * sends the reason and the data choice and restarts the app, and an administrator must first
 * confirm the cascade in a dialog.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.blackboard.android.central.cameron.R;
import com.jalladex.controller.mainactivity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;

import testing.AppTest;

public class DeleteAccountPageTest extends AppTest {

    /**
     * Opens the close-account page from Settings and fills in the reason.
     */
    private void openCloseAccount() {
        awaitText("Alex Morgan");
        click("Settings");
        click("Close account");
        type(R.id.page_text_input_action_input, "Graduating");
    }

    @Test
    public void aFailureKeepsThePageAndA204ClosesTheAccountWithReasonAndDataChoiceThenRestarts() throws Exception {
        openCloseAccount();
        // With a different signed-in id on the server the request fails, and the page must stay
        // open with its button enabled again and the activity not finishing.
        server.data().put("signed_in_user_id", 99);
        click("Close account");
        await(() -> page().findViewById(R.id.page_text_input_action_button).isEnabled());
        assertEquals("Close your account", title());
        assertFalse(activity.isFinishing());

        server.data().put("signed_in_user_id", 1);
        // Checking Also delete my data sends delete_data true, and a user with no admin id sends
        // cascade false.
        click("Also delete my data");
        click("Close account");
        await(() -> server.data().has("closed_accounts"));
        JSONObject closed = server.data().getJSONArray("closed_accounts").getJSONObject(0);
        assertEquals("Graduating", closed.getString("reason"));
        assertTrue(closed.getBoolean("delete_data"));
        assertFalse(closed.getBoolean("cascade"));
        await(() -> "Your account has been closed.".equals(dialogMessage()));
        // After the closing message the app starts MainActivity again and finishes the current
        // activity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAdministratorConfirmsTheCascade() throws Exception {
        openCloseAccount();
        // The admin id is set on the server and the session refreshed; waiting for it makes the
        // next click go through the cascade dialog.
        server.record("users", 1).put("cc_admin_id", 77);
        controller().getSessionManager().refreshCurrentUser();
        await(() -> controller().getSessionManager().getCurrentUser().hasCCAdminId());
        click("Close account");
        // Answering no must send nothing, and answering yes must send cascade true.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(server.data().has("closed_accounts"));

        click("Close account");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        await(() -> server.data().has("closed_accounts"));
        assertTrue(server.data().getJSONArray("closed_accounts").getJSONObject(0).getBoolean("cascade"));
    }
}
