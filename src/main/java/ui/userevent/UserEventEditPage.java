/*
 * Loads one user event by id, lets the user change its title, and saves it with a PUT; static
 * helpers decide whether an event may be deleted and run a confirmed deletion. After a save or a
 * deletion succeeds, the data cache is reloaded before the page closes. A failed load or save
 * closes the page with the HTTP code.
 */
package ui.userevent;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsContext;
import app.controller.MainController;

/** Edits a user event's title; and the deletion of user events. Each stored change reloads the schedule. */
public class UserEventEditPage extends Page {

    private final long eventId;
    private final int eventType;
    private EditText titleField;

    public UserEventEditPage(MainView mainView, long eventId, int eventType) {
        super(mainView);
        this.eventId = eventId;
        this.eventType = eventType;
    }

    /** Whether the user may delete the event: events synced from school data (with an extra_id) go with it. */
    public static boolean canDelete(long eventId, @Nullable UserEvent event, @Nullable UserCalendar calendar) {
        // The event must be loaded and its id must match eventId, and any nonzero extra_id blocks
        // deletion: an event with id 7 and extra_id 3 gives false.
        return event != null && event.id == eventId && event.extra_id == 0;
    }

    /** Asks the user to confirm, deletes the event and closes the page showing it. */
    public static void deleteUserEvent(final MainView mainView, final Page page, final long eventId, @Nullable UserEvent event, @Nullable UserCalendar calendar) {
        final MainController controller = mainView.getController();
        // The message names the event's title, or an empty name when no event was passed; Delete
        // sends the request, and Cancel only closes the dialog.
        new AlertDialog.Builder(mainView.getContext())
                .setMessage(controller.getActivity().getString(R.string.delete_x, event == null ? "" : event.title))
                .setPositiveButton(R.string.delete, (dialog, which) -> controller.getApi().deleteUserEvent(eventId, new DeleteRequestCallBack<UserEvent>() {
                    @Override
                    protected void requestResult(boolean deleted) {
                        // On a failed deletion nothing is reloaded and the page stays open.
                        if (!deleted) return;
                        controller.getDataController().getCache().reload();
                        page.closeSubPage();
                    }
                }))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.USER_EVENT_EDIT;
    }

    @Override
    protected int getTitleStringResId() {
        return UserEvent.UserEventType.isTodo(eventType) ? R.string.edit_todo : R.string.edit_event;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_user_event_edit;
    }

    @Override
    protected void initComponents(View rootView) {
        titleField = rootView.findViewById(R.id.subpage_user_event_edit_title);
        rootView.findViewById(R.id.subpage_user_event_edit_save).setOnClickListener(v -> save());
        // The title field stays empty until the event arrives, and it is written through
        // runOnUiThread because views may be touched only on the UI thread.
        controller.getRequestController().requestUserEvent(eventId, new GetRequestCallBack<UserEvent>() {
            @Override
            protected void requestResult(@Nullable UserEvent event, int code, String text) {
                if (event == null) closeSubPageWithHttpErrorCode(code);
                else controller.getActivity().runOnUiThread(() -> titleField.setText(event.title));
            }
        });
    }

    private void save() {
        // The wait view covers the page while the PUT is in flight; only the title is sent.
        setWaitViewVisible(true);
        try {
            controller.getApi().putUserEvent(eventId, new JSONObject().put("title", titleField.getText().toString()), new PutRequestCallBack<UserEvent>() {
                @Override
                protected void requestResult(@Nullable UserEvent event, int code, String text) {
                    if (event == null) {
                        closeSubPageWithHttpErrorCode(code);
                        return;
                    }
                    // The cache reloads before the page closes, so the schedule shows the new
                    // title.
                    controller.getDataController().getCache().reload();
                    closeSubPage();
                }
            });
        } catch (JSONException e) {
            // With a literal key, put does not throw here; the checked exception is rethrown
            // unchecked rather than swallowed.
            throw new IllegalStateException(e);
        }
    }
}
