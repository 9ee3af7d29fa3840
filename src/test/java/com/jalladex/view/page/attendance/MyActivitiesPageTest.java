/*
 * Checks the My activities page, a ListView of the user's attendance logs with day headers, a
 * filter dialog and a search field. The helpers read the adapter directly: logs collects the
 * related object names of non-null items, openRow clicks an item by that name, chooseFilter picks
 * an entry in the filter dialog, and search types into the field the adapter serves at position 0.
 */
package com.jalladex.view.page.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testing.AppTest;

public class MyActivitiesPageTest extends AppTest {

    private ListView list() {
        return page().findViewById(R.id.subpage_my_activities_listview);
    }

    /** The names of the logs listed. */
    private List<String> logs() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            Object item = list().getAdapter().getItem(i);
            // Null items are skipped, so only rows that carry a log contribute a name.
            if (item != null) names.add(((UnifiedAttendanceLog) item).related_obj.name);
        }
        return names;
    }

    private void openRow(String name) {
        await(() -> logs().contains(name));
        ListView list = list();
        // The list view's header count is added to turn the name's index into the position that
        // performItemClick expects.
        int position = logs().indexOf(name) + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private void chooseFilter(int choice) {
        click("Filter");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The choice is the item's position in the dialog's list. 2 narrows the list to Services
        // and 0 brings back all activities, as the search hint shows.
        dialog.getListView().performItemClick(null, choice, choice);
    }

    private void search(String text) {
        ((EditText) list().getAdapter().getView(0, null, list())).setText(text);
    }

    @Test
    public void myActivitiesListsTheUsersCheckInsWithDayHeadersAndOpensTheirPages() {
        click("My activities");
        await(() -> logs().size() == 3);
        assertEquals(List.of("Writing Center", "Career Fair", "Orientation: Library tour"), logs());
        List<String> shown = texts();
        // Each day header appears exactly once, so logs from the same day share one header.
        assertEquals(1, shown.stream().filter(t -> t.equals("Monday, March 3, 2025")).count());
        assertEquals(1, shown.stream().filter(t -> t.equals("Sunday, March 2, 2025")).count());

        openRow("Career Fair");
        awaitText("Meet employers in the main hall.");
        click("Close");
        openRow("Writing Center");
        awaitText("Help with essays and reports, by appointment.");
    }

    @Test
    public void filterAndSearchNarrowTheListAndNoLogsShowsTheEmptyState() {
        click("My activities");
        await(() -> logs().size() == 3);
        EditText searchField = (EditText) list().getAdapter().getView(0, null, list());
        assertEquals("Search in My activities", searchField.getHint().toString());

        chooseFilter(2);
        await(() -> logs().equals(List.of("Writing Center")));
        await(() -> "Search in Services".equals(searchField.getHint().toString()));
        chooseFilter(0);
        await(() -> logs().size() == 3);
        await(() -> "Search in My activities".equals(searchField.getHint().toString()));

        // "ca" still shows all three logs, while "car" narrows them to Career Fair. await(() ->
        // true) only lets queued work run before the count is read.
        search("ca");
        await(() -> true);
        assertEquals(3, logs().size());
        search("car");
        await(() -> logs().equals(List.of("Career Fair")));
        // With no match, the empty state shows, no logs remain and the row after the search field
        // cannot be clicked.
        search("chess");
        awaitText("No activities yet");
        assertTrue(logs().isEmpty());
        assertFalse(list().getAdapter().isEnabled(1));
    }
}
