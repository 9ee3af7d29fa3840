package app.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.AppTest;

public class OtherUserProfilePageTest extends AppTest {

    private void openProfile(String name) {
        awaitText("Alex Morgan");
        click("Search");
        type(name.split(" ")[0]);
        click(name);
        await(() -> title().equals("Profile") && texts().contains(name) && texts().contains("Report user"));
    }

    private String dialogMessage() {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void friendshipRowsFollowTheStateAndTheServerStoresEachChange() throws Exception {
        openProfile("Sam Okafor");
        assertTrue(texts().containsAll(java.util.List.of("Accept", "Decline", "Message", "Block user")));
        click("Accept");
        assertEquals("Accept this friend request?", dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        awaitText("Friends");
        assertFalse(texts().contains("Accept"));
        assertEquals(0, server.data().getJSONArray("friend_requests").length());
        assertEquals("[1,4]", server.data().getJSONArray("friendships").get(2).toString());

        click("Block user");
        assertEquals("Block this user?", dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        await(() -> "To unblock this user, open their profile and tap Unblock user.".equals(dialogMessage()));
        awaitText("Unblock user");
        assertEquals("[1,4]", server.data().getJSONArray("blocks").get(1).toString());

        click("Message");
        await(() -> title().equals("Chat"));
        click("Close");
        click("Close");

        type("Priya");
        click("Priya Nair");
        click("Friends");
        assertEquals("Remove priyan from your friends?", dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        click("Add friend");
        awaitText("Friend request sent");
        assertEquals("[[1,2],[1,4]]", server.data().getJSONArray("friendships").toString());
        assertEquals(3, server.data().getJSONArray("friend_requests").getJSONObject(0).getLong("to_user_id"));
    }

    @Test
    public void blockedRequestDeclineAndRowsThatDependOnPermissions() throws Exception {
        server.record("users", 1).put("can_message", false);
        controller().getSessionManager().refreshCurrentUser();
        await(() -> !controller().getSessionManager().getCurrentUser().can_message);
        openProfile("Robin Lee");
        assertFalse(texts().contains("Message"));
        click("Add friend");
        assertEquals("This user is blocked: no friend request can be sent.", dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        awaitText("Add friend");
        assertEquals(1, server.data().getJSONArray("friend_requests").length());
        click("Close");

        type("Sam");
        click("Sam Okafor");
        click("Decline");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        awaitText("Add friend");
        assertEquals(new JSONArray().toString(), server.data().getJSONArray("friend_requests").toString());
        click("Close");

        type("Jamie");
        click("Jamie Chen");
        click("Friends");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        await(() -> !texts().contains("Friends") && !texts().contains("Working…"));
        assertFalse(texts().contains("Add friend"));
        assertTrue(texts().contains("Block user"));
    }
}
