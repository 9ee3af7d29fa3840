/*
 * Shows the chat with one other user, whose id doubles as the chat id. refreshUIImpl first loads
 * that user, then fetches page 1 of up to 100 messages, and on the UI thread replaces the
 * adapter's contents before calling onComplete; a failed fetch closes the page with the HTTP code.
 * Each row is built by ChatMessageViews.createView, which is given the message, its predecessor,
 * which side it belongs to, whose picture to show and the status text.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.UserChatMessage;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;

import analytics.AnalyticsContext;
import app.account.ProfileDetailsView;
import app.userprofile.PageConfig;

/** The chat with another user (the page's user; the chat's id is theirs): its first 100 messages. */
public class UserChatPage extends PageConfig {

    private final long userId;
    private ArrayAdapter<UserChatMessage> messages;

    public UserChatPage(MainView mainView, long userId) {
        super(mainView);
        this.userId = userId;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.USER_CHAT;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.chat;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_chat;
    }

    /**
     * The chat is keyed by the other user's id.
     */
    @Override
    public Long getChatId() {
        return userId;
    }

    @Override
    protected void initComponents(View rootView) {
        // Resource id 0 is never inflated here, because getView is overridden and builds every row
        // itself.
        messages = new ArrayAdapter<UserChatMessage>(controller.getMainActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                UserChatMessage message = getItem(position);
                // Compared with getCurrentUserId, which is 0 when nobody is signed in.
                boolean mine = message.user_id == controller.getCurrentUserId();
                // Starts from mine, so the other user's messages never get a status.
                boolean lastOfMine = mine;
                // Stays true only when no later message has the same sender; e.g. for mine, mine,
                // theirs, row 0 turns false at row 1 and row 1 stays true.
                for (int i = position + 1; i < getCount(); i++) lastOfMine &= getItem(i).user_id != message.user_id;
                // The signed-in user's last message tells its status: sending while it has no id, else sent.
                return ChatMessageViews.createView(mainView, UserChatPage.this, position, message, position == 0 ? null : getItem(position - 1),
                        convertView, parent, mine, false, ProfileDetailsView.UserImages.getProfilePictureUrl(mine ? controller.getSessionManager().getCurrentUser() : user),
                        position == getCount() - 1, lastOfMine && message.id == 0, lastOfMine && message.id != 0 ? getContext().getString(R.string.sent) : null);
            }
        };
        ((ListView) rootView.findViewById(R.id.page_chat_listview)).setAdapter(messages);
    }

    /** Loads the user and the chat's messages; from any thread. */
    @Override
    protected void refreshUIImpl(@NonNull Runnable onComplete) {
        // Messages are requested only after loadUser has called back, so rows built afterwards can
        // use the page's user for the avatar.
        loadUser(userId, () -> controller.getApiClient().getChatMessages(userId, 1, 100, new GetRequestCallBack<ResourcesListResource<UserChatMessage>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<UserChatMessage> loaded, int resultCode, String resultStr) {
                // A null result closes the page with the request's HTTP code instead of showing an
                // empty chat.
                if (loaded == null) {
                    closeSubPageWithHttpErrorCode(resultCode);
                    return;
                }
                // The callback may run off the UI thread, so the adapter is changed on it; clear
                // then addAll replaces the list rather than appending to it.
                controller.getMainActivity().runOnUiThread(() -> {
                    messages.clear();
                    messages.addAll(loaded.resourcesList);
                    onComplete.run();
                });
            }
        }));
    }
}
