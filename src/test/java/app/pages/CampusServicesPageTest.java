/*
 * Covers the campus directory: opening it from its link, filtering by category through the Filter
 * menu, searching from three characters, reloading when the box is cleared, and limiting services
 * and categories through the two lists passed to the constructor. The search box hint is read to
 * learn which category is active.
 */
package app.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.blackboard.android.central.cameron.R;

import org.junit.Test;

import java.util.List;

import testing.AppTest;

public class CampusServicesPageTest extends AppTest {

    /**
     * The hint names the category currently shown.
     */
    private String hint() {
        return ((TextView) page().findViewById(R.id.search_box_edittext)).getHint().toString();
    }

    @Test
    public void servicesFromTheirLinkFilterByCategoryAndSearchFromThreeCharacters() throws Exception {
        openFromSearch("directory", "Student services directory");
        await(() -> title().equals("Campus directory") && texts().containsAll(List.of("Campus health centre", "Counselling service", "Campus IT help desk")));
        // Opened from its link, the page must leave out Career centre.
        assertFalse(texts().contains("Career centre"));
        assertEquals("Search in Campus directory", hint());

        click("Filter");
        // The menu lists All categories and then only the categories of the services shown.
        assertEquals(List.of("Campus directory", "All categories", "Health", "Technology"), texts().subList(texts().indexOf("Campus directory"), texts().size()));
        click("Health");
        await(() -> !texts().contains("Campus IT help desk") && texts().containsAll(List.of("Campus health centre", "Counselling service")));
        assertEquals("Search in Health", hint());

        // The service is renamed only on the server; two characters keep the loaded list, three
        // filter it.
        server.record("campus_services", 30).put("name", "Health centre");
        type("co");
        assertTrue(texts().contains("Campus health centre"));
        type("cou");
        await(() -> !texts().contains("Campus health centre") && texts().contains("Counselling service"));
        type("zzz");
        awaitText("No results");
        // Clearing the box reloads from the server, so the new name appears.
        type("");
        awaitText("Health centre");

        click("Counselling service");
        await(() -> title().equals("Campus service") && texts().contains("Someone to talk to."));
    }

    @Test
    public void includeAndExcludeListsLimitServicesAndCategories() {
        awaitText("Alex Morgan");
        // With these include and exclude lists only the health services and the Health category
        // may show.
        mainView().openPage(new CampusServicesPage(mainView(), List.of(1L, 3L), List.of(3L)));
        await(() -> texts().containsAll(List.of("Campus health centre", "Counselling service")));
        assertFalse(texts().contains("Campus IT help desk") || texts().contains("Career centre"));
        click("Filter");
        assertEquals(List.of("All categories", "Health"), texts().subList(texts().indexOf("All categories"), texts().size()));
        click("Health");
        await(() -> hint().equals("Search in Health"));
        click("Filter");
        // Going back to All categories must keep the same limits, so the IT help desk stays
        // hidden.
        click("All categories");
        await(() -> hint().equals("Search in Campus directory") && texts().containsAll(List.of("Campus health centre", "Counselling service")));
        assertFalse(texts().contains("Campus IT help desk"));
    }
}
