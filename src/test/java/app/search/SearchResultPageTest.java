/*
 * Drives global search through the app's UI and checks what it lists and where each result leads,
 * then calls SearchResultPage's label, image and current-user helpers directly. The private search
 * helper waits for the signed-in user's name so the home screen is ready, opens Search and types a
 * query. Later type calls replace the query in the same open page. The first two tests depend on
 * the data the test server is seeded with, and the third builds bare Search objects with the
 * result helper.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.Search;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testing.AppTest;
import ui.PlaceholderImages;

public class SearchResultPageTest extends AppTest {

    /**
     * Waiting for "Alex Morgan" first makes sure the start-up loads have finished before Search is
     * opened, and the title check proves that the click reached the Search page.
     */
    private void search(String query) {
        awaitText("Alex Morgan");
        click("Search");
        assertEquals("Search", title());
        type(query);
    }

    @Test
    public void searchListsResultsWithTypeLabelsAndOpensEachByType() {
        search("campus");
        awaitText("Campus shuttle");
        assertTrue(texts().containsAll(List.of("Campus book store", "Store\nBooks and supplies.", "Bus route\nLoops the campus every 15 minutes.")));
        // Each row gives a result title, the page title it should open and a text that page must
        // show. After each row, Close returns to the same result list, so the next row can be
        // clicked without searching again.
        String[][] routes = {
            {"Campus health centre", "Campus service", "Doctors and nurses on campus."},
            {"Campus jobs board", "Jobs", "Lab assistant"},
            {"Campus rowing club", "Store", "Rowing on the river."},
            {"Campus fountain", "Location", "By the main gate."},
            {"Campus lab partners wanted", "Post", "Anyone for BIO 201 labs?"},
            {"Campus lab reply", "Post", "Count me in."},
            {"Campus radio schedule", "Post", "New shows this term."},
            {"Campus radio reply", "Post", "Great line-up!"},
            {"Campus handbook", "Resource", "Rules and services."},
        };
        for (String[] route : routes) {
            click(route[0]);
            await(() -> title().equals(route[1]) && texts().contains(route[2]));
            click("Close");
        }
        // A result that is a web link does not open a page in the app but starts an ACTION_VIEW
        // intent, so the test waits for the started activity and reads its URL.
        click("Campus news site");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://news.campus.example/", intent.getDataString());

        // Typing a new query in the still-open Search page replaces the results, so events and job
        // listings are reached without reopening search.
        type("concert");
        click("Spring concert");
        await(() -> title().equals("Event") && texts().contains("The campus orchestra plays."));
        click("Close");
        type("assistant");
        click("Lab assistant");
        await(() -> title().equals("Job details") && texts().contains("Help run the biology teaching labs."));
    }

    @Test
    public void ownProfileIsLeftOutUsersAndTheFriendsLinkOpenAndAFailedFetchIsReported() throws Exception {
        // The one-letter query matches many users, which lets the test check that the signed-in
        // user's own profile is filtered out while other users keep the Profile label.
        search("a");
        awaitText("Jamie Chen");
        assertTrue(texts().contains("Profile"));
        assertFalse(texts().contains("Alex Morgan"));
        click("Jamie Chen");
        awaitText("Study group for organic chemistry?");
        click("Close");
        type("friends");
        click("Friends");
        await(() -> title().equals("My friends") && texts().contains("Priya Nair"));
        click("Close");
        // Searching the signed-in user's surname gives No results, since their own profile is the
        // only match and it is left out.
        type("Morgan");
        awaitText("No results");

        type("concert");
        awaitText("Spring concert");
        // Changing the stored event's id to 999 makes the later fetch for this result return 404.
        // The page must report that in a toast and stay on Search.
        server.record("events", 50).put("id", 999);
        click("Spring concert");
        await(() -> "This content could not be loaded (error 404).".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Search", title());
    }

    @Test
    public void labelsAndPlaceholdersFollowTypeAndCategory() {
        awaitText("Alex Morgan");
        SearchResultPage page = new SearchResultPage(mainView());
        // Each case gives obj_type, category, the expected label and the expected placeholder
        // drawable. A store's label and image follow its category: 16 gives Athletics club and 2
        // gives Store. campus_poi changes only its label and keeps the generic placeholder. The
        // unlisted type bus_stop gets an empty label.
        Object[][] cases = {
            {"store", -1L, "Campus club", R.drawable.ic_search_result_placeholder_hint_campus_club},
            {"store", 16L, "Athletics club", R.drawable.ic_search_result_placeholder_hint_athletics_club},
            {"store", 2L, "Store", R.drawable.ic_search_result_placeholder_hint_store},
            {"campus_poi", 3L, "Bus route", R.drawable.ic_search_result_placeholder},
            {"campus_poi", 16L, "Location", R.drawable.ic_search_result_placeholder},
            {"user", -1L, "Profile", R.drawable.default_profile_image},
            {"group_comment", -1L, "Comment", R.drawable.ic_search_result_placeholder_hint_post},
            {"channel_sub_level_post", -1L, "Comment", R.drawable.ic_search_result_placeholder_hint_post},
            {"resource", -1L, "Resource", R.drawable.ic_search_result_placeholder_hint_link},
            {"job_listing", -1L, "Job opportunity", R.drawable.ic_search_result_placeholder_hint_job},
            {"bus_stop", -1L, "", R.drawable.ic_search_result_placeholder},
        };
        for (Object[] c : cases) {
            Search result = result((String) c[0], 1);
            result.category = (Long) c[1];
            assertEquals(c[2], page.getTypeLabel(result));
            assertEquals(PlaceholderImages.drawableUrl((Integer) c[3]), page.getImageUrl(result));
        }
        // A result with its own img_url is shown with that URL instead of a placeholder.
        Search withImage = result("event", 1);
        withImage.img_url = "https://img.campus.example/e.png";
        assertEquals(withImage.img_url, page.getImageUrl(withImage));

        // A non-user result counts as not the current user even when its id equals the given user
        // id 1, while a null result gives false.
        assertTrue(page.isNotCurrentUser(1, result("event", 1)));
        assertFalse(page.isNotCurrentUser(1, null));
    }

    /**
     * Builds a bare result with only its type and id set, leaving every other field at its
     * default.
     */
    private static Search result(String type, long id) {
        Search result = new Search();
        result.obj_type = type;
        result.id = id;
        return result;
    }
}
