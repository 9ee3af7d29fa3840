/*
 * Checks the advisors page: advisors of the user's calendars under their course headers, a contact
 * line that joins phone and email, which rows take clicks, and the contact dialog whose choices
 * start a dial or mail intent.
 */
package app.pages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.Advisor;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import testing.AppTest;

public class AdvisorsPageTest extends AppTest {

    @Test
    public void advisorsOfTheUsersCalendarsAreGroupedAndOfferTheirContacts() {
        awaitText("Alex Morgan");
        click("Advisors");
        awaitText("Mr. Stone");
        List<String> shown = texts();
        // An advisor with both phone and email shows them joined by a newline; one with only an
        // email shows just that.
        assertEquals(List.of("BIO 201", "Dr. Rivera", "555-0101\nrivera@campus.example", "Ms. Park", "park@campus.example", "CHEM 110", "Mr. Stone"),
                shown.subList(shown.indexOf("BIO 201"), shown.size()));

        ListView list = page().findViewById(R.id.pull_to_refresh_internal_view);
        // Rows 0 and 4 are expected disabled and row 1 enabled.
        assertFalse(list.getAdapter().isEnabled(0));
        assertTrue(list.getAdapter().isEnabled(1));
        assertFalse(list.getAdapter().isEnabled(4));

        // Dr. Rivera offers Phone then Email, and choosing the first starts ACTION_DIAL with a tel
        // URI of the number.
        contactAt(list, 1, new String[] {"Phone", "Email"}, 0);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0101", dial.getDataString());
        // Ms. Park has only an email, so that is the single choice and it starts ACTION_SENDTO
        // with a mailto URI.
        contactAt(list, 2, new String[] {"Email"}, 0);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:park@campus.example", mail.getDataString());

        // An advisor with no fields set gives a dialog with no choices.
        AdvisorsPage.showContactOptions(controller(), new Advisor());
        assertEquals(0, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    /**
     * Clicks the row, checks the dialog's custom title and its choices in order, then picks the
     * chosen one.
     */
    private void contactAt(ListView list, int position, String[] choices, int chosen) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Contact by", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        assertArrayEquals(choices, shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(chosen);
    }
}
