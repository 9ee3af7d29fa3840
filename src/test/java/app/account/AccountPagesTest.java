/*
 * Drives the account pages through the running app that AppTest provides: it clicks by visible
 * text, waits for text to appear, and edits the fake server's data before a page opens to steer
 * what that page loads. The tests cover finances, friends and groups: what each lists, its empty
 * state, how failures end, and the order of entries.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.blackboard.android.central.cameron.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import testing.AppTest;

public class AccountPagesTest extends AppTest {

    @Test
    public void myFinancesShowsBalancesAndHold() {
        click("My finances");
        awaitText("USD 152.40");
        assertTrue(texts().containsAll(List.of("Dining dollars", "USD 48.00", "There is no hold on your account.")));
    }

    @Test
    public void myFinancesWithoutRecordShowsEmptyStateAndOtherFailuresClose() throws Exception {
        // With no finances record the page must show its empty state; Close then leaves it.
        server.data().remove("finances");
        click("My finances");
        awaitText("Financial information is not available.");
        click("Close");

        // Stopping the server makes the next load fail, and the test expects to end back on a page
        // showing My profile.
        server.stop();
        click("My finances");
        await(() -> texts().contains("My profile"));
    }

    @Test
    public void myFriendsListsFriendsOpensProfilesAndSearches() throws Exception {
        // Waiting for the signed-in user's name makes sure the start page is loaded before the
        // first click.
        awaitText("Alex Morgan");
        click("My friends");
        awaitText("Priya Nair");
        assertTrue(texts().contains("Jamie Chen"));
        // Sam Okafor must stay off the list until the request found through search is accepted
        // below.
        assertFalse(texts().contains("Sam Okafor"));

        click("Search");
        type(R.id.page_friend_search_input, "sam");
        click("Sam Okafor");
        click("Accept");
        // The positive button confirms the acceptance.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        awaitText("Friends");
        // Two Closes leave search and return to the friends list, which now holds Sam Okafor.
        click("Close");
        click("Close");
        awaitText("Sam Okafor");

        click("Jamie Chen");
        awaitText("Study group for organic chemistry?");
    }

    @Test
    public void myFriendsWithoutFriendsShowsEmptyState() throws Exception {
        server.data().put("friendships", new JSONArray());
        click("My friends");
        awaitText("You have no friends in the app yet.");
    }

    @Test
    public void myGroupsListsCalendarAndStoreClubGroupsByNameAndOpensThem() throws Exception {
        // Groups of types 2 and 3 with user 1 as a member are added, so the list must show them
        // beside the seeded group.
        server.data().getJSONArray("social_groups").put(new JSONObject().put("id", 13).put("name", "Campus Radio").put("type", 2)
                .put("related_obj_id", 700).put("member_ids", new JSONArray(List.of(1))));
        server.data().getJSONArray("social_groups").put(new JSONObject().put("id", 14).put("name", "Astronomy Club").put("type", 3)
                .put("related_obj_id", 602).put("member_ids", new JSONArray(List.of(1))));
        click("My groups");
        awaitText("Climbing Club");
        List<String> texts = texts();
        // From Astronomy Club to the end the entries must be in name order, whatever their type or
        // the order they were added.
        assertEquals(List.of("Astronomy Club", "BIO 201 - Cell Biology", "Climbing Club"), texts.subList(texts.indexOf("Astronomy Club"), texts.size()));

        click("Climbing Club");
        awaitText("Bouldering every Thursday evening.");
        click("Close");
        click("BIO 201 - Cell Biology");
        awaitText("Mondays and Wednesdays, 10:00, Science Hall 104.");
    }

    @Test
    public void myGroupsWithoutGroupsOffersBrowsing() throws Exception {
        // The only group lists user 4 alone, so the signed-in user has none and the page must
        // offer Browse groups, which lists it.
        server.data().put("social_groups", new JSONArray().put(new JSONObject().put("id", 12).put("name", "Chess Club").put("type", 3)
                .put("related_obj_id", 602).put("member_ids", new JSONArray(List.of(4)))));
        click("My groups");
        click("Browse groups");
        awaitText("Chess Club");
    }
}
