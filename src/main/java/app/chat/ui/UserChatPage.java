package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserChat;
import com.jalladex.studentlifemobileapi.resource.UserChatMessage;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsContext;
import app.account.ProfileDetailsView;
import app.userprofile.PageConfig;

/** The chat with another user (the page's user): the chat's messages, oldest first. */
public class UserChatPage extends PageConfig {

    /** How many messages the page shows, from the first one. */
    private static final int SHOWN_MESSAGES = 100;

    private final long userId;
    @Nullable
    private volatile Long chatId;
    private final List<UserChatMessage> messages = new ArrayList<>();
    private BaseAdapter adapter;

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

    @Nullable
    @Override
    public Long getChatId() {
        return chatId;
    }

    @Override
    protected void initComponents(View rootView) {
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return messages.get(position).id;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                UserChatMessage message = messages.get(position);
                boolean mine = message.user_id == controller.getCurrentUserId();
                User me = controller.getSessionManager().getCurrentUser();
                String avatarUrl = ProfileDetailsView.UserImages.getProfilePictureUrl(mine ? me : user);
                boolean lastOfMine = mine;
                for (int i = position + 1; i < messages.size(); i++) lastOfMine &= messages.get(i).user_id != message.user_id;
                // The signed-in user's last message tells its status: sending while it has no id, else sent.
                return ChatMessageViews.createView(mainView, UserChatPage.this, position, message, position == 0 ? null : messages.get(position - 1),
                        convertView, parent, mine, false, avatarUrl, position == messages.size() - 1, lastOfMine && message.id == 0,
                        lastOfMine && message.id != 0 ? controller.getMainActivity().getString(R.string.sent) : null);
            }
        };
        ((ListView) rootView.findViewById(R.id.page_chat_listview)).setAdapter(adapter);
    }

    /** Loads the user, the chat and its messages; from any thread. */
    @Override
    protected void refreshUIImpl(@NonNull Runnable onComplete) {
        loadUser(userId, () -> controller.getApiClient().getUserChat(userId, new GetRequestCallBack<UserChat>() {
            @Override
            protected void requestResult(@Nullable UserChat chat, int resultCode, String resultStr) {
                if (chat == null) {
                    closeSubPageWithHttpErrorCode(resultCode);
                    return;
                }
                chatId = chat.id;
                loadMessages(chat.id, onComplete);
            }
        }));
    }

    private void loadMessages(long chatId, Runnable onComplete) {
        controller.getApiClient().getChatMessages(chatId, 1, SHOWN_MESSAGES, new GetRequestCallBack<ResourcesListResource<UserChatMessage>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<UserChatMessage> loaded, int resultCode, String resultStr) {
                if (loaded == null) {
                    closeSubPageWithHttpErrorCode(resultCode);
                    return;
                }
                controller.getMainActivity().runOnUiThread(() -> {
                    messages.clear();
                    messages.addAll(loaded.resourcesList);
                    adapter.notifyDataSetChanged();
                    onComplete.run();
                });
            }
        });
    }
}
