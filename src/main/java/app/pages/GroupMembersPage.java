/*
 * Shows the members of a social group in a paged recycler list, with leaders (special members)
 * under a leader title and the others under a members title. When no group id is given, the
 * store's first club group is looked up first and kept for later pages. The title rows are
 * inserted client-side: showMembers adds them and trims each page to its requested range, and
 * requestMembers shifts the server offset back by the titles already shown, so trimmed members are
 * fetched again. The two header indexes are state shared across pages and are reset on the page at
 * offset 1. A non-member error becomes a single title row, and clicking a user opens that user's
 * profile.
 */
package app.pages;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.SocialGroup;
import com.jalladex.studentlifemobileapi.resource.Store;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.get.UserGetRequestParamSet;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.MultiTypeUIBListAdapter;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBListSectionTitle;
import com.jalladex.view.uicomponents.uiblock.UIBUserRowItem;

import analytics.AnalyticsContext;
import uiblisteners.UIBItemClickListener;
import common.StringUtils;
import paging.PageResultCallback;
import userprofile.UserProfileOpener;

import java.util.ArrayList;
import java.util.List;

public class GroupMembersPage extends Page {
	private MultiTypeUIBListAdapter membersAdapter;
	
	/**
	 * Chooses the title wording; null means a group without a store.
	 */
	@Nullable
	private final Store store;
	/**
	 * -1 stands for no store when the club group is looked up.
	 */
	private final long storeId;
	
	/**
	 * Not final, because requestPage replaces a non-positive id with the looked-up club group id.
	 */
	private long socialGroupId;
	
	public GroupMembersPage(MainView mainView, @Nullable Store store, long socialGroupId) {
		super(mainView);
		this.store = store;
		storeId = store == null ? -1 : store.id;
		this.socialGroupId = socialGroupId;
	}
	
	@Override
	@NonNull
	public AnalyticsContext getAnalyticsCurrentContext() {
		return AnalyticsContext.SOCIAL_GROUP_MEMBERS_LIST;
	}
	
	@Override
	public int getLayoutID() {
		return R.layout.subpage_group_members_list;
	}
	
	@Override
	protected int getTitleStringResId() {
		return R.string.members_list;
	}
	
	@Override
	public void initComponents(View rootView) {
		final REPullRecyclerView listView = rootView.findViewById(R.id.subpage_group_members_listview);
		
		membersAdapter = createMembersAdapter(listView);
		listView.setAdapter(membersAdapter);
		membersAdapter.setOnUIBItemClickListener(new UIBItemClickListener<AbstractUIBParams>() {
			
			@Override
			public void onUIBItemClicked(@Nullable AbstractUIBParams params, @NonNull ClickTracker callback) {
				Object item = AbstractUIBParams.getAssociatedObject(params);
				if (item == null || item instanceof String) {
					return;
				}
				User user = (User)item;
				
				UserProfileOpener.openUserProfile(mainView, user.id);
				
				callback.trackItemId(user.id);
			}
		});
		
		refreshUI();
	}
	
	@Override
	protected void refreshUIRun() {
		// Reloads the members after the base refresh work.
		super.refreshUIRun();
		membersAdapter.reloadItems();
	}
	
	private MultiTypeUIBListAdapter createMembersAdapter(REPullRecyclerView listView) {
		return new MultiTypeUIBListAdapter<Object>(controller.getMainActivity(), listView, UIBListSectionTitle.Params.class, UIBUserRowItem.Params.class) {
			
			// Moves the result handling onto the UI thread, where the adapter's header state and
			// the callback are used.
			private void postMembers(final int offset, final int limit, final List<Object> items, @NonNull final PageResultCallback callback) {
				controller.getMainActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						showMembers(offset, limit, items, callback);
					}
				});
			}
			
			private void showMembers(int offset, int limit, List<Object> items, @NonNull PageResultCallback callback) {
				if (offset == 1) {
					leaderHeaderIndex = -1;//reset headers on first page
					memberHeaderIndex = -1;
				}
				
				if (items == null) {
					//request failed
					callback.onRequestFailed();
					return;
				}
				
				// The title reads as the members title, then " - ", then the visible_to_members
				// text.
				if (items.size() == 1 && items.get(0) == null) {
					//not a member: only show a title row
					items.clear();
					items.add(controller.getMainActivity().getString(getMembersTitleResId(store)) + " - " + controller.getMainActivity().getString(R.string.visible_to_members));
					callback.onItemsResult(items);
					return;
				}
				
				// Titles appear only if the first member of the first page is a special member; a
				// group with no leaders gets no title rows at all, because the member-title block
				// below also needs the leader title.
				if (leaderHeaderIndex == -1 && offset == 1 && !items.isEmpty() && isSpecialMemberItem(items.get(0))) {
					//this is the first page; so we can add leaders title in first position 
					leaderHeaderIndex = 0;
					items.add(leaderHeaderIndex, controller.getMainActivity().getString(getLeaderTitleResId(store)));
				}
				// Once set, memberHeaderIndex holds the index within the page where it was
				// inserted; later code only checks it against -1.
				if (leaderHeaderIndex != -1 && memberHeaderIndex == -1) {
					for (int i = 0; i < items.size(); i++) {
						Object item = items.get(i);
						if (isRegularMemberItem(item)) {
							memberHeaderIndex = i;
							items.add(memberHeaderIndex, controller.getMainActivity().getString(getMembersTitleResId(store)));
							break;
						}
					}
				}
				
				// limit acts as the range's last position: offset 1 and limit 22 give 22 items, so
				// with both titles added two members are cut from the end, and the next page's
				// offset 23 becomes server offset 21 to fetch them again.
				int targetSize = (limit + 1) - offset;//number of items in the requested range
				while (!items.isEmpty() && items.size() > targetSize) {
					items.remove(items.size() - 1);
				}
				callback.onItemsResult(items);
			}
			
			private int leaderHeaderIndex = -1;
			private int memberHeaderIndex = -1;
			
			private boolean isSpecialMemberItem(Object item) {
				// Leader rows are users flagged as special members; everything else, including
				// title strings, is not.
				return item instanceof User && ((User)item).isSpecialMember();
			}
			
			private boolean isRegularMemberItem(Object item) {
				return item instanceof User && !((User)item).isSpecialMember();
			}
			
			// Converts a non-member error into the single-null marker and any other failure into
			// null, which showMembers reads as an empty-title case and a failure respectively.
			private void requestMembers(final int offset, final int limit, @NonNull final PageResultCallback callback) {
				// The server offset is shifted back by the header rows shown so far and clamped to
				// at least 1; on a reload, offset 1 with two old headers becomes -1, then 1.
				int adaptedOffset = offset - (leaderHeaderIndex == -1 ? 0 : 1) - (memberHeaderIndex == -1 ? 0 : 1);//account for the title rows
				
				// A non-positive limit posts an empty page without calling the server.
				if (limit > 0) {
					controller.getWebserviceAPI().getSocialGroupMembers(socialGroupId, Math.max(1, adaptedOffset), limit, new GetRequestCallBack<ResourcesListResource<User>>() {
						
						@Override
						protected void requestResult(ResourcesListResource<User> result, int errorCode, String errorMessage) {
							List<Object> items = null;
							// Checked before the result, so a non-member error wins even if a
							// result object is present.
							if (UserGetRequestParamSet.isNotMemberErrorResponse(errorCode, errorMessage)) {
								items = new ArrayList<>();
								items.add(null);
							} else if (result != null) {
								items = new ArrayList<Object>(result.resourcesList);
							}
							postMembers(offset, limit, items, callback);
						}
					});
				} else {
					postMembers(offset, limit, new ArrayList<Object>(), callback);
				}
			}
			
			@Override
			protected long getItemObjectId(@NonNull Object item) {
				// Title rows have no id and share 0.
				if (item instanceof User) {
					return ((User)item).id;
				}
				return 0;
			}
			
			@Override
			@NonNull
			protected AbstractUIBParams createUIBParams(@NonNull Object item) {
				if (item instanceof User) {
					User user = (User)item;
					
					String userDescription = null;
					// Only special members show a description, and only when they have a position
					// text.
					if (user.isSpecialMember() && !StringUtils.isNullOrEmpty(user.member_position)) {
						userDescription = user.member_position;
					}
					
					return new UIBUserRowItem.Params(controller.getMainActivity()).setUser(user).setDescription(userDescription);
				} else {
					return new UIBListSectionTitle.Params(controller.getMainActivity()).setTitleText(item.toString());
				}
			}
			
			@Override
			protected boolean isUIBClickable(AbstractUIBParams params) {
				// Title rows are never clickable, whatever the base class allows.
				return AbstractUIBParams.getAssociatedObject(params) instanceof User && super.isUIBClickable(params);
			}
			
			@Override
			protected int getPageSize() {
				// Two extra slots per page leave room for the leader and member titles; a base
				// size of 20 would give 22.
				return super.getPageSize() + 2;//space for 2 titles
			}
			
			@Override
			protected void requestPage(final int offset, final int limit, @NonNull final PageResultCallback callback) {
				if (socialGroupId <= 0) {
					// Without a group id, the store's first club group is used and saved for later
					// pages; this page then lists its members (a store without a club group gets
					// its empty group list, a failed lookup a failure).
					controller.getWebserviceAPI().getStoreSocialGroups(storeId, SocialGroup.SocialGroupType.TYPE_STORE_CLUB.code, new GetRequestCallBack<ResourcesListResource<SocialGroup>>() {
						
						@Override
						protected void requestResult(ResourcesListResource<SocialGroup> result) {
							if (result != null && !result.resourcesList.isEmpty()) {
								socialGroupId = result.resourcesList.get(0).id;
								requestMembers(offset, limit, callback);
								return;
							}
							callback.onResourceResult(result);
						}
					});
				} else {
					requestMembers(offset, limit, callback);
				}
			}
			
		};
	}
	
	/**
	 * A store with category_id 16 gets the players title, any other store the executives title,
	 * and no store the leaders title.
	 */
	private static int getLeaderTitleResId(Store store) {
		if (store == null) {
			return R.string.store_leaders;
		} else {
			if (store.category_id == 16){
				return R.string.store_players;
			} else {
				return R.string.store_executives;
			}
		}
	}
	
	/**
	 * A store with category_id 16 gets the fans title; any other store, or no store, gets the
	 * plain members title.
	 */
	private static int getMembersTitleResId(Store store) {
		if (store == null) {
			return R.string.members;
		} else {
			if (store.category_id == 16){
				return R.string.store_fans;
			} else {
				return R.string.members;
			}
		}
	}
	
}
