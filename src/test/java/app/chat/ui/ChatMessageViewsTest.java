package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.UserChatMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testing.AppTest;

public class ChatMessageViewsTest extends AppTest {

    private void openChat() {
        awaitText("Alex Morgan");
        click("Search");
        type("Jamie");
        click("Jamie Chen");
        click("Message");
        await(() -> title().equals("Chat") && texts().contains("Sure, see you there."));
    }

    private View row(int position) {
        return ((ListView) page().findViewById(R.id.page_chat_listview)).getChildAt(position);
    }

    /** Long-presses the view and picks the dialog's choice. */
    private void choose(View view, String choice) {
        view.performLongClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        ArrayList<String> items = new ArrayList<>();
        for (CharSequence item : dialog.getItems()) items.add(item.toString());
        dialog.clickOnItem(items.indexOf(choice));
    }

    @Test
    public void messagesShowBySideAndALongPressCopiesOrDeletes() throws Exception {
        openChat();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.component_chat_list_element_left_container).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.component_chat_list_element_left_container).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.component_chat_list_element_timestamp_textview).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.component_chat_list_element_timestamp_textview).getVisibility());
        assertTrue(texts().contains("Sent"));

        choose(row(0).findViewById(R.id.component_chat_list_element_left_textview), "Copy to clipboard");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Lab at six?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        choose(row(0).findViewById(R.id.component_chat_list_element_left_textview), "Delete message");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        await(() -> "The message could not be deleted.".equals(ShadowToast.getTextOfLatestToast()));

        choose(row(1).findViewById(R.id.component_chat_list_element_right_textview), "Delete message");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        await(() -> !texts().contains("Sure, see you there."));
        assertEquals(null, server.record("chat_messages", 2));

        row(1).findViewById(R.id.component_chat_list_element_left_imageView).performClick();
        await(() -> title().equals("Image"));
    }

    @Test
    public void aMessageKnownOnlyByItsReferenceIdIsLookedUpFirst() throws Exception {
        awaitText("Alex Morgan");
        UserChatPage chat = new UserChatPage(controller().getRootView(), 2);
        controller().getRootView().openPage(chat);
        awaitText("Sure, see you there.");
        UserChatMessage unsaved = new UserChatMessage();
        unsaved.message_ref_id = "a1";
        unsaved.message = "Sure, see you there.";
        ChatMessageViews.MessageData data = new ChatMessageViews.MessageData(unsaved, true, null, false);
        assertTrue(data.hasMessageId());
        ChatMessageViews.deleteMessage(controller(), chat, 1, data);
        await(() -> server.record("chat_messages", 2) == null && !texts().contains("Sure, see you there."));
        assertFalse(new ChatMessageViews.MessageData(new UserChatMessage(), true, null, false).hasMessageId());
    }
}
