/*
 * Drives the chat page: which side each message row uses, when timestamps and images show, a long
 * press that copies or deletes a message, and deleting a message known only by its reference id.
 * Rows are reached through the ListView's child views, and the long-press menu is answered by the
 * label of a choice.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.ListView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.UserChatMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import testing.AppTest;

public class ChatMessageViewsTest extends AppTest {

    /**
     * row indexes the ListView's current child views, which match list positions only while the
     * list starts at its first row.
     */
    private View view(int row, int id) {
        return ((ListView) page().findViewById(R.id.page_chat_listview)).getChildAt(row).findViewById(id);
    }

    /** Long-presses the message and picks that choice of the dialog. */
    private void choose(int row, int id, String choice) {
        view(row, id).performLongClick();
        ShadowAlertDialog dialog = shadowOf(latestDialog());
        // The choice is found by its label, so the test does not depend on the order of the menu
        // items.
        dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(choice));
    }

    @Test
    public void messagesShowBySideAndALongPressCopiesOrDeletes() throws Exception {
        // An image-only message from user 1, the signed-in user, is added to chat 2 and becomes
        // row 3.
        server.data().getJSONArray("chat_messages").put(new JSONObject().put("id", 4).put("chat_id", 2).put("user_id", 1)
                .put("time", 1700090060).put("image_url", "https://images.campus.example/mine.png"));
        openFromSearch("Jamie", "Jamie Chen");
        click("Message");
        // Both the title and the loaded text are awaited, since the page can show before its
        // messages.
        await(() -> title().equals("Chat") && texts().contains("Sent"));
        // Row 1, the user's own message, hides the left side, while row 0, the other person's,
        // shows it; row 1 hides its timestamp and row 2 shows one.
        assertEquals(View.GONE, view(1, R.id.component_chat_list_element_left_container).getVisibility());
        assertEquals(View.VISIBLE, view(0, R.id.component_chat_list_element_left_container).getVisibility());
        assertEquals(View.GONE, view(1, R.id.component_chat_list_element_timestamp_textview).getVisibility());
        assertEquals(View.VISIBLE, view(2, R.id.component_chat_list_element_timestamp_textview).getVisibility());
        assertEquals(View.GONE, view(3, R.id.component_chat_list_element_left_container).getVisibility());
        assertEquals(View.VISIBLE, view(3, R.id.component_chat_list_element_right_imageView).getVisibility());

        choose(0, R.id.component_chat_list_element_left_textview, "Copy to clipboard");
        // Reading the system clipboard proves Copy put the message text there.
        assertEquals("Lab at six?", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // Deleting the other person's message must end in the failure toast, while deleting the
        // user's own row 1 removes record 2 from the server.
        choose(0, R.id.component_chat_list_element_left_textview, "Delete message");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        await(() -> "The message could not be deleted.".equals(ShadowToast.getTextOfLatestToast()));
        choose(1, R.id.component_chat_list_element_right_textview, "Delete message");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        await(() -> !texts().contains("Sure, see you there."));
        assertNull(server.record("chat_messages", 2));

        // Rows move up after the deletion, so row 1 now holds what was row 2, and its image opens
        // the Image page.
        view(1, R.id.component_chat_list_element_left_imageView).performClick();
        await(() -> title().equals("Image"));
    }

    @Test
    public void aMessageKnownOnlyByItsReferenceIdIsLookedUpAmongTheNearbyOnes() {
        awaitText("Alex Morgan");
        // Opens the chat with user 2 directly instead of going through search.
        UserChatPage chat = new UserChatPage(controller().getRootView(), 2);
        controller().getRootView().openPage(chat);
        awaitText("Sure, see you there.");
        // A message with only a reference id and no record id; deleteMessage must match it to a
        // loaded message near position 1 and delete record 2.
        UserChatMessage unsaved = new UserChatMessage();
        unsaved.message_ref_id = "a1";
        ChatMessageViews.deleteMessage(controller(), chat, 1, new ChatMessageViews.MessageData(unsaved, true, null, false));
        await(() -> server.record("chat_messages", 2) == null && !texts().contains("Sure, see you there."));
    }
}
