package app.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;

import com.blackboard.android.central.cameron.R;

import org.json.JSONObject;

import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

public class ReportUserPageTest extends AppTest {

    private void openReport() {
        awaitText("Alex Morgan");
        click("Search");
        type("Sam");
        click("Sam Okafor");
        click("Report user");
        await(() -> title().equals("Report user"));
    }

    private View submit() {
        return page().findViewById(R.id.page_text_input_action_button);
    }

    @Test
    public void otherNeedsDetailsAndTheReasonCodeIsSent() throws Exception {
        openReport();
        assertFalse(submit().isEnabled());
        assertFalse(texts().contains("Tell us more"));
        click("Other");
        assertTrue(texts().contains("Tell us more"));
        assertFalse(submit().isEnabled());
        type(R.id.page_text_input_action_input, "Spam links");
        assertTrue(submit().isEnabled());
        click("Harassment or bullying");
        assertFalse(texts().contains("Tell us more"));
        assertTrue(((RadioButton) find("Harassment or bullying")).isChecked());
        assertFalse(((RadioButton) find("Other")).isChecked());
        click("Other");
        assertFalse(((RadioButton) find("Harassment or bullying")).isChecked());
        submit().performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("User reported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        JSONObject report = server.data().getJSONArray("user_reports").getJSONObject(0);
        assertEquals(0, report.getInt("reason"));
        assertEquals("Spam links", report.getString("details"));
        assertEquals(4, report.getLong("user_id"));
    }

    @Test
    public void aStatusOtherThanCreatedIsAFailure() throws Exception {
        openReport();
        click("Offensive language or content");
        server.data().getJSONArray("users").remove(3);
        submit().performClick();
        await(() -> "This content could not be loaded (error 404).".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Report user", title());
        assertTrue(submit().isEnabled());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    private View find(String text) {
        ArrayList<View> views = new ArrayList<>();
        page().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }
}
