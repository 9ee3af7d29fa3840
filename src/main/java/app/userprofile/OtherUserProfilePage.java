/*
 * Shows another user's profile: a header, then a list of action rows rebuilt from scratch whenever
 * state changes, starting with a row for the friendship state and followed by Message,
 * Block/Unblock and Report. populateFromUser copies the friendship flags from pageConfig.user into
 * fields, and rebuildOptions reads those fields plus the in-flight flags to decide what to draw.
 * Each friend action sets an in-flight flag and queues a rebuild through scheduleOptionsRefresh.
 * Its callback then updates the flags and queues another rebuild, so the rows follow the fields.
 * bindViews must run before populateFromUser, because rebuildOptions uses the views bound there.
 */
package app.userprofile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.account.ProfileDetailsView;
import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.AnalyticsOnClickListener;
import com.jalladex.androidutils.view.listeners.ClickResult;
import com.jalladex.studentlifemobileapi.resource.FriendRequest;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.uicomponents.uiblock.UIBHorizontalSeparator;
import com.jalladex.view.uicomponents.uiblock.UIBLeftNeutralColorIconRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import analytics.AnalyticsAction;
import analytics.AnalyticsContext;
import core.PageController;
import common.ResultCallback;
import userprofile.UserProfileOpener;
import ui.DialogHelper;

import java.net.HttpURLConnection;

/**
 * Profile of another user.
 *
 * {@link #populateFromUser() Populate} fills the header and the option rows.
 * Offers Message (via {@link UserProfileOpener}), Block / Unblock
 * (dialog-confirmed, and once blocked an "added to blocklist" hint dialog
 * is shown), and Report (opens {@link ReportUserPage}).  Friendship-request
 * state drives which action row is shown.
 */
public class OtherUserProfilePage extends UserProfileBasePage {
	
	private ProfileDetailsView.HeaderViews header;
	
	/**
	 * Footer holding the accept and decline buttons; rebuildOptions makes it visible only while an
	 * incoming request is pending or being answered, and hides it in every other branch.
	 */
	private View receiveRequestContainer;
	private View acceptButton;
	private View declineButton;
	/**
	 * Cleared and refilled on each rebuild, so rows never pile up across refreshes.
	 */
	private LinearLayout otherOptionsContainer;
	
	/** The other user's id, set when the profile is populated. */
	@Nullable
	private Long userId = null;
	
	/** Current state of relationship with them. Drives action row choices. */
	private boolean isFriend = false;
	private boolean hasIncomingRequest = false;
	private boolean requestSent = false;
	
	/**
	 * True while an add-friend or unfriend request is pending. Because isFriend is checked first,
	 * only the add-friend case shows the Working row; during unfriend the Friends row stays.
	 */
	private boolean actionInProgress = false;
	/**
	 * True while an accept or decline answer is pending; keeps the footer visible with both
	 * buttons disabled so the request cannot be answered twice.
	 */
	private boolean respondingToRequest = false;
	
	OtherUserProfilePage(PageController controller, MainView mainView, PageConfig pageConfig) {
		super(controller, mainView, pageConfig);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.subpage_other_user_profile;
	}
	
	@Override
	public int getTitleResId() {
		return R.string.profile;
	}
	
	@Override
	public AnalyticsContext getAnalyticsCurrentContext() {
		return AnalyticsContext.OTHER_USER_PROFILE;
	}
	
	@Override
	public void bindViews(View v) {
		header = new ProfileDetailsView.HeaderViews(v);
		
		receiveRequestContainer = v.findViewById(R.id.component_other_profile_footer_receive_friendship_request_container);
		acceptButton = v.findViewById(R.id.component_other_profile_footer_receive_friendship_request_accept_button);
		declineButton = v.findViewById(R.id.component_other_profile_footer_receive_friendship_request_decline_button);
		otherOptionsContainer = v.findViewById(R.id.component_other_profile_footer_other_options_container);
		
		acceptButton.setOnClickListener(new AnalyticsOnClickListener(AnalyticsAction.ACCEPT) {
			@Override
			public void onClickImpl(View v, @NonNull ClickResult clickResult) {
				// Reads the user when clicked, not when bound; with no user the click ends without
				// a dialog and without completing clickResult.
				final User user = pageConfig.user;
				if (user == null) { return; }
				
				DialogHelper.show(new DialogHelper.Builder(controller.getActivity())
						.setMessage(R.string.confirm_request_question)
						.setNegativeButtonRes(R.string.cancel)
						.setPositiveButtonRes(R.string.yes)
						.setPositiveAction(new Runnable() {
							@Override
							public void run() {
								// Sets the flag before rebuilding so the footer is drawn disabled
								// while respond is in flight; the callback clears it and rebuilds
								// again.
								OtherUserProfilePage.this.respondingToRequest = true;
								scheduleOptionsRefresh();
								FriendRequestActions.respond(OtherUserProfilePage.this.controller, user.id, true, new ResultCallback<Boolean>() {
									@Override
									public void result(@NonNull Boolean success) {
										OtherUserProfilePage.this.respondingToRequest = false;
										// As in the decline path, the state changes only on success;
										// on failure the footer is shown again with the buttons enabled.
										if (Boolean.TRUE.equals(success)) {
											OtherUserProfilePage.this.isFriend = true;
											OtherUserProfilePage.this.hasIncomingRequest = false;
											// Posted to the UI thread like the rebuild, so the
											// model is notified there whichever thread runs this
											// callback.
											controller.getActivity().runOnUiThread(controller.getModel()::notifyFriendsChanged);
										}
										scheduleOptionsRefresh();
									}
								});
							}
						}));
				
				// The click completes as soon as the dialog is shown, before the user confirms or
				// cancels.
				clickResult.complete();
			}
		});
		
		declineButton.setOnClickListener(new AnalyticsOnClickListener(AnalyticsAction.DECLINE) {
			@Override
			public void onClickImpl(View v, @NonNull ClickResult clickResult) {
				final User user = pageConfig.user;
				if (user == null) { return; }
				
				DialogHelper.show(new DialogHelper.Builder(controller.getActivity())
						.setMessage(R.string.decline_request_question)
						.setNegativeButtonRes(R.string.cancel)
						.setPositiveButtonRes(R.string.yes)
						.setPositiveAction(new Runnable() {
							@Override
							public void run() {
								OtherUserProfilePage.this.respondingToRequest = true;
								scheduleOptionsRefresh();
								FriendRequestActions.respond(OtherUserProfilePage.this.controller, user.id, false, new ResultCallback<Boolean>() {
									@Override
									public void result(@NonNull Boolean success) {
										OtherUserProfilePage.this.respondingToRequest = false;
										if (Boolean.TRUE.equals(success)) {
											// Declining leaves isFriend false, so the next rebuild
											// falls through to the requestSent or Add Friend
											// branch.
											OtherUserProfilePage.this.hasIncomingRequest = false;
										}
										scheduleOptionsRefresh();
									}
								});
							}
						}));
				
				clickResult.complete();
			}
		});
	}
	
	@Override
	public void populateFromUser() {
		User user = pageConfig.user;
		
		ProfileDetailsView.populate(controller, header, user, true);
		
		// The header is filled even for a null user, but then no id or flags are stored, and
		// rebuildOptions keeps returning early.
		if (user == null) { return; }
		
		userId = user.id;
		
		// Boolean.TRUE.equals makes a null flag from the API count as false.
		isFriend = Boolean.TRUE.equals(user.is_friend);
		hasIncomingRequest = Boolean.TRUE.equals(user.pending_friend_request_received);
		requestSent = Boolean.TRUE.equals(user.pending_friend_request_sent);
		
		rebuildOptions();
	}
	
	// region Options layout
	
	/**
	 * Rebuilds the action rows: first the row (or the accept/decline footer)
	 * for the current friendship state, then Message when permitted, then
	 * Block or Unblock depending on the current state, and Report.
	 */
	private void rebuildOptions() {
		// Returns before touching any view until populateFromUser has stored an id, so rebuilds
		// queued earlier do nothing.
		if (userId == null) { return; }
		
		// The branch order below sets priority: friendship first, then a pending answer, a pending
		// add, an incoming request, a sent request, and finally Add Friend.
		otherOptionsContainer.removeAllViews();
		
		// Incoming request row and outgoing/friend state rows first.
		if (isFriend) {
			receiveRequestContainer.setVisibility(View.GONE);
			addOptionRow(otherOptionsContainer, R.string.friends, R.drawable.ic_check, new AnalyticsOnClickListener(AnalyticsAction.OPEN_REMOVE_FRIEND_DIALOG) {
				@Override
				public void onClickImpl(View v, @NonNull ClickResult clickResult) {
					final User user = pageConfig.user;
					if (user == null) { return; }
					
					DialogHelper.show(new DialogHelper.Builder(controller.getActivity())
							.setMessageText(controller.getActivity().getString(R.string.unfriend_x_question, user.username))
							.setPositiveButtonText(controller.getActivity().getString(R.string.unfriend))
							.setNegativeButtonText(controller.getActivity().getString(R.string.cancel))
							.setPositiveAction(new Runnable() {
								@Override
								public void run() {
									OtherUserProfilePage.this.actionInProgress = true;
									scheduleOptionsRefresh();
									// A non-null result counts as success, and only then is
									// isFriend cleared; on failure the Friends row simply returns.
									controller.getApi().unfriend(userId, new PutRequestCallBack<User>() {
										@Override
										protected void requestResult(@Nullable User result) {
											if (result != null) {
												OtherUserProfilePage.this.isFriend = false;
												controller.getActivity().runOnUiThread(controller.getModel()::notifyFriendsChanged);
											}
											OtherUserProfilePage.this.actionInProgress = false;
											scheduleOptionsRefresh();
										}
									});
								}
							}));
					
					clickResult.complete();
				}
			});
			
		} else if (respondingToRequest) {
			receiveRequestContainer.setVisibility(View.VISIBLE);
			acceptButton.setEnabled(false);
			declineButton.setEnabled(false);
			
		} else if (actionInProgress) {
			receiveRequestContainer.setVisibility(View.GONE);
			// A null listener makes this a plain status row with no click action.
			addOptionRow(otherOptionsContainer, R.string.working, R.drawable.ic_add, null);
			
		} else if (hasIncomingRequest) {
			receiveRequestContainer.setVisibility(View.VISIBLE);
			acceptButton.setEnabled(true);
			declineButton.setEnabled(true);
			
		} else if (requestSent) {
			receiveRequestContainer.setVisibility(View.GONE);
			addOptionRow(otherOptionsContainer, R.string.friend_request_sent, R.drawable.ic_check, null);
			
		} else {
			receiveRequestContainer.setVisibility(View.GONE);
			// "Add Friend" allowed only if the target user has them enabled.
			final AnalyticsOnClickListener addFriendListener = new AnalyticsOnClickListener(AnalyticsAction.ADD_FRIEND) {
				@Override
				public void onClickImpl(View v, @NonNull ClickResult clickResult) {
					// Guards against a second request from a repeated tap before the rebuild
					// replaces this row.
					if (actionInProgress) { return; }
					actionInProgress = true;
					scheduleOptionsRefresh();
					controller.getApi().sendFriendRequest(userId, new PostRequestCallBack<FriendRequest>() {
						@Override
						protected void requestResult(@Nullable FriendRequest friendRequest, int statusCode, String message) {
							OtherUserProfilePage.this.actionInProgress = false;
							if (friendRequest == null) {
								// Only a 403 shows the blocked-user dialog; other failures just
								// bring the Add Friend row back on rebuild.
								if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
									DialogHelper.show(new DialogHelper.Builder(controller.getActivity())
											.setTitle(R.string.error)
											.setMessage(R.string.user_is_blocked_cannot_send_request));
								}
							} else {
								OtherUserProfilePage.this.requestSent = true;
							}
							scheduleOptionsRefresh();
						}
					});
					
					clickResult.complete();
				}
			};
			// When the user does not allow friend requests, no friendship row is added and the
			// list starts with Message or Block.
			if (pageConfig.user != null && pageConfig.user.allow_friend_requests) {
				addOptionRow(otherOptionsContainer, R.string.add_friend, R.drawable.ic_add, addFriendListener);
			}
		}
		
		// Message — only if the session's permissions allow messaging.
		if (controller.getSession().getPermissions().canMessage()) {
			final AnalyticsOnClickListener messageListener = new AnalyticsOnClickListener(AnalyticsAction.OPEN_OTHER_USER_CHAT) {
				@Override
				public void onClickImpl(View v, @NonNull ClickResult clickResult) {
					UserProfileOpener.open(mainView, userId, 1);
					clickResult.complete();
				}
			};
			addOptionRow(otherOptionsContainer, R.string.message, R.drawable.ic_all, messageListener);
		}
		
		// Block / Unblock.
		final User user = pageConfig.user;
		if (user != null) {
			// isBlocked is captured when the row is built, so the label and the requested change
			// stay fixed until the rows are rebuilt.
			final boolean isBlocked = Boolean.TRUE.equals(user.is_blocked);
			addOptionRow(otherOptionsContainer,
					isBlocked ? R.string.unblock_user : R.string.block_user,
					R.drawable.ic_block,
					new AnalyticsOnClickListener(isBlocked ? AnalyticsAction.UNBLOCK_USER : AnalyticsAction.BLOCK_USER) {
						@Override
						public void onClickImpl(View v, @NonNull ClickResult clickResult) {
							confirmBlockChange(user, !isBlocked);
							clickResult.complete();
						}
					});
			
			addOptionRow(otherOptionsContainer, R.string.action_report_user, R.drawable.ic_flag,
					new AnalyticsOnClickListener(AnalyticsAction.REPORT_USER) {
						@Override
						public void onClickImpl(View v, @NonNull ClickResult clickResult) {
							// userId is non-null here because rebuildOptions returned early
							// otherwise; it is unboxed for the long parameter.
							mainView.openPage(new ReportUserPage(mainView, userId));
							clickResult.complete();
						}
					});
		}
	}
	
	/**
	 * Adds a single option row with a leading icon and a title, followed by
	 * a horizontal separator.  {@code listener} may be null for rows without
	 * a click action.
	 */
	private void addOptionRow(LinearLayout parent,
							  @StringRes int titleResId,
							  @DrawableRes int iconResId,
							  @Nullable AnalyticsOnClickListener listener) {
		// Each row is followed by its own separator, so the list also ends with one.
		parent.addView(
				UIBlocksContainer
						.createUIBlock(controller.getActivity(), new UIBLeftNeutralColorIconRowItem.Params(controller.getActivity())
								.setIconImageResId(iconResId)
								.setTitle(titleResId)
								.setOnClickListener(listener))
						.getInflatedView());
		parent.addView(
				UIBlocksContainer
						.createUIBlock(controller.getActivity(), new UIBHorizontalSeparator.Params(controller.getActivity()))
						.getInflatedView());
	}
	
	/**
	 * runOnUiThread runs the rebuild at once when already on the UI thread and posts it otherwise,
	 * so network callbacks can call this from any thread.
	 */
	private void scheduleOptionsRefresh() {
		controller.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rebuildOptions();
			}
		});
	}
	
	// endregion
	
	// region Block / Unblock
	
	private void confirmBlockChange(@NonNull final User user, final boolean block) {
		// Only the positive button reaches applyBlockChange; cancel leaves state and rows
		// unchanged.
		DialogHelper.show(new DialogHelper.Builder(controller.getActivity())
				.setMessage(block ? R.string.block_user_question : R.string.unblock_user_question)
				.setPositiveButtonText(controller.getActivity().getString(block ? R.string.block : R.string.unblock))
				.setNegativeButtonText(controller.getActivity().getString(R.string.cancel))
				.setPositiveAction(new Runnable() {
					@Override
					public void run() {
						applyBlockChange(user, block);
					}
				}));
	}
	
	private void applyBlockChange(@NonNull final User user, final boolean block) {
		// Shows the wait view before the request; refreshUI in the callback runs on both success
		// and failure.
		pageConfig.setWaitViewVisible(true);
		
		PutRequestCallBack<User> callBack = new PutRequestCallBack<User>() {
			@Override
			public void requestResult(User result, int statusCode, String message) {
				// Runs for success and failure alike; a failure is signalled only by a null result
				// and shows no dialog.
				pageConfig.refreshUI();
				
				// The blocklist hint dialog is shown only after a successful block.
				if (block && result != null) {
					DialogHelper.show(new DialogHelper.Builder(controller.getActivity())
							.setTitle(R.string.added_to_blocklist)
							.setMessage(R.string.how_to_unblock_message));
				}
			}
		};
		
		// Both calls share one callback, and its captured block flag decides whether the hint
		// dialog can appear.
		if (block) {
			controller.getApi().blockUser(user.id, callBack);
		} else {
			controller.getApi().unblockUser(user.id, callBack);
		}
	}
	
	// endregion
}
