/*
 * A page that searches users by name: each change of the input trims the text into query and
 * reloads the list adapter, whose loadPage asks the web API for one page of matching users, or
 * answers an empty list without any request while the query is blank. Tapping a row opens that
 * user's profile, and the adapter's empty view covers both "nothing typed yet" and "nothing
 * found".
 */
package app.account;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.recyclerview.RERecyclerView;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.UIBListAdapter;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBUserRowItem;

import java.util.ArrayList;

import analytics.AnalyticsContext;
import app.util.AndroidUtils;
import paging.PageResultCallback;
import userprofile.UserProfileOpener;
import viewutils.ViewCreator;

/** Finds users by name; tapping one opens the profile. */
public class FriendSearchPage extends Page {

    private UIBListAdapter<User> results;
    /**
     * Starts blank, so the first refresh at the end of initComponents shows the empty view without
     * calling the API.
     */
    private String query = "";

    public FriendSearchPage(MainView mainView) {
        super(mainView);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.find_friends;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.FRIEND_SEARCH;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_friend_search;
    }

    @Override
    protected void initComponents(View rootView) {
        RERecyclerView list = rootView.findViewById(R.id.page_friend_search_list);
        // The params class tells the adapter which row type to build; the overrides below supply
        // the empty view, the row id, the row params and the paging.
        results = new UIBListAdapter<User>(controller.getMainActivity(), list, UIBUserRowItem.Params.class) {
            @Override
            protected View createEmptyView() {
                // Shown whenever a load returns no users, which includes every blank query.
                return ViewCreator.createEmptyStateView(controller.getMainActivity(), R.drawable.ic_friends_empty, controller.getMainActivity().getString(R.string.no_users_found), null, null);
            }

            @Override
            protected long getObjectId(@NonNull User user) {
                // The adapter identifies each row by the user's id.
                return user.id;
            }

            @NonNull
            @Override
            protected AbstractUIBParams createItemParams(@NonNull User user) {
                // The row is built from the user, and the click listener reads that user back from
                // these params.
                return new UIBUserRowItem.Params(controller.getMainActivity()).setUser(user);
            }

            @Override
            protected void loadPage(int offset, int limit, @NonNull PageResultCallback<User> callback) {
                // The query is trimmed when it is set, so a query of only spaces also lands here
                // and makes no request.
                if (query.isEmpty()) {
                    callback.onListResult(new ArrayList<>());
                    return;
                }
                // offset and limit come from the adapter's paging, and each result, null included,
                // is passed on unchanged.
                controller.getApiClient().searchUsers(query, offset, limit, new GetRequestCallBack<ResourcesListResource<User>>() {
                    @Override
                    protected void requestResult(@Nullable ResourcesListResource<User> users) {
                        callback.onResourceResult(users);
                    }
                });
            }
        };
        results.setOnItemClickListener((item, done) -> {
            // Gets back the User attached to the row's params when the row was built.
            User user = AbstractUIBParams.getAssociatedObject(item);
            UserProfileOpener.openUserProfile(mainView, user.id);
            // Reports the handled tap to the adapter with the tapped user's id.
            done.onActionDoneWithId(user.id);
        });
        list.setAdapter(results);
        AndroidUtils.addTextChangedListener(rootView.findViewById(R.id.page_friend_search_input), text -> {
            query = text.trim();
            // Any change to the text restarts paging from the first page with the new query.
            results.refresh();
        });
        results.refresh();
    }
}
