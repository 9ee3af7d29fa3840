/*
 * Shows the user's calendar and store-club social groups, sorted by name. Rows are built from the
 * local groups model, not from a paged API call. Each time the view is added, the social groups
 * controller is asked to refresh, and the list is redrawn when its callback fires; an
 * onSocialGroupsChanged model event also redraws it. Tapping a group opens a CalendarPage or a
 * StorePage for the group's related object id. When the list is empty, a button opens
 * GroupDetailsPage.
 */
package app.account;

import static com.jalladex.studentlifemobileapi.resource.SocialGroup.SOCIAL_GROUP_BY_NAME_COMPARATOR;
import static com.jalladex.studentlifemobileapi.resource.SocialGroup.SocialGroupType.TYPE_CALENDAR;
import static com.jalladex.studentlifemobileapi.resource.SocialGroup.SocialGroupType.TYPE_STORE_CLUB;
import static com.jalladex.studentlifemobileapi.resource.SocialGroup.SocialGroupType.getSocialGroupType;
import static com.jalladex.studentlifemobileapi.resource.SocialGroup.SocialGroupType.isSocialGroupOfType;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.AnalyticsClickListener;
import com.jalladex.androidutils.view.listeners.UIActionCallback;
import com.jalladex.androidutils.view.uicomponents.recyclerview.RERecyclerView;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.SocialGroup.SocialGroupType;
import com.jalladex.view.MainView;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBImageRowItem;

import analytics.AnalyticsContext;
import analytics.AnalyticsTarget;
import calendar.CalendarPage;
import common.ResultCallback;
import groups.GroupDetailsPage;
import listeners.ItemClickListener;
import model.ModelListener;
import paging.PageResultCallback;
import store.StorePage;
import ui.PlaceholderImages;
import viewutils.ViewCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyGroupsPage extends com.jalladex.view.page.Page {

    /**
     * Created in initComponents; refreshUI and the viewAdded callback both rely on it being set.
     */
    private com.jalladex.view.uicomponents.UIBListAdapter<SocialGroup> groupsList;

    public MyGroupsPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.my_groups;
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.MY_GROUPS;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_my_groups;
    }

    @Override
    protected void initComponents(View rootView) {
        RERecyclerView groupsListView = rootView.findViewById(R.id.subpage_my_groups_listview);
        groupsList = createGroupsAdapter(groupsListView);
        groupsListView.setAdapter(groupsList);

        groupsList.setOnItemClickListener(new ItemClickListener<AbstractUIBParams>() {
            @Override public void onItemClick(@Nullable AbstractUIBParams item, @NonNull UIActionCallback done) {
                SocialGroup group = AbstractUIBParams.getAssociatedObject(item);
                if (group == null) {
                    return;
                }
                    
                // A calendar group opens CalendarPage and a store-club group opens StorePage, each
                // with related_obj_id. Any other type opens nothing but still reports done.
                // loadPage only lists these two types.
                SocialGroupType groupType = getSocialGroupType(group);
                if (groupType == TYPE_CALENDAR) {
                    openPage(new CalendarPage(mainView, group.related_obj_id));
                    
                } else if (groupType == TYPE_STORE_CLUB) {
                    openPage(new StorePage(mainView, group.related_obj_id));
                }
                done.onActionDoneWithId(group.id);
            }
        });

        // Redraws the list from the model whenever the social groups change.
        addModelListener(new ModelListener() {
            @Override public void onSocialGroupsChanged() {
                refreshUI();
            }
        });
    }

    @Override
    public void refreshUI() {
        groupsList.refresh();
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        
        // The Void result is ignored, so the list is redrawn whenever the callback fires.
        controller.getSocialGroupsController().refreshSocialGroups(new ResultCallback<Void>() {
            @Override public void result(@Nullable Void obj) {
                refreshUI();
            }
        });
    }

    @NonNull
    private com.jalladex.view.uicomponents.UIBListAdapter<SocialGroup> createGroupsAdapter(RERecyclerView groupsListView) {
        return new com.jalladex.view.uicomponents.UIBListAdapter<SocialGroup>(controller.getMainActivity(), groupsListView) {
            @Override protected View createEmptyView() {
                return ViewCreator.createEmptyStateView(controller.getMainActivity(), R.drawable.ic_groups_empty, controller.getMainActivity().getString(R.string.no_groups),
                        controller.getMainActivity().getString(R.string.browse_groups), new AnalyticsClickListener(AnalyticsTarget.BROWSE_GROUPS) {

                            @Override public void onClickImpl(View v, @NonNull UIActionCallback done) {
                                // The browse button opens GroupDetailsPage and then signals done.
                                openPage(new GroupDetailsPage(mainView, 0L));
                                done.onActionDone();
                            }
                        });
            }

            @Override protected int getPageSize() {
                // A page size of Integer.MAX_VALUE makes the first load request everything, which
                // matches loadPage ignoring offset and limit and always returning the full
                // filtered list.
                return Integer.MAX_VALUE;
            }

            @Override protected void loadPage(int offset, int limit, @NonNull PageResultCallback<SocialGroup> callback) {
                List<SocialGroup> groups = new ArrayList<>();
                // Reads the user's groups from the in-memory model and keeps only store-club and
                // calendar groups.
                for (SocialGroup group: controller.getModel().getGroupsModel().getUserSocialGroups()) {
                    if (!isSocialGroupOfType(group, TYPE_STORE_CLUB, TYPE_CALENDAR)) {
                        continue;
                    }
                    groups.add(group);
                }
                // Sorts the new copy by name, leaving the model's own list untouched.
                Collections.sort(groups, SOCIAL_GROUP_BY_NAME_COMPARATOR);
                // The list is returned through onListResult, unlike the friends page, which passes
                // a list resource.
                callback.onListResult(groups);
            }

            @Override protected long getObjectId(@NonNull SocialGroup group) {
                return group.id;
            }

            @NonNull @Override protected AbstractUIBParams createItemParams(@NonNull SocialGroup group) {
                // Each row shows the group's image from its image_url, wrapped in
                // PlaceholderImages.UrlImage, and its name as the title.
                return new UIBImageRowItem.Params(controller.getMainActivity()).setImage(new PlaceholderImages.UrlImage(group.image_url)).setTitle(group.name);
            }
        };
    }

}
