/*
 * Builds a channel details screen as one RecyclerView whose rows are parameter objects for other
 * UI blocks. applyParams reads the channel, an optional member list, an optional pending
 * membership request and some flags from Params, and packs them into one immutable source-data
 * object. It then fills a fresh adapter in three passes: the header, the member preview, and the
 * membership action buttons chosen from the channel's membership data. Each action button either
 * opens a confirmation dialog or calls the API directly, and each API call sets the optional
 * loading callback to true before the request and to false when the response arrives. Nothing in
 * this class rebuilds the list when a request completes.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannedString;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ActionClickListener;
import com.jalladex.androidutils.view.listeners.ClickEvent;
import com.jalladex.androidutils.view.uicomponents.RERippleTouchFeedbackView;
import com.jalladex.androidutils.view.uicomponents.recyclerview.adapter.divider.DividerProvider;
import com.jalladex.studentlifemobileapi.resource.Channel;
import com.jalladex.studentlifemobileapi.resource.ChannelMember;
import com.jalladex.studentlifemobileapi.resource.ChannelMembershipRequest;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.uicomponents.ReadyRecyclerAdapter;

import common.StringUtils;
import common.ResultCallback;

import app.account.ProfileDetailsView;

import control.ReadyController;

import java.util.ArrayList;
import java.util.List;

import actions.ChannelAction;

import ui.PlaceholderImages;
import ui.Dialogs;

import userprofile.UserProfileOpener;

import members.ChannelMembersOpener;

import recycler.RecyclerViewItem;

public class UIBCommunityChannelDetails extends AbstractUIB<UIBCommunityChannelDetails.Params> {
	
	/**
	 * Set once in initView from the inflated layout. applyParams replaces its adapter on each
	 * call, so initView must run before applyParams.
	 */
	private RecyclerView mainListView;
	
	public static final int MAX_MEMBERS_PREVIEW_COUNT = 3;
	/**
	 * Placeholder passed as the format argument of the pending-request hint, so the position of
	 * the inviter's name can be found in the localized text. The token is 18 characters long, and
	 * that is how much of the template is skipped when the name is spliced in.
	 */
	private static final String INVITER_PARAM_STRING_TOKEN = "___INVITER_NAME___";
	
	/**
	 * Immutable bundle of everything the add and action methods need. It is built once per
	 * applyParams call and captured by every click listener, so the handlers act on the channel
	 * data as it was when the list was built.
	 */
	private static final class ChannelDetailsAdapterSourceData {
		
		@NonNull
		private final ReadyController controller;
		@NonNull
		private final MainView mainView;
		@NonNull
		private final ReadyRecyclerAdapter rvAdapter;
		
		@NonNull
		private final Channel channel;
		@Nullable
		private final ChannelMembershipRequest channelMembershipRequest;
		@NonNull
		private final List<ChannelMember> channelMembers;
		private final boolean displayBottomActionButtons;
		@Nullable
		private final ResultCallback<Boolean> loadingCallback;
		
		private ChannelDetailsAdapterSourceData(@NonNull ReadyController controller, @NonNull ReadyRecyclerAdapter rvAdapter, @NonNull Channel channel,
				@Nullable ChannelMembershipRequest channelMembershipRequest, @Nullable List<ChannelMember> channelMembers, boolean displayBottomActionButtons,
				@Nullable ResultCallback<Boolean> loadingCallback) {
			this.controller = controller;
			this.mainView = controller.getMainView();
			this.rvAdapter = rvAdapter;
			this.channel = channel;
			this.channelMembershipRequest = channelMembershipRequest;
			// A null member list becomes an empty one, so addMembersToAdapter can test isEmpty
			// without a null check and skip the members section.
			this.channelMembers = channelMembers == null ? new ArrayList<ChannelMember>() : channelMembers;
			this.displayBottomActionButtons = displayBottomActionButtons;
			this.loadingCallback = loadingCallback;
		}
	}

	
	/**
	 * Builder for this block, and each setter returns this for chaining. Only the channel is
	 * required: without it applyParams leaves the list untouched. The other fields may stay null
	 * or false.
	 */
	public static final class Params extends AbstractUIBParams<UIBCommunityChannelDetails> {

		@Nullable
		private Channel channel;
		@Nullable
		private ChannelMembershipRequest channelMembershipRequest;
		@Nullable
		private List<ChannelMember> channelMembers;
		/**
		 * Defaults to false, and then no join, leave, invite or cancel buttons are added.
		 */
		private boolean displayBottomActionButtons;
		/**
		 * Receives true when a membership request starts and false when its response arrives,
		 * whatever the outcome.
		 */
		@Nullable
		private ResultCallback<Boolean> loadingCallback;

		public Params(@NonNull Context context) {
			super(context);
		}
		
		public Params setChannel(@NonNull Channel channel) {
			this.channel = channel;
			return this;
		}
		
		public Params setChannelMembers(@Nullable List<ChannelMember> channelMembers) {
			this.channelMembers = channelMembers;
			return this;
		}
		
		public Params setChannelMembershipRequest(@Nullable ChannelMembershipRequest channelMembershipRequest) {
			this.channelMembershipRequest = channelMembershipRequest;
			return this;
		}
		
		public Params setDisplayBottomActionButtons(boolean displayBottomActionButtons) {
			this.displayBottomActionButtons = displayBottomActionButtons;
			return this;
		}
		
		public Params setLoadingCallback(@Nullable ResultCallback<Boolean> loadingCallback) {
			this.loadingCallback = loadingCallback;
			return this;
		}
		
	}
	
	public UIBCommunityChannelDetails(@NonNull Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ui_block_community_channel_details;
	}
	
	@Override
	protected void initView(View view) {
		mainListView = view.findViewById(R.id.ui_block_community_channel_details_listview);
	}
	
	@Override
	protected void applyParams(@NonNull Params params) {
		super.applyParams(params);
		
		// Without a channel or a controller the method returns before an adapter is made, so the
		// list keeps whatever adapter it had before.
		Channel channel = params.channel;
		if (channel == null) {
			return;
		}
		ReadyController controller = ReadyController.getInstance(context);
		if (controller == null) {
			return;
		}
		
		// The seven row parameter types listed here cover every row that the methods below add.
		ReadyRecyclerAdapter adapter = new ReadyRecyclerAdapter(controller.getActivity(),
				UIBWaitIndicator.Params.class, UIBListSectionTitle.Params.class, UIBImageRowItem.Params.class, UIBDescription.Params.class,
				UIBListEmptySection.Params.class, UIBButton.Params.class, UIBHorizontalSeparator.Params.class);
		{
			// View types are looked up once here and captured as finals by the divider provider
			// below.
			final int descriptionViewType = adapter.getViewType(UIBDescription.Params.class);
			final int buttonViewType = adapter.getViewType(UIBButton.Params.class);
			final int separatorViewType = adapter.getViewType(UIBHorizontalSeparator.Params.class);
			
			// Descriptions, buttons and separators get no divider, so hint texts sit flush against
			// their buttons and explicit separators are not doubled. Every other row type falls
			// back to the default divider.
			adapter.setDividerProvider(new DividerProvider() {
				@Nullable @Override protected Drawable getDividerDrawable(@NonNull RecyclerView rv, @NonNull RecyclerViewItem rvItem, @NonNull View itemView,
						@NonNull Drawable indexDrawable, int itemViewType) {
					if (itemViewType == descriptionViewType || itemViewType == buttonViewType || itemViewType == separatorViewType) {
						return null;
					}
					
					return super.getDividerDrawable(rv, rvItem, itemView, indexDrawable, itemViewType);
				}
			});
		}
		
		// Rows are filled before the adapter is attached, so the list binds the complete content
		// at once.
		fillListAdapter(new ChannelDetailsAdapterSourceData(controller, adapter, channel, params.channelMembershipRequest, params.channelMembers,
				params.displayBottomActionButtons, params.loadingCallback));
		
		mainListView.setAdapter(adapter);
	}
	
	/**
	 * The call order here is the on-screen order: header, then members, then action buttons.
	 */
	private void fillListAdapter(@NonNull ChannelDetailsAdapterSourceData sourceData) {
		addHeaderInfoToAdapter(sourceData);
		addMembersToAdapter(sourceData);
		addBottomActionsToAdapter(sourceData);
	}
	
	/**
	 * The header row shows the channel image without an outline and the full name with unlimited
	 * lines. A non-empty description adds a white description row followed by a separator; an
	 * empty description adds neither.
	 */
	private void addHeaderInfoToAdapter(@NonNull ChannelDetailsAdapterSourceData _sourceData) {
		_sourceData.rvAdapter.add(new UIBImageRowItem.Params(_sourceData.controller.getActivity())
				.setImage(UserProfileOpener.getImage(_sourceData.channel))
				.setHasImageOutline(false)
				.setTitle(_sourceData.channel.name)
				.setTitleMaxLines(Integer.MAX_VALUE));
		
		if (!StringUtils.isEmpty(_sourceData.channel.description)) {
			_sourceData.rvAdapter.add(new UIBDescription.Params(_sourceData.controller.getActivity())
					.setText(_sourceData.channel.description)
					.setBackgroundColor(Color.WHITE));
			addSeparatorToAdapter(_sourceData);
		}
	}
	
	/**
	 * Resolves the string resource and wraps it as plain spanned text for the overload below.
	 */
	private void addHintTextForButtonToAdapter(@NonNull ChannelDetailsAdapterSourceData _sourceData, @StringRes int hintTextResId) {
		addHintTextForButtonToAdapter(_sourceData, new SpannedString(_sourceData.controller.getActivity().getString(hintTextResId)));
	}
	
	/**
	 * Hint rows are centered white description blocks placed directly above a button. A null hint
	 * adds nothing.
	 */
	private void addHintTextForButtonToAdapter(@NonNull ChannelDetailsAdapterSourceData _sourceData, @Nullable Spanned hintText) {
		if (hintText == null) {
			return;
		}
		_sourceData.rvAdapter.add(new UIBDescription.Params(_sourceData.controller.getActivity())
				.setText(hintText)
				.setTextGravity(Gravity.CENTER)
				.setBackgroundColor(Color.WHITE));
	}
	
	/**
	 * Without an inviter name, which is the case when no membership request was supplied, no hint
	 * is shown and the invite buttons appear alone.
	 */
	private void addInviterHintTextForButtonsToAdapter(@NonNull ChannelDetailsAdapterSourceData _sourceData, @Nullable String inviterName) {
		if (inviterName == null) {
			return;
		}
		// The hint is first formatted with the token in place of the name, because the name's
		// position in the translated sentence is not known beforehand. The steps below assume the
		// token appears in the formatted text.
		String hintText = _sourceData.controller.getActivity().getString(R.string.channel_pending_request_hint, INVITER_PARAM_STRING_TOKEN);
		int inviterNameStartIndex = hintText.indexOf(INVITER_PARAM_STRING_TOKEN);
		int inviterNameEndIndex = inviterNameStartIndex + inviterName.length();
		// Splices the name over the token and colors only the name's characters black. Example: if
		// the token starts at index 10 and the name has 4 characters, the text keeps characters 0
		// to 9, inserts the name, and resumes the template at 10 + 18 = 28. It then passes 10 and
		// 14 as the colored range.
		Spanned formattedHint = Dialogs.createColoredText(hintText.substring(0, inviterNameStartIndex) +
						inviterName +
						hintText.substring(inviterNameStartIndex + INVITER_PARAM_STRING_TOKEN.length()),
				Color.BLACK,
				inviterNameStartIndex, inviterNameEndIndex);
		addHintTextForButtonToAdapter(_sourceData, formattedHint);
	}
	
	/**
	 * Adds a spacer section that separates the member and action groups from what comes before.
	 */
	private void addEmptySectionToAdapter(@NonNull ChannelDetailsAdapterSourceData _sourceData) {
		_sourceData.rvAdapter.add(new UIBListEmptySection.Params(context));
	}
	
	private void addSeparatorToAdapter(@NonNull ChannelDetailsAdapterSourceData _sourceData) {
		_sourceData.rvAdapter.add(new UIBHorizontalSeparator.Params(context));
	}
	
	/**
	 * Adds a white "Members" title whose "View all" action opens the full member list by channel
	 * id. Below it goes one circular-avatar row per supplied member, and tapping a row opens that
	 * member. No count limit is applied here, so the section is as long as the list the caller
	 * passed.
	 */
	private void addMembersToAdapter(@NonNull ChannelDetailsAdapterSourceData _sourceData) {
		if (_sourceData.channelMembers.isEmpty()) {
			return;
		}
		
		addEmptySectionToAdapter(_sourceData);
		_sourceData.rvAdapter.add(new UIBListSectionTitle.Params(_sourceData.controller.getActivity())
				.setTitleTextResId(R.string.members)
				.setActionButtonText(R.string.view_all)
				.setActionButtonAction(new ActionClickListener(ChannelAction.VIEW_ALL_MEMBERS) {
							@Override
							public void onClickImpl(View v, @NonNull ClickEvent stats) {
								_sourceData.mainView.show(new ChannelMembersOpener(_sourceData.mainView, _sourceData.channel.id));
								stats.finish();
							}
				}).setBackgroundColor(Color.WHITE));
		
		for (final ChannelMember m : _sourceData.channelMembers) {
			_sourceData.rvAdapter.add(new UIBImageRowItem.Params(_sourceData.controller.getActivity())
					.setImage(new PlaceholderImages.UserImage(ProfileDetailsView.Helper.getProfile(m.member_info)))
					.setHasCircularImage(true)
					.setTitle(m.member_info.name)
					.setOnClickListener(new ActionClickListener(ChannelAction.ROW_SELECTION) {
						@Override
						public void onClickImpl(View v, @NonNull ClickEvent stats) {
							ChannelMembersOpener.openMember(_sourceData.mainView, m);
							stats.finish();
						}
			}));
		}
	}
	
	/**
	 * Chooses one action group from the membership data. The spacer is added first whenever
	 * buttons are enabled, even if no branch below matches.
	 */
	private void addBottomActionsToAdapter(@NonNull ChannelDetailsAdapterSourceData _sourceData) {
		if (!_sourceData.displayBottomActionButtons) {
			return;
		}
		
		addEmptySectionToAdapter(_sourceData);
		
		// A role_type of -1 marks a non-member; any other value gets the leave button. Example:
		// role_type -1, pending_membership_request_id -1 and can_join_without_approval false lead
		// to the request-to-join hint and button. A pending request whose type is neither 1 nor 2
		// adds no buttons after the spacer.
		if (_sourceData.channel.membership_data.role_type != -1) {
			addBottomActionsToAdapterForMember(_sourceData);
		}
		else if (_sourceData.channel.membership_data.pending_membership_request_id == -1L) {//Not a member and no pending request
			if (_sourceData.channel.membership_data.can_join_without_approval) {//Can join without approval
				addBottomActionsToAdapterForNonMemberOpen(_sourceData);
			}
			else {
				addBottomActionsToAdapterForNonMemberClosed(_sourceData);
			}
		}
		else if (_sourceData.channel.membership_data.pending_membership_request_type == 1) {//Invited
			addBottomActionsToAdapterForNonMemberInvited(_sourceData);
		}
		else if (_sourceData.channel.membership_data.pending_membership_request_type == 2) {//Join requested
			addBottomActionsToAdapterForNonMemberRequested(_sourceData);
		}
	}
	
	/**
	 * Members get one red outlined leave button. The click only opens the confirmation dialog, and
	 * the click event is finished at once, before the user answers or any request returns.
	 */
	private void addBottomActionsToAdapterForMember(@NonNull ChannelDetailsAdapterSourceData _sourceData) {
		_sourceData.rvAdapter.add(createUIBParams(_sourceData, R.string.leave_channel, true, false)
				.setOnClickListener(new ActionClickListener(ChannelAction.LEAVE_CHANNEL) {
							@Override
							public void onClickImpl(View v, @NonNull ClickEvent stats) {
								actionLeaveChannel(_sourceData);
								stats.finish();
							}
				}));
		addSeparatorToAdapter(_sourceData);
	}
	
	/**
	 * Closed channels show a hint and a filled blue request button. It calls the same join method
	 * as the open case and differs only in its label, hint and action tag.
	 */
	private void addBottomActionsToAdapterForNonMemberClosed(@NonNull ChannelDetailsAdapterSourceData _sourceData) {
		addHintTextForButtonToAdapter(_sourceData, R.string.channel_join_action_hint);
		_sourceData.rvAdapter.add(createUIBParams(_sourceData, R.string.action_request_to_join, false, true)
				.setOnClickListener(new ActionClickListener(ChannelAction.REQUEST) {
							@Override
							public void onClickImpl(View v, @NonNull ClickEvent stats) {
								actionJoinChannel(_sourceData);
								stats.finish();
							}
				}));
		addSeparatorToAdapter(_sourceData);
	}
	
	/**
	 * Open channels get a filled blue join button with no hint. Tapping it posts the join at once,
	 * without a dialog.
	 */
	private void addBottomActionsToAdapterForNonMemberOpen(@NonNull ChannelDetailsAdapterSourceData _sourceData) {
		_sourceData.rvAdapter.add(createUIBParams(_sourceData, R.string.action_join_channel, false, true)
				.setOnClickListener(new ActionClickListener(ChannelAction.JOIN_CHANNEL) {
							@Override
							public void onClickImpl(View v, @NonNull ClickEvent stats) {
								actionJoinChannel(_sourceData);
								stats.finish();
							}
				}));
		addSeparatorToAdapter(_sourceData);
	}
	
	/**
	 * A pending join request shows a hint and a blue outlined cancel button, which asks for
	 * confirmation first.
	 */
	private void addBottomActionsToAdapterForNonMemberRequested(@NonNull ChannelDetailsAdapterSourceData _sourceData) {
		addHintTextForButtonToAdapter(_sourceData, R.string.channel_cancel_request_action_hint);
		_sourceData.rvAdapter.add(createUIBParams(_sourceData, R.string.action_cancel_request, false, false)
				.setOnClickListener(new ActionClickListener(ChannelAction.CANCEL_BUTTON) {
							@Override
							public void onClickImpl(View v, @NonNull ClickEvent stats) {
								actionCancelChannelJoinRequest(_sourceData);
								stats.finish();
							}
				}));
		addSeparatorToAdapter(_sourceData);
	}
	
	/**
	 * An invitation shows the inviter hint, a filled blue accept button and a filled red decline
	 * button. Their top and bottom margins are set after the shared vertical margin from
	 * createUIBParams: 12 DIP on the outer sides of the pair and 4 on the inner sides.
	 */
	private void addBottomActionsToAdapterForNonMemberInvited(@NonNull ChannelDetailsAdapterSourceData _sourceData) {
		// The creator name is read only when a request object was supplied.
		// requiresPendingMembershipObject tells callers when to supply it.
		addInviterHintTextForButtonsToAdapter(_sourceData, _sourceData.channelMembershipRequest == null ? null : _sourceData.channelMembershipRequest.creator_info.name);
		_sourceData.rvAdapter.add(createUIBParams(_sourceData, R.string.accept, false, true)
				.setButtonMarginTopDIP(12)
				.setButtonMarginBottomDIP(4)
				.setOnClickListener(new ActionClickListener(ChannelAction.ACCEPT) {
					@Override
					public void onClickImpl(View v, @NonNull ClickEvent stats) {
						actionRespondToChannelInvitation(_sourceData, true);
						stats.finish();
					}
		}));
		
		_sourceData.rvAdapter.add(createUIBParams(_sourceData, R.string.decline, true, true)
				.setButtonMarginTopDIP(4)
				.setButtonMarginBottomDIP(12)
				.setOnClickListener(new ActionClickListener(ChannelAction.DECLINE) {
					@Override
					public void onClickImpl(View v, @NonNull ClickEvent stats) {
						actionRespondToChannelInvitation(_sourceData, false);
						stats.finish();
					}
		}));
		addSeparatorToAdapter(_sourceData);
	}
	
	/**
	 * isRed picks the accent color. isFilled selects filled styling (button color fill, white
	 * text) rather than the outlined white look, and also picks the ripple style value of 11 or
	 * 12.
	 */
	@NonNull
	private UIBButton.Params createUIBParams(@NonNull ChannelDetailsAdapterSourceData _sourceData, @StringRes int buttonTextResId, boolean isRed, boolean isFilled) {
		// Picks a red or blue accent. Example: the leave button (isRed true, isFilled false) gets
		// a white fill, a red accent and red text. The accept button (isRed false, isFilled true)
		// gets a blue fill with white text.
		int buttonColor = Dialogs.getColor(_sourceData.controller.getActivity(), isRed ? R.color.color_palette_red : R.color.blue);
		RERippleTouchFeedbackView.Attrs rippleAttributes = new RERippleTouchFeedbackView.Attrs(_sourceData.controller.getActivity(), null,
				isFilled ? 11 : 12);
		rippleAttributes.fillColor = isFilled ? buttonColor : Color.WHITE;
		rippleAttributes.accentColor = buttonColor;
		
		// Every button shares 16 DIP horizontal and 12 DIP vertical margins on a white row
		// background.
		return new UIBButton.Params(_sourceData.controller.getActivity())
				.setButtonMarginDIPH(16)
				.setButtonMarginDIPV(12)
				.setText(buttonTextResId)
				.setTextColor(isFilled ? Color.WHITE : buttonColor)
				.setREStyle(rippleAttributes)
				.setBackgroundColor(Color.WHITE);
	}
	
	/**
	 * Posts the join with no dialog. Loading is set to true before the request and false on the
	 * response, and the response body is ignored.
	 */
	private void actionJoinChannel(@NonNull final ChannelDetailsAdapterSourceData _sourceData) {
		ResultCallback.result(_sourceData.loadingCallback, true);
		_sourceData.controller.getApi().postJoinChannel(_sourceData.channel.id, new PostRequestCallBack<PlainTextResource>() {
			@Override protected void requestResult(@Nullable PlainTextResource newObject) {
				ResultCallback.result(_sourceData.loadingCallback, false);
			}
		});
	}
	
	/**
	 * Cancelling a join request needs confirmation. Only the positive button runs the delete;
	 * dismissing the dialog sends nothing.
	 */
	private void actionCancelChannelJoinRequest(@NonNull final ChannelDetailsAdapterSourceData _sourceData) {
		Dialogs.show(new Dialogs.Builder(_sourceData.controller.getActivity())
				.setTitle(R.string.cancel_request_action_prompt_title)
				.setMessage(R.string.cancel_request_action_prompt_message)
				.setPositiveText(R.string.cancel)
				.setNegativeText(R.string.no)
				.setPositiveAction(new Runnable() {
					@Override
					public void run() {
						actionCancelChannelJoinRequestConfirm(_sourceData);
					}
				}));
	}
	
	/**
	 * Deletes by the pending request id from the channel's membership data, not by channel id. The
	 * success flag is not inspected, so loading ends either way.
	 */
	private void actionCancelChannelJoinRequestConfirm(@NonNull final ChannelDetailsAdapterSourceData _sourceData) {
		ResultCallback.result(_sourceData.loadingCallback, true);
		_sourceData.controller.getApi().deleteMembershipRequest(_sourceData.channel.membership_data.pending_membership_request_id, new DeleteRequestCallBack<ChannelMembershipRequest>() {
			@Override protected void requestResult(boolean success) {
				ResultCallback.result(_sourceData.loadingCallback, false);
			} });
	}
	
	/**
	 * Accepting calls the API directly. Declining first shows a dialog, and only its positive
	 * button sends the response.
	 */
	private void actionRespondToChannelInvitation(@NonNull final ChannelDetailsAdapterSourceData _sourceData, final boolean accept) {
		if (accept) {
			actionRespondToChannelInvitationConfirm(_sourceData, accept);
		}
		else {
			Dialogs.show(new Dialogs.Builder(_sourceData.controller.getActivity())
					.setMessage(R.string.decline_invite_prompt_message)
					.setPositiveText(R.string.decline)
					.setNegativeText(R.string.cancel)
					.setPositiveAction(new Runnable() {
						@Override
						public void run() {
							actionRespondToChannelInvitationConfirm(_sourceData, accept);
						}
					}));
		}
	}
	
	/**
	 * Both the accept and decline paths end here, in one PUT carrying the pending request id and
	 * the accept flag.
	 */
	private void actionRespondToChannelInvitationConfirm(@NonNull final ChannelDetailsAdapterSourceData _sourceData, final boolean accept) {
		ResultCallback.result(_sourceData.loadingCallback, true);
		_sourceData.controller.getApi().putMembershipResponse(_sourceData.channel.membership_data.pending_membership_request_id, accept, new PutRequestCallBack<PlainTextResource>() {
			@Override protected void requestResult(@Nullable PlainTextResource newObject) {
				ResultCallback.result(_sourceData.loadingCallback, false);
			} });
	}
	
	/**
	 * Leaving needs confirmation as well, and only the positive button removes the membership.
	 */
	private void actionLeaveChannel(@NonNull final ChannelDetailsAdapterSourceData _sourceData) {
		Dialogs.show(new Dialogs.Builder(_sourceData.controller.getActivity())
				.setMessage(R.string.leave_channel_prompt_message)
				.setPositiveText(R.string.action_leave)
				.setNegativeText(R.string.cancel)
				.setPositiveAction(new Runnable() {
					@Override
					public void run() {
						actionLeaveChannelConfirm(_sourceData);
					}
		}));
	}
	
	/**
	 * Removes the current user's membership by channel id. Loading ends on any response.
	 */
	private void actionLeaveChannelConfirm(@NonNull final ChannelDetailsAdapterSourceData _sourceData) {
		ResultCallback.result(_sourceData.loadingCallback, true);
		_sourceData.controller.getApi().deleteChannelMember(_sourceData.channel.id, new DeleteRequestCallBack<ChannelMember>() {
			@Override protected void requestResult(boolean success) {
				ResultCallback.result(_sourceData.loadingCallback, false);
			} });
	}
	
	/**
	 * Returns true when a pending request exists (its id is not -1) and it is an invitation (type
	 * 1), the case where the invite hint needs the request object. It does not check role_type,
	 * while the invite branch also requires role_type -1.
	 */
	public static boolean requiresPendingMembershipObject(@NonNull Channel channel) {
		return channel.membership_data.pending_membership_request_id != -1L && channel.membership_data.pending_membership_request_type == 1;
	}
}
