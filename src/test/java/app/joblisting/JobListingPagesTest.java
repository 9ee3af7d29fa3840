/*
 * Covers the jobs pages: opening the list from search, searching that starts only at three
 * characters, the empty result, and detail pages that fetch the listing again and hide rows a
 * listing has no data for.
 */
package app.joblisting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalladex.utils.RETimeFormatter;

import org.junit.Test;

import java.util.Date;
import java.util.List;

import testing.AppTest;

public class JobListingPagesTest extends AppTest {

    /**
     * Opens the board from app search and waits until the title and all three listings are shown.
     */
    private void openJobs() {
        openFromSearch("jobs board", "Campus jobs board");
        await(() -> title().equals("Jobs") && texts().containsAll(List.of("Lab assistant", "Library clerk", "Summer camp counsellor")));
    }

    @Test
    public void jobsSearchFromThreeCharactersAndShowTheEmptyState() throws Exception {
        openJobs();
        // Listing 40 is renamed on the server between one and two characters; Lab assistant still
        // showing at two proves no search was sent.
        type("l");
        server.record("job_listings", 40).put("title", "Lab helper");
        type("li");
        assertTrue(texts().contains("Lab assistant"));
        // At three characters the search runs and drops Lab assistant.
        type("lib");
        await(() -> !texts().contains("Lab assistant") && texts().contains("Library clerk"));
        // Going back below three characters reloads the full list from the server, so the renamed
        // Lab helper now shows.
        type("li");
        await(() -> texts().containsAll(List.of("Lab helper", "Library clerk", "Summer camp counsellor")));
        type("zzz");
        awaitText("No results");
    }

    @Test
    public void detailsShowTheListingFetchedAgainWithItsDatesTypesAndEmail() throws Exception {
        openJobs();
        // The description changes only on the server, so seeing it proves the details page fetches
        // the listing again instead of using the list's copy.
        server.record("job_listings", 40).put("description", "Fresh description");
        click("Lab assistant");
        awaitText("Fresh description");
        List<String> shown = texts();
        assertTrue(shown.toString(), shown.containsAll(List.of("Job details", "Lab assistant", "Employer", "Biology Department", "Science Hall",
                "Application deadline", RETimeFormatter.dateToString(activity, new Date(1798761600000L)), "lab, science",
                "Second year, Third year, postdoc", "Part time, On campus, For credit", "Send your CV.", "555-0140", "labs@campus.example")));
        // Lab assistant has a deadline and no start date, so the Start date row must be hidden.
        assertFalse(shown.contains("Start date"));
        click("Close");

        click("Library clerk");
        awaitText("library@campus.example");
        shown = texts();
        assertTrue(shown.containsAll(List.of("Start date", RETimeFormatter.dateToString(activity, new Date(1801440000000L)))));
        // Library clerk has a start date but no deadline, tags, job types or years of study, so
        // each of those rows is hidden.
        assertFalse(shown.contains("Application deadline") || shown.contains("Tags") || shown.contains("Job type") || shown.contains("Desired year of study"));
        click("Close");

        click("Summer camp counsellor");
        awaitText("Summer job");
        // No text containing an at sign means the email row is hidden when the listing has no
        // address.
        assertFalse(texts().stream().anyMatch(text -> text.contains("@")));
    }
}
