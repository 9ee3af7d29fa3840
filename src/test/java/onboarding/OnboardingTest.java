/*
 * Robolectric tests that walk a first start through the onboarding pages: the notifications page,
 * the safety summary, the favorites list and the closing page. Each test clicks through the pages
 * with AppTest's helpers while the page host's top view is read after every step. Each test also
 * changes, stops or checks the CampusApiStub records that the app loads its config and favorites
 * from. Later launches show which pages the app remembers as done.
 */
package onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blackboard.android.central.cameron.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import testing.AppTest;

public class OnboardingTest extends AppTest {

    private static final String NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /**
     * Returning false keeps AppTest.startApp from calling OnboardingSettings.setDone with
     * PageType.ALL, so the first launch of each test still has every onboarding page pending.
     */
    @Override
    protected boolean startsPastOnboarding() {
        return false;
    }

    /** Launches, and waits for the first page: it shows once the school's app config has come. */
    @Override
    protected void launch() {
        // startApp calls this override too, so the first launch and every relaunch in a test
        // return only once the page host holds a page.
        super.launch();
        await(() -> mainView().getChildCount() > 0);
    }

    @Test
    public void firstStartRunsThePendingPagesStoresThePickedFavoritesAndLaterStartsOnTheProfile() throws Exception {
        awaitText("Keep up to date");
        click("Next");
        // Clicking Next on the notifications page is expected to ask for POST_NOTIFICATIONS; the
        // second test grants it beforehand and expects no request at all.
        assertEquals(NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        awaitText("Your safety summary");
        click("Next");

        // Known app-internal links only, not the saved one (Timetable), in the known order, six at most.
        await(() -> rows().size() == 6);
        List<String> names = new ArrayList<>();
        for (TextView row : rows()) names.add(row.getText().toString());
        assertEquals(List.of("Courses", "Campus map", "Events", "Friends", "Orientation", "Dining"), names);
        // Index 0 of getCompoundDrawables is the left drawable, so this checks that the Courses
        // row carries its own icon resource.
        assertEquals(R.drawable.ic_ob_courses, shadowOf(rows().get(0).getCompoundDrawables()[0]).getCreatedFromResId());

        // With no row selected, Next stays disabled; one selection is enough to enable it.
        assertFalse(nextButton().isEnabled());
        click(2);
        click(0);
        assertTrue(rows().get(0).isSelected() && rows().get(2).isSelected() && nextButton().isEnabled());
        click("Next");
        awaitText("You are all set!");
        // addFavorites gives each new favorite the id stored.length() + 1, so the picks are looked
        // up by those record ids; obj_id holds the campus link's id, not the row position.
        assertEquals(4, server.record("user_favorites", 2).getLong("obj_id"));
        assertEquals(2, server.record("user_favorites", 3).getLong("obj_id"));

        click("Done");
        awaitText("Alex Morgan");
        // After Done, a relaunch is expected to open on the profile rather than any onboarding
        // page.
        launch();
        assertTrue(texts().contains("My profile"));
    }

    @Test
    public void enabledFeaturesShowInOrderDonePagesStayDoneAndNoKnownFavoriteSkipsThePage() throws Exception {
        awaitText("Keep up to date");
        // The records are changed on the server's live data, and the relaunch below makes the app
        // load them. With every link_type set to 0 and both features on, the pass pages appear and
        // the favorites page is expected not to.
        JSONObject config = server.data().getJSONObject("app_config");
        config.put("health_pass", true).put("exposure_notification", true);
        JSONArray links = server.data().getJSONArray("campus_links");
        for (int i = 0; i < links.length(); i++) links.getJSONObject(i).put("link_type", 0);
        // The permission is granted ahead of the Next click, so no new permission request may
        // follow it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NOTIFICATIONS);
        launch();
        awaitText("Keep up to date");
        click("Next");
        assertNull(shadowOf(activity).getLastRequestedPermission());
        awaitText("Your campus pass");

        // The notifications page was finished before this relaunch, so the first awaited title is
        // the pass page; a shown notifications page would make the loop time out.
        launch();
        for (String title : List.of("Your campus pass", "Your safety summary", "Stay safe")) {
            awaitText(title);
            click("Next");
        }
        awaitText("You are all set!");
    }

    @Test
    public void selectionTogglesNextAFailedSubmissionCanBeSentAgainAndNotNowSubmitsNothing() throws Exception {
        click("Next");
        click("Next");
        await(() -> rows().size() == 6);
        // Clicking the same row twice deselects it and disables Next again.
        click(3);
        click(3);
        assertFalse(rows().get(3).isSelected() || nextButton().isEnabled());
        click(5);

        // With the server stopped, the submission fails. Next comes back enabled so the user can
        // send again, and Not now skips ahead without storing anything.
        server.stop();
        click("Next");
        await(() -> nextButton().isEnabled());
        assertTrue(texts().containsAll(List.of("Next", "Not now")));
        click("Not now");
        awaitText("You are all set!");
        assertNull(server.record("user_favorites", 2));
    }

    @Test
    public void aFailedLoadOffersRetryAndSkip() throws Exception {
        // The signed-in user must be loaded before the users record is renumbered. Otherwise the
        // stub's users/me lookup would fail too, instead of only the favorites load that follows.
        await(() -> controller().getSessionManager().getCurrentUser() != null);
        server.record("users", 1).put("id", 99);
        click("Next");
        click("Next");

        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Something went wrong", shadowOf(failed).getTitle().toString());
        // The positive button retries the load. That attempt fails again, so the test waits for a
        // new dialog instance before it picks the negative button to skip.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitText("You are all set!");
    }

    private TextView nextButton() {
        return page().findViewById(R.id.subpage_onboarding_user_favorites_next_button);
    }

    private List<TextView> rows() {
        ListView list = page().findViewById(R.id.subpage_onboarding_user_favorites_listview);
        List<TextView> rows = new ArrayList<>();
        // Each row is a new view built by the adapter for its position, so its selected state
        // reflects the adapter's current data. While the favorites list is absent, the result is
        // empty, which is what the size polls wait on.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) rows.add((TextView) list.getAdapter().getView(i, null, list));
        return rows;
    }

    private void click(int position) {
        View row = rows().get(position);
        row.performClick();
        // Idling the main looper lets the selection change redraw Next before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
