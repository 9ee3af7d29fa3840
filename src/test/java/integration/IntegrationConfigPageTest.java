/*
 * Checks the school integration settings page: connecting, syncing again, reporting sync failures,
 * and how each data row and the Sync now row reflect the stored sync state. The @Before step waits
 * for the start-up loads, and openIntegrationSettings keeps the manager's IntegrationData so tests
 * can set fields on it. Tests edit integration_syncs record 1 on the test server, then loadState
 * has the integration manager apply a sync result and waits for the page to show the new state.
 * showSyncError is also called directly to check which dialog each error brings up.
 */
package integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.controller.MainController;
import core.Controller;
import core.TaskManager;
import testing.AppTest;

public class IntegrationConfigPageTest extends AppTest {

    private void openIntegrationSettings() {
        click("Settings");
        awaitText("School integration");
        // The data is taken before the page opens so that tests can later set fields on it, such
        // as auth_method.
        data = controller().getIntegrationManager().getIntegrationData();
        click("School integration");
        awaitText("Fall 2026");
    }

    private IntegrationData data;

    /** Lets the start's own loads land first, so that they can't overwrite a test's later state. */
    @Before
    public void awaitStartLoads() {
        await(() -> controller().getIntegrationManager().getIntegrationData() != null && controller().getIntegrationManager().getSyncStatus() == 1);
    }

    /** Has the session load the stand-in's sync state, and waits for the page to show it. */
    private void loadState(String shownText) {
        controller().getIntegrationManager().applySyncResult(null);
        awaitText(shownText);
    }

    private View row(String title) {
        awaitText(title);
        // The row's view is two levels above its title text, which gives access to its subtitle,
        // alpha and click listener.
        return (View) find(page(), title).getParent().getParent();
    }

    private JSONObject sync() {
        return server.record("integration_syncs", 1);
    }

    @Test
    public void connectingSyncsTheIntegrationAndShowsTheAccountAndTheCurrentTerm() throws Exception {
        openIntegrationSettings();
        assertEquals("CampusLearn", title());
        assertTrue(texts().containsAll(List.of("Sign in with CampusLearn to see your assignments here.", "Connect with CampusLearn")));
        assertFalse(texts().contains("Account"));

        confirm("Connect with CampusLearn", "Your profile and assignments will be copied from CampusLearn.");
        // The expected text uses the time the server stored, so the test fixes no clock value. "?"
        // keeps the check failing until a time exists.
        await(() -> texts().contains("Synced " + sync().optString("last_sync_time", "?")));
        assertEquals(4, sync().getInt("status"));
        assertTrue(texts().containsAll(List.of("Account", "amorgan", "Sync now", "Profile", "Assignments", "Current term")));
        assertFalse(texts().contains("Connect with CampusLearn"));
        // There is no Courses row because the integration has no course data; a later test turns
        // has_course_data on.
        assertFalse(texts().contains("Courses"));

        click("Current term");
        assertEquals("Terms", title());
        // Terms are listed in date order with the current one marked, and subList keeps the four
        // texts that follow the first one.
        assertEquals(List.of("Terms", "Spring 2024", "Fall 2026 (current)", "Spring 2100"), texts().subList(1, 5));
        click("Close");
        click("Account");
        assertEquals("Account", title());
        assertTrue(texts().containsAll(List.of("CampusLearn", "amorgan")));
    }

    @Test
    public void syncNowSyncsAgainThroughTheRequestsOrTheAuthTaskForAuthMethod2() throws Exception {
        // The record is seeded as already synced at a known time, so each pass can detect a new
        // sync by the time changing.
        sync().put("status", 4).put("user_status", 3).put("event_status", 3).put("last_sync_time", "2020-01-01 00:00")
                .put("account", new JSONObject().put("username", "amorgan"));
        openIntegrationSettings();
        // Both auth methods must reach a new sync time through Sync now. After each pass the time
        // is reset and reloaded, so the next pass starts from the same shown state.
        for (int authMethod : new int[] {1, 2}) {
            data.auth_method = authMethod;
            awaitText("Synced 2020-01-01 00:00");
            confirm("Sync now", "Your profile and assignments will be copied from CampusLearn.");
            await(() -> !"2020-01-01 00:00".equals(sync().optString("last_sync_time")) && texts().contains("Synced " + sync().optString("last_sync_time")));
            sync().put("last_sync_time", "2020-01-01 00:00");
            loadState("Synced 2020-01-01 00:00");
        }
    }

    @Test
    public void aFailedSyncExplainsTheUsernameProblem() throws Exception {
        // A login error on the username field makes the connect fail. The sync ends with status 5,
        // the username stays shown, the dialog explains the username problem and Sync now is not
        // offered.
        server.record("integration_logins", 1).put("error_code", 403).put("error_field", "username");
        openIntegrationSettings();
        confirm("Connect with CampusLearn", "Your profile and assignments will be copied from CampusLearn.");
        await(() -> sync().optInt("status") == 5 && texts().contains("amorgan")
                && "Your CampusLearn username was not accepted. Check it and sign in again.".equals(dialogMessage()));
        assertFalse(texts().contains("Sync now"));
    }

    @Test
    public void syncErrorsShowTheDialogOfTheirCode() {
        openIntegrationSettings();
        MainController c = controller();
        IntegrationConfigPage page = new IntegrationConfigPage(mainView(), c.getIntegrationManager(), data);
        // This controller's credentials report false, which exercises the signed-out case, while
        // its other calls go to the real controller.
        Controller signedOut = new Controller() {
            public Activity getActivity() { return c.getActivity(); }
            public SLMAPIWebServiceCaller getApiClient() { return c.getApiClient(); }
            public Credentials getCredentials() { return () -> false; }
            public UserController getUserController() { return c.getUserController(); }
            public TaskManager getTaskManager() { return c.getTaskManager(); }
        };
        String[][] cases = {
                {"403", "password", "Your username or password was not accepted."},
                {"504", null, "The server did not answer in time. Try again later."},
                {"403", "username", "Your CampusLearn username was not accepted. Check it and sign in again."},
        };
        // Each call shows one dialog, so the three cases give three shown dialogs, each with the
        // message for its code and field.
        for (String[] errorCase : cases) {
            IntegrationConfigPage.showSyncError(c, page, c.getIntegrationManager(), Integer.valueOf(errorCase[0]), errorCase[1]);
            assertEquals(errorCase[2], dialogMessage());
        }
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        // When signed out, the same username error shows two dialogs, and the first of them says
        // the session has ended.
        IntegrationConfigPage.showSyncError(signedOut, page, c.getIntegrationManager(), 403, "username");
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(5, shown.size());
        assertEquals("Your session has ended. Please sign in again.", shadowOf((AlertDialog) shown.get(3)).getMessage().toString());
        // Error 500, a null code and any error after pageClosed show no dialog, so the count stays
        // at five.
        IntegrationConfigPage.showSyncError(c, page, c.getIntegrationManager(), 500, null);
        IntegrationConfigPage.showSyncError(c, page, c.getIntegrationManager(), null, null);
        page.pageClosed();
        IntegrationConfigPage.showSyncError(c, page, c.getIntegrationManager(), 504, null);
        assertEquals(5, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rowsShowTheirSyncStatusAndSyncNowWaitsForEveryRowWhileThePagePolls() throws Exception {
        // Turning on course data adds a Courses row, and an empty prompt text hides the sign-in
        // prompt.
        server.data().getJSONObject("integration").put("has_course_data", true).put("app_credential_prompt_text", "");
        openIntegrationSettings();
        assertTrue(texts().contains("Connect with CampusLearn"));
        assertEquals(View.GONE, page().findViewById(R.id.component_integration_sign_in_header_prompt_text).getVisibility());

        // With these values, the Profile row shows the sync time, the Courses row reports a failed
        // start and the Assignments row is hidden. Overall status 3 disables Sync now and keeps
        // the page polling.
        sync().put("status", 3).put("user_status", 3).put("event_status", 7).put("course_status", 1)
                .put("last_sync_time", "2026-01-01 10:00").put("account", new JSONObject().put("username", "amorgan"));
        loadState("Synced 2026-01-01 10:00");
        assertEquals(List.of("Synced 2026-01-01 10:00", "Could not start the sync"), List.of(subtitle("Profile"), subtitle("Courses")));
        assertFalse(texts().contains("Assignments"));
        assertFalse(texts().contains("Connect with CampusLearn"));
        assertDisabled(true);
        click("Account");
        assertEquals("CampusLearn", title());
        // While the page polls, a term renamed in the repository appears within three seconds.
        assertTrue(renamedTermShownAfterThreeSeconds("Fall 2026 (polled)"));

        // Status 4 with forced makes the page show a failed sync. Sync now is enabled again and
        // polling stops. The extra idle lets any last poll run, so that the later rename stays
        // unseen.
        sync().put("status", 4).put("forced", true).put("event_status", 4);
        loadState("Sync failed (last synced 2026-01-01 10:00)");
        assertDisabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(renamedTermShownAfterThreeSeconds("Fall 2026 (not polled)"));
    }

    private String subtitle(String title) {
        return ((TextView) row(title).findViewById(R.id.component_row_subtitle)).getText().toString();
    }

    private void assertDisabled(boolean disabled) {
        View syncNow = row("Sync now");
        // Disabled means drawn at 40% opacity with no click listener, and enabled means full
        // opacity with a listener.
        assertEquals(disabled ? 0.4f : 1f, syncNow.getAlpha(), 0.01f);
        assertEquals(!disabled, syncNow.hasOnClickListeners());
    }

    private boolean renamedTermShownAfterThreeSeconds(String name) {
        for (UserCalendar calendar : controller().getDataManager().getCalendarRepository().getCalendars()) {
            // Only term 703 is renamed in the local repository. After three seconds of main-looper
            // time, the new name appears only if the page reloaded the terms.
            if (calendar.id == 703) calendar.name = name;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return texts().contains(name);
    }
}
