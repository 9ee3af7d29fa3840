/*
 * Robolectric tests of UserEventDetailPage. The page is reached through the My activities list or
 * pushed straight onto the page host by event id or with a UserEvent object. The tests check which
 * details and actions each kind of event shows. They also check that rating, reminder, edit and
 * delete changes reach the stub's user_events records.
 */
package ui.userevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.UserEvent;

import org.junit.Test;

import java.util.List;

import testing.AppTest;

public class UserEventDetailPageTest extends AppTest {

    /**
     * Opens the page without navigating to it, so each test can show several events one after
     * another.
     */
    private void open(long eventId) {
        mainView().openPage(new UserEventDetailPage(mainView(), eventId));
    }

    private long alertTime(long eventId) {
        // optLong reads 0 while the record has no alert_time, so the poll below waits until a
        // reminder is stored.
        return server.record("user_events", eventId).optLong("alert_time");
    }

    @Test
    public void aCheckedInUserEventShowsItsDetailsAndTakesFeedback() throws Exception {
        click("My activities");
        ListView list = page().findViewById(R.id.subpage_my_activities_listview);
        await(() -> list.getAdapter().getCount() == 4);
        // The view argument may be null here; position 3 picks the fourth of the four activities,
        // which the checks below show to be event 701.
        list.performItemClick(null, 3, 0);
        awaitText("Meet at the library entrance.");
        assertTrue(texts().containsAll(List.of("Event details", "Orientation: Library tour", "Time spent: 90 min", "Main Library", "Library website", "Edit", "Delete")));
        assertFalse(texts().contains("Join online"));
        assertFalse(texts().contains("Reminder"));

        // The rating is clicked by its number text, and the stub stores it in the event's
        // attendance object.
        click("4");
        awaitText("You rated it 4 of 5");
        assertEquals(4, server.record("user_events", 701).getJSONObject("attendance").getInt("feedback_rating"));
    }

    @Test
    public void titleTimeCourseCalendarAndQuizDatesFollowTheEvent() {
        open(702);
        awaitText("Due date details");
        assertTrue(texts().containsAll(List.of("Lab report", "My due dates", "Reminder")));
        open(703);
        awaitText("Quiz details");
        assertTrue(texts().containsAll(List.of("Cell Biology", "BIO 201", "Due date", "Start date")));
        assertFalse(texts().contains("End date"));
        assertFalse(texts().contains("BIO 201 calendar"));
        open(704);
        awaitText("Exam details");
        assertTrue(texts().contains("CHEM 110"));
        open(705);
        awaitText("Every Mon, Wed");
        assertTrue(texts().contains("Join online"));
        open(707);
        awaitText("Ongoing");
    }

    @Test
    public void eventsFromTheServerAndReadOnlyEventsOfferNoChanges() {
        open(706);
        awaitText("Chess night");
        for (String change : List.of("Edit", "Delete", "Reminder")) assertFalse(texts().contains(change));
        open(708);
        awaitText("Spring break");
        assertFalse(texts().contains("Edit"));

        // An event handed over as an object with type 1 shows no Edit, although event 705 opened
        // by id offers Edit in the last test.
        UserEvent event = new UserEvent();
        event.id = 705;
        event.type = 1;
        mainView().openPage(new UserEventDetailPage(mainView(), event));
        awaitText("Study group");
        assertFalse(texts().contains("Edit"));

        open(799);
        await(() -> !texts().contains("Loading…") && texts().contains("Study group"));
    }

    @Test
    public void theOwnerChangesTheReminderEditsAndDeletesTheEvent() throws Exception {
        open(705);
        awaitText("Study group");
        click("1 hour before");
        // Choosing one hour before stores alert_time 3600, that is 60 × 60 seconds.
        await(() -> alertTime(705) == 3600);

        click("Edit");
        EditText title = page().findViewById(R.id.subpage_user_event_edit_title);
        // The edit form is filled in from the event before the test types, so waiting first keeps
        // the loaded title from replacing the typed one.
        await(() -> title.getText().toString().equals("Study group"));
        title.setText("Study group (room 2)");
        click("Save");
        awaitText("Study group (room 2)");

        click("Delete");
        // The positive button confirms the delete. The page then closes back to the profile, and
        // the stub's DELETE handler removes the record.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        awaitText("My profile");
        assertNull(server.record("user_events", 705));
    }
}
