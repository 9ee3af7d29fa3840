/*
 * Opens other users' profiles from global search and checks the footer rows that follow
 * friendship, block and permission state, what each confirmed change writes to the test server,
 * and the report flow. openProfile searches by first name, taps the full name and waits for the
 * Profile title and the Report user row, which show that the profile has loaded. Most assertions
 * compare the server's JSON arrays as strings, so they depend on the seeded pairs and on the order
 * in which rows are added or removed.
 */
package app.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.RadioButton;

import com.blackboard.android.central.cameron.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testing.AppTest;

public class OtherUserProfilePageTest extends AppTest {

    private void openProfile(String name) {
        // The first word of the name is the query, so "Sam Okafor" is searched as "Sam".
        openFromSearch(name.split(" ")[0], name);
        await(() -> title().equals("Profile") && texts().contains("Report user"));
    }

    @Test
    public void friendshipRowsFollowTheStateAndEachChangeIsStored() throws Exception {
        openProfile("Sam Okafor");
        assertTrue(texts().containsAll(List.of("Accept", "Decline", "Message", "Block user")));
        // A pending request shows Accept and Decline rows, and accepting appends one pair to
        // friendships, checked through the whole array's text.
        confirm("Accept", "Accept this friend request?");
        awaitText("Friends");
        assertEquals("[[1,2],[1,3],[1,4]]", server.data().getJSONArray("friendships").toString());
        // Tapping Friends on a friend's profile asks to remove them by username. Afterwards the
        // row reads Add friend and the request rows are gone.
        confirm("Friends", "Remove samo from your friends?");
        awaitText("Add friend");
        assertFalse(texts().contains("Accept"));
        // Blocking shows a dialog that explains how to unblock and appends the pair to blocks. The
        // Message row stays available.
        confirm("Block user", "Block this user?");
        await(() -> "To unblock this user, open their profile and tap Unblock user.".equals(dialogMessage()));
        awaitText("Unblock user");
        assertEquals("[[5,1],[1,4]]", server.data().getJSONArray("blocks").toString());
        click("Message");
        await(() -> title().equals("Chat"));
        // The Close taps back out of Chat, the profile and Search, so the next profile opens fresh
        // from search.
        click("Close");
        click("Close");
        click("Close");

        openProfile("Priya Nair");
        confirm("Friends", "Remove priyan from your friends?");
        // After the removal, Add friend sends a new request: friendships shrinks to one pair and
        // friend_requests gains one.
        click("Add friend");
        awaitText("Friend request sent");
        assertEquals("[[1,2]]", server.data().getJSONArray("friendships").toString());
        assertEquals("[[1,3]]", server.data().getJSONArray("friend_requests").toString());
    }

    @Test
    public void blockedRequestDeclineAndRowsThatDependOnPermissions() throws Exception {
        awaitText("Alex Morgan");
        // Turning off can_message on the signed-in user and refreshing the session hides the
        // Message row. The await makes sure the refreshed user is in place before the profile is
        // opened.
        server.record("users", 1).put("can_message", false);
        controller().getSessionManager().refreshCurrentUser();
        await(() -> !controller().getSessionManager().getCurrentUser().can_message);
        openProfile("Robin Lee");
        assertFalse(texts().contains("Message"));
        // Robin is blocked, so Add friend only shows an explanatory dialog, and the row is
        // unchanged once the dialog is dismissed.
        click("Add friend");
        assertEquals("This user is blocked: no friend request can be sent.", dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        awaitText("Add friend");
        click("Close");
        click("Close");

        openProfile("Sam Okafor");
        confirm("Decline", "Decline this friend request?");
        awaitText("Add friend");
        assertEquals("[]", server.data().getJSONArray("friend_requests").toString());
        click("Close");
        click("Close");

        openProfile("Jamie Chen");
        confirm("Friends", "Remove jamiec from your friends?");
        // Removing Jamie as a friend leaves neither Friends nor Add friend, so the check also
        // waits for the Working… label to disappear before reading the rows.
        await(() -> texts().contains("Block user") && !texts().contains("Friends") && !texts().contains("Working…"));
        assertFalse(texts().contains("Add friend"));
    }

    @Test
    public void aRefusedAcceptOrBlockChangesNothing() throws Exception {
        openProfile("Sam Okafor");
        // Emptying friend_requests makes the accept fail on the server. The accept button becomes
        // enabled again and the Friends row never appears.
        server.data().put("friend_requests", new JSONArray());
        confirm("Accept", "Accept this friend request?");
        await(() -> page().findViewById(R.id.component_other_profile_footer_receive_friendship_request_accept_button).isEnabled());
        assertFalse(texts().contains("Friends"));
        // Removing the fourth user makes the block request return 404. The toast reports it, and
        // the latest dialog is still the block confirmation, so no success message followed.
        server.data().getJSONArray("users").remove(3);
        confirm("Block user", "Block this user?");
        await(() -> "This content could not be loaded (error 404).".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Block this user?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aReportHasOneReasonAndOtherNeedsDetails() throws Exception {
        openProfile("Sam Okafor");
        // The submit button stays disabled until a reason is chosen, and for Other until the
        // details field has text. The reasons act as radio buttons: picking one unchecks the
        // other, and a reason other than Other hides the details field.
        click("Report user");
        await(() -> title().equals("Report user"));
        assertFalse(page().findViewById(R.id.page_text_input_action_button).isEnabled());
        click("Other");
        assertTrue(texts().contains("Tell us more"));
        assertFalse(page().findViewById(R.id.page_text_input_action_button).isEnabled());
        type(R.id.page_text_input_action_input, "Spam links");
        assertTrue(page().findViewById(R.id.page_text_input_action_button).isEnabled());
        click("Harassment or bullying");
        assertFalse(texts().contains("Tell us more"));
        assertFalse(((RadioButton) find(page(), "Other")).isChecked());
        click("Other");
        assertFalse(((RadioButton) find(page(), "Harassment or bullying")).isChecked());

        // With the reported user missing, submit fails with a 404 toast and the page stays open.
        // Adding back a user with id 4 lets the retry succeed and close the page.
        server.data().getJSONArray("users").remove(3);
        page().findViewById(R.id.page_text_input_action_button).performClick();
        await(() -> "This content could not be loaded (error 404).".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Report user", title());
        server.data().getJSONArray("users").put(new JSONObject().put("id", 4));
        page().findViewById(R.id.page_text_input_action_button).performClick();
        await(() -> !title().equals("Report user"));
        assertEquals("User reported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        JSONObject report = server.data().getJSONArray("user_reports").getJSONObject(0);
        // The stored report has reason 0 (chosen here as Other), the typed details and the
        // reported user's id 4, all checked in one string.
        assertEquals("0 Spam links 4", report.getInt("reason") + " " + report.getString("details") + " " + report.getLong("user_id"));
    }
}
