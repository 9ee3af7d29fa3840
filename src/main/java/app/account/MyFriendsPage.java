/*
 * Lists the current user's friends in a pull-to-refresh recycler view, using an anonymous
 * UIBListAdapter that fetches friends from the API page by page by offset and limit. Tapping a row
 * opens that user's profile, and the search action opens FriendSearchPage. The list reloads at the
 * end of initComponents, on session changes and on FRIENDS_CHANGED model events; each reload goes
 * through refreshUI, which only calls the adapter's refresh. Rows for the signed-in user are
 * highlighted.
 */
package app.account;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.UIActionCallback;
import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBUserRowItem;

import analytics.AnalyticsContext;
import events.ModelEvent;
import listeners.ItemClickListener;
import model.ModelListener;
import paging.PageResultCallback;
import session.SessionManagerListener;
import userprofile.UserProfileOpener;
import viewutils.ViewCreator;

public class MyFriendsPage extends com.jalladex.view.page.Page {
    
    /**
     * Assigned in initComponents, so refreshUI depends on initComponents having run first.
     */
    private com.jalladex.view.uicomponents.UIBListAdapter<User> friendsList;

    public MyFriendsPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.my_friends;
    }

    @Override
    protected void actionSearchButton(@NonNull UIActionCallback done) {
        openPage(new FriendSearchPage(mainView));
        // done is signalled as soon as the search page has been opened.
        done.onActionDone();
    }

    @Override
    public Integer getAccTravFirstBodyViewId() {
        return R.id.subpage_my_friends_listview;
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.MY_FRIENDS;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_my_friends;
    }

    @Override
    protected void initComponents(View rootView) {
        
        REPullRecyclerView friendsListView = rootView.findViewById(R.id.subpage_my_friends_listview);
        friendsList = createFriendsAdapter(friendsListView);
        friendsListView.setAdapter(friendsList);
        friendsList.setOnItemClickListener(new ItemClickListener<AbstractUIBParams>() {
            @Override public void onItemClick(@Nullable AbstractUIBParams item, @NonNull UIActionCallback done) {
                // Clicks on a null item, or on an item with no associated User, return early: no
                // profile opens and done is not called.
                User user = AbstractUIBParams.getAssociatedObject(item);
                if (user == null) {
                    return;
                }
                UserProfileOpener.openUserProfile(mainView, user.id);
                // Completion reports the clicked user's id.
                done.onActionDoneWithId(user.id);
            }
        });

        // loadPage asks for friends of controller.getCurrentUserId(), so a session change has to
        // reload the list to match the new user.
        addSessionManagerListener(new SessionManagerListener() {
            @Override public void onSessionChanged() {
                refreshUI();
            }
        });

        addModelListener(new ModelListener() {
            @Override public void onModelEvent(ModelEvent modelRefreshEvent) {
                // Only FRIENDS_CHANGED model events trigger a reload; other model events are ignored.
                if (modelRefreshEvent.eventId == ModelEvent.FRIENDS_CHANGED) {
                    refreshUI();
                }
            }
        });

        // Called last, so the click handler and both listeners are in place before the first load.
        refreshUI();
    }

    @Override
    public void refreshUI() {
        friendsList.refresh();
    }

    @NonNull
    private com.jalladex.view.uicomponents.UIBListAdapter<User> createFriendsAdapter(REPullRecyclerView friendsListView) {
        return new com.jalladex.view.uicomponents.UIBListAdapter<User>(mainView.getController().getMainActivity(), friendsListView, UIBUserRowItem.Params.class) {

            @Override
            protected View createEmptyView() {
                // Shown when the friends list has no rows.
                return ViewCreator.createEmptyStateView(controller.getMainActivity(), R.drawable.ic_friends_empty, controller.getMainActivity().getString(R.string.no_friends), null, null);
            }

            @Nullable @Override
            protected Integer getCustomLayoutId() {
                return null;
            }

            @Override
            protected long getObjectId(@NonNull User user) {
                // The user's id identifies each row.
                return user.id;
            }

            @NonNull @Override
            protected AbstractUIBParams createItemParams(@NonNull User user) {
                return new UIBUserRowItem.Params(controller.getMainActivity()).setUser(user);
            }

            @Override
            protected void loadPage(int offset, int limit, @NonNull final PageResultCallback<User> callback) {
                // The current user's id is passed as both of the first two arguments. Offset and
                // limit come straight from the adapter, so offset 20 with limit 20 requests
                // friends 21 to 40.
                controller.getApiClient().getUserFriends(controller.getCurrentUserId(), controller.getCurrentUserId(), offset, limit, new GetRequestCallBack<ResourcesListResource<User>>() {

                    @Override
                    protected void requestResult(ResourcesListResource<User> users) {
                        // The whole list resource is forwarded to the paging callback unchanged.
                        callback.onResourceResult(users);
                    }
                });
            }

            @Override
            protected boolean isItemHighlighted(AbstractUIBParams uiBlockParams) {
                User currentUser = controller.getSessionManager().getCurrentUser();
                
                User user = AbstractUIBParams.getAssociatedObject(uiBlockParams);
                // With nobody signed in, highlighting falls back to the base adapter. Otherwise
                // only the row whose user id equals the current user's id is highlighted, and rows
                // without a User are never highlighted.
                if (currentUser == null) {
                    return super.isItemHighlighted(uiBlockParams);
                } else {
                    if (user != null) {
                        return user.id == currentUser.id;
                    } else {
                        return false;
                    }
                }
            }
            
        };
    }

}
