/*
 * Checks that the start page shows the signed-in user's profile and draws it again when the
 * session or the model reports a change. It also follows Settings to the licenses list and reads
 * every row from the list's adapter.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.blackboard.android.central.cameron.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.controller.MainController;
import testing.AppTest;

public class ProfilePageTest extends AppTest {

    @Test
    public void startShowsTheSignedInUsersProfileAndRedrawsOnChanges() throws Exception {
        awaitText("Alex Morgan");
        assertTrue(texts().containsAll(List.of("My profile", "Second-year biology student, into climbing and coffee.")));

        MainController controller = controller();
        // The server record changes first and the session then refreshes; the new name showing
        // proves the page redraws after a refresh.
        server.record("users", 1).put("firstname", "Alexandra");
        controller.getSessionManager().refreshCurrentUser();
        awaitText("Alexandra Morgan");

        // The user object is changed locally, and each text is checked right after the notify call
        // with no await, so the redraw must happen within that call.
        controller.getSessionManager().getCurrentUser().looking_for = "Groups changed";
        controller.getModel().notifySocialGroupsChanged();
        assertTrue(texts().contains("Groups changed"));
        controller.getSessionManager().getCurrentUser().looking_for = "Friends changed";
        controller.getModel().notifyFriendsChanged();
        assertTrue(texts().contains("Friends changed"));
    }

    @Test
    public void settingsButtonOpensSettingsWhoseLicensesRowListsEveryLicense() throws Exception {
        click("Settings");
        assertEquals("Settings", title());
        click("Licenses");

        // Reading rows from the adapter counts every row, on screen or not.
        ListView list = page().findViewById(R.id.page_generic_list_listview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // Eight rows alternate name and license text: names sit at even indexes and the text under
        // each follows it, so row 7 holds the last license.
        assertEquals(8, shown.size());
        assertEquals(List.of("AndroidX Annotation", "AndroidX Core", "AndroidX RecyclerView", "ZXing Core"),
                List.of(shown.get(0), shown.get(2), shown.get(4), shown.get(6)));
        assertTrue(shown.get(7).startsWith("Copyright ZXing authors. Licensed under the Apache License, Version 2.0"));
    }
}
