package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.controller.mainactivity.MainActivity;
import com.jalladex.view.MainView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.controller.MainController;
import campusapi.CampusApiStub;
import settings.OnboardingSettings;
import settings.OnboardingSettings.PageType;

/** Starts the server stand-in and MainActivity, and acts on the shown page as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected CampusApiStub server;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        server = CampusApiStub.start();
        // Written before the launch so the app sends its requests to this run's stub port, and
        // committed so the write happens at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString(MainController.API_BASE_URL_SETTING, server.baseUrl()).commit();
        // Marks every onboarding page as done, so the app opens on its start page.
        if (startsPastOnboarding()) OnboardingSettings.setDone(RuntimeEnvironment.getApplication(), PageType.ALL);
        launch();
    }

    /** Launches MainActivity (again). */
    protected void launch() {
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets requests finish and the UI thread run until the condition holds. */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Advances the looper clock by 20 ms and runs the tasks that are due. The sleep gives
            // the server and request threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            // The failure lists the texts on the top page, to show where the app stopped.
            if (System.currentTimeMillis() > end) fail("timed out; shown: " + texts());
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The page host. */
    protected MainView mainView() {
        // The page host is the first child of the content view.
        return (MainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The top page's view. */
    protected ViewGroup page() {
        MainView mainView = mainView();
        // Pages stack as children, so the last one is on top.
        return (ViewGroup) mainView.getChildAt(mainView.getChildCount() - 1);
    }

    /** The top page's title. */
    protected String title() {
        return ((TextView) page().findViewById(R.id.header_title_textview)).getText().toString();
    }

    /** The texts the top page shows. */
    protected List<String> texts() {
        List<String> texts = new ArrayList<>();
        collectTexts(page(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not visible hides its children too, whether it is invisible or gone.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    protected void awaitText(String text) {
        await(() -> texts().contains(text));
    }

    /** Clicks the shown view with that text, and lets the app answer. */
    protected void click(String text) {
        // Waiting first means find() does not return null, since both walk the same visible views.
        awaitText(text);
        View view = find(page(), text);
        // Climbs to the first clickable ancestor, but stops at a list's row, which takes an item
        // click instead.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected MainController controller() {
        return mainView().getController();
    }

    /** Types the text into the top page's text field with that id. */
    protected void type(int id, String text) {
        ((EditText) page().findViewById(id)).setText(text);
    }

    /** Waits for the alert dialog shown last to show, and returns it. */
    protected AlertDialog latestDialog() {
        // Waits until the dialog is showing, not just until it has been created.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The message of the dialog shown last, once it shows. */
    protected String dialogMessage() {
        // A dialog with no message gives the text "null".
        return String.valueOf(shadowOf(latestDialog()).getMessage());
    }

    /** Waits for the dialog shown last, and clicks its button (AlertDialog.BUTTON_POSITIVE, ...). */
    protected void answerDialog(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Clicks the shown view with that text, checks the question its dialog asks, and confirms. */
    protected void confirm(String text, String question) {
        click(text);
        assertEquals(question, dialogMessage());
        answerDialog(AlertDialog.BUTTON_POSITIVE);
    }

    /** From the start page, searches everything for the query and opens that result. */
    protected void openFromSearch(String query, String result) {
        awaitText("Alex Morgan");
        click("Search");
        type(query);
        click(result);
    }

    /** The first shown text view within the view that shows that text. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals also matches styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the app starts as for a user who has finished the onboarding. */
    protected boolean startsPastOnboarding() {
        return true;
    }

    /** Types the text in the top page's search box. */
    protected void type(String text) {
        type(R.id.search_box_edittext, text);
        // Runs the work posted by the text change, such as a search.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
