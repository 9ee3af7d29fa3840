/*
 * Builds and binds the rows of a chat message list, and deletes single messages. createView either
 * draws the typing indicator or wraps the current and previous messages in MessageData and passes
 * them to bindView. bindView inflates a row once, keeps its child views in a ViewHolder stored as
 * the row's tag, and on every bind sets the timestamp, the left or right bubble and the send
 * status. It also tags the four content views with the row's MessageData and attaches a
 * MessageLongClickListener that reads that tag back. deleteMessage deletes by server id, or first
 * fetches nearby messages to find the server id of a message known only by its reference id.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ListenerLogInfo;
import com.jalladex.androidutils.view.listeners.LoggedOnClickListener;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebImageView;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebRoundImageView;
import com.jalladex.studentlifemobileapi.SLMAPIHTTPRequestResponse;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.UserChatMessage;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.utils.RETimeFormatter;
import com.jalladex.view.MainView;
import com.jalladex.view.page.AbstractPage;
import com.jalladex.view.page.generic.FullscreenImagePage;

import analytics.AppAction;
import app.userprofile.PageConfig;
import core.AppController;
import ui.UIUtils;
import common.StringUtils;

public class ChatMessageViews {
	/**
	 * Snapshot of one message as a row shows it: exactly one side's text, image and avatar fields
	 * are filled, and the other side's are null, so bindView can pick the side from which fields
	 * are set.
	 */
	static final class MessageData {
		@Nullable
		final Long       messageId;
		@Nullable
		final String     messageRefId;
		final long       time;
		final String     avatarUrl;
		final boolean    showLeftBadge;
		final String     leftMessage;
		final String     leftImageUrl;
		final String     rightMessage;
		final String     rightImageUrl;
		final String     rightAvatarUrl;
		final boolean    showRightBadge;

		private MessageData(final long messageId, @Nullable final String messageRefId, final long time, final String avatarUrl, final boolean showLeftBadge,
		                    final String leftMessage, final String leftImageUrl,
		                    final String rightMessage, final String rightImageUrl, final String rightAvatarUrl, final boolean showRightBadge) {
			// A server id of 0 is stored as null, so a message without a saved id counts as
			// identified only through messageRefId.
			this.messageId = messageId==0 ? null : messageId;
			this.messageRefId = messageRefId;
			this.time = time;
			// Empty URLs become null here so that bindView's null checks also catch empty strings,
			// for example to show the placeholder avatar.
			this.avatarUrl = blankToNull(avatarUrl);
			this.showLeftBadge = showLeftBadge;
			this.leftMessage = leftMessage;
			this.leftImageUrl = blankToNull(leftImageUrl);
			this.rightMessage = rightMessage;
			this.rightImageUrl = blankToNull(rightImageUrl);
			this.rightAvatarUrl = blankToNull(rightAvatarUrl);
			this.showRightBadge = showRightBadge;
		}

		/**
		 * showRight routes the message to the right-hand fields and nulls the left ones, or the
		 * reverse. For example, showRight=false with showLastSendDate=true fills leftMessage,
		 * leftImageUrl and avatarUrl and sets showLeftBadge, while every right field is null and
		 * showRightBadge is false.
		 */
		MessageData(@NonNull UserChatMessage message, boolean showRight,
		            String avatarUrl, boolean showLastSendDate) {
			this(message.id, message.message_ref_id, message.time, showRight? null : avatarUrl, !showRight && showLastSendDate,
					showRight? null : message.message, showRight? null : message.image_url,
					showRight? message.message : null, showRight? message.image_url : null, showRight? avatarUrl : null, showRight && showLastSendDate);
		}

		private static String blankToNull(String val) {
			return StringUtils.isNullOrEmpty(val)? null : val;
		}

		/**
		 * True if either the server id or the reference id is known; MessageLongClickListener
		 * offers deletion only then.
		 */
		boolean hasMessageId() {
			return messageId!=null || messageRefId!=null;
		}
	}

	/**
	 * Holds the child views of a row inflated from component_chat_list_element_display, so they
	 * are looked up once per inflated row and not on every bind.
	 */
	static final class ViewHolder {
		final TextView               timestampText;
		final View                   leftContainer;
		final WebRoundImageView      leftAvatar;
		final View                   leftBadge;
		final TextView               leftText;
		final WebImageView           leftImage;
		final View                   rightContainer;
		final TextView               rightText;
		final WebImageView           rightImage;
		final WebRoundImageView      rightAvatar;
		final View                   rightBadge;
		final View                   statusContainer;
		final TextView               statusText;
		final View                   readCheck;
		final View                   sendProgress;

		ViewHolder(View cv) {
			this.timestampText = cv.findViewById(R.id.component_chat_list_element_timestamp_textview);
			this.leftContainer = cv.findViewById(R.id.component_chat_list_element_left_container);
			this.leftAvatar = cv.findViewById(R.id.component_chat_list_element_left_avatar_imageview);
			this.leftBadge = cv.findViewById(R.id.component_chat_list_element_left_avatar_badge_view);
			this.leftText = cv.findViewById(R.id.component_chat_list_element_left_textview);
			this.leftImage = cv.findViewById(R.id.component_chat_list_element_left_imageView);

			this.rightContainer = cv.findViewById(R.id.component_chat_list_element_right_container);
			this.rightText = cv.findViewById(R.id.component_chat_list_element_right_textview);
			this.rightImage = cv.findViewById(R.id.component_chat_list_element_right_imageView);
			this.rightAvatar = cv.findViewById(R.id.component_chat_list_element_right_avatar_imageview);
			this.rightBadge = cv.findViewById(R.id.component_chat_list_element_right_avatar_badge_view);

			this.statusContainer = cv.findViewById(R.id.component_chat_list_element_message_status_container);
			this.statusText = cv.findViewById(R.id.component_chat_list_element_read_message_status);
			this.readCheck = cv.findViewById(R.id.component_chat_list_element_read_message_status_check);
			this.sendProgress = cv.findViewById(R.id.component_chat_list_element_send_message_progressbar);
		}

	}

	/**
	 * Calls page.refreshUI() when the callback reports a deletion, and shows a toast otherwise.
	 * Nothing is deleted unless the page is a PageConfig that supplies a chat id.
	 */
	static void deleteMessage(final AppController host, final AbstractPage page, final int position, final MessageData messageData) {
		final DeleteRequestCallBack callBack = new DeleteRequestCallBack<UserChatMessage>() {
			@Override
			public void requestResult(boolean isDeleted) {
				if (isDeleted) {
					page.refreshUI();
				} else {
					UIUtils.showToastMessage(host.getMainActivity(), R.string.could_not_delete_chat_message);
				}
			}
		};

		// Only PageConfig pages supply a chat id. For any other page the id is null, and the
		// callback gets a result with no resource and status code 0 without any request being
		// made.
		Long chatId = (page instanceof PageConfig) ? ((PageConfig)page).getChatId() : null;

		if (chatId==null) {
			callBack.requestCompleted(new SLMAPIWebServiceCaller.SLMAPIRequestResult(null, new SLMAPIHTTPRequestResponse(0, null), null));
			return;
		}
		// With a server id the message is deleted directly. With only a reference id, messages are
		// fetched using bounds around position: position 30 gives 21 and 41, and position 3 gives
		// 1 and 14 because the lower bound is clamped to 1. When both ids are null, no request is
		// made and the callback is never invoked.
		if (messageData.messageId!=null) {
			host.getWebServiceManager().deleteChatMessage(messageData.messageId, callBack);
		} else if (messageData.messageRefId!=null) {  //unsaved message
			// look up the stored message by its reference id among the messages around this position
			host.getWebServiceManager().getChatMessages(chatId, Math.max(1, position+1-10), position+1+10, new GetRequestCallBack<ResourcesListResource<UserChatMessage>>() {
				@Override
				protected void requestResult(@Nullable ResourcesListResource<UserChatMessage> resource, int statusCode, String errorMessage) {
					// A failed fetch gives the delete callback the same empty result with status
					// code 0 as a missing chat id.
					if (resource==null) {
						callBack.requestCompleted(new SLMAPIWebServiceCaller.SLMAPIRequestResult(null, new SLMAPIHTTPRequestResponse(0, null), null));
						return;
					}
					for (UserChatMessage message : resource.resourcesList) {
						// Only the first message whose reference id matches is deleted; with no
						// match, the callback hears of a failure.
						if (StringUtils.areEqual(message.message_ref_id, messageData.messageRefId)) {
							host.getWebServiceManager().deleteChatMessage(message.id, callBack);
							return;
						}
					}
					callBack.requestCompleted(new SLMAPIWebServiceCaller.SLMAPIRequestResult(null, new SLMAPIHTTPRequestResponse(0, null), null));
				}
			});
		}
	}

	/**
	 * Public entry point for one row. prevChatMessage is wrapped with the same side and avatar as
	 * the current message, but bindView reads only its time, which decides whether this row
	 * repeats the timestamp.
	 */
	public static View createView(
			MainView mainView, final AbstractPage page, final int position,
			UserChatMessage chatMessage, @Nullable UserChatMessage prevChatMessage,
			View cv, ViewGroup parent,
			boolean rightSide, boolean isInputComposing, String avatarUrl, boolean showLastReceivedDate,
			boolean isSending, final String sentDateLabel) {
		// The typing indicator uses no message data and returns before any MessageData is built.
		if (isInputComposing) {
			return bindInputComposing(mainView, cv, parent, avatarUrl, showLastReceivedDate);
		}

		MessageData messageData = new MessageData(chatMessage, rightSide, avatarUrl, showLastReceivedDate);
		MessageData prevMessageData = prevChatMessage==null? null : new MessageData(prevChatMessage, rightSide, avatarUrl, showLastReceivedDate);
		return bindView(mainView, page, position, messageData, prevMessageData, cv, parent, isSending, sentDateLabel);
	}

	/**
	 * Message times are Unix seconds, and they are converted before formatting.
	 */
	private static String formatTime(@NonNull Context context, long unixTimeSeconds) {
		return RETimeFormatter.pastMessageTimeToString(context, RETimeFormatter.TimeConverter.fromSeconds(unixTimeSeconds));
	}

	/**
	 * cv is either null, in which case a row is inflated and its ViewHolder is attached as the
	 * tag, or a row built earlier by this class whose tag is already a ViewHolder; the cast below
	 * depends on that.
	 */
	private static View bindView(
			final MainView mainView, final AbstractPage page, final int position, final MessageData messageData, @Nullable MessageData prevMessageData,
			View cv, ViewGroup parent,
			boolean isSending, String sentDateLabel) {
		final AppController host = mainView.getController();
		if (cv==null) {
			LayoutInflater inflater = host.getMainActivity().getLayoutInflater();
			cv = inflater.inflate(R.layout.component_chat_list_element_display, parent, false);
			cv.setTag(new ViewHolder(cv));
		}
		ViewHolder holder = (ViewHolder)cv.getTag();

		// Formatted labels are compared, not raw seconds, so two messages whose times format to
		// the same text show one timestamp. The second row hides its label, and how fine the
		// grouping is depends on the formatter's output.
		String timeLabel = formatTime(host.getMainActivity(), messageData.time);
		if (prevMessageData!=null && formatTime(host.getMainActivity(), prevMessageData.time).equals(timeLabel)) {
			holder.timestampText.setVisibility(View.GONE);
		} else {
			holder.timestampText.setVisibility(View.VISIBLE);
			holder.timestampText.setText(timeLabel);
		}

		// A message with neither right-hand text nor picture goes on the left. Every view on the
		// other side is hidden because a recycled row may still show it from its last bind.
		final boolean leftSide = messageData.rightMessage==null && messageData.rightImageUrl==null;
		if (leftSide) {
			holder.leftContainer.setVisibility(View.VISIBLE);
			holder.leftContainer.setBackgroundResource(R.drawable.oll4chatbubble);
			holder.leftAvatar.setVisibility(View.VISIBLE);
			holder.leftBadge.setVisibility(messageData.showLeftBadge? View.VISIBLE : View.GONE);

			holder.rightContainer.setVisibility(View.GONE);
			holder.rightText.setVisibility(View.GONE);
			holder.rightAvatar.setVisibility(View.GONE);
			holder.rightBadge.setVisibility(View.GONE);
		} else {
			holder.leftContainer.setVisibility(View.GONE);
			holder.leftAvatar.setVisibility(View.GONE);
			holder.leftBadge.setVisibility(View.GONE);
			holder.leftText.setVisibility(View.GONE);

			holder.rightContainer.setVisibility(View.VISIBLE);
			holder.rightAvatar.setVisibility(View.VISIBLE);
			holder.rightBadge.setVisibility(messageData.showRightBadge? View.VISIBLE : View.GONE);
		}

		if (leftSide) {
			// A null avatar URL, which includes an empty one after blankToNull, falls back to the
			// person icon.
			if (messageData.avatarUrl==null) {
				holder.leftAvatar.setImageResource(R.drawable.ic_person_solid);
			} else {
				holder.leftAvatar.setBitmapUrl(messageData.avatarUrl);
			}

			// An image URL takes priority: when both text and image are present, only the image is
			// shown and the text is not bound.
			if (messageData.leftImageUrl==null) {
				holder.leftText.setVisibility(View.VISIBLE);
				holder.leftImage.setVisibility(View.GONE);
				bindText(holder.leftText, messageData.leftMessage);
				holder.leftText.setTextColor(UIUtils.getColor(host.getMainActivity(), R.color.default_text_color));
			} else {
				holder.leftText.setVisibility(View.GONE);
				holder.leftImage.setVisibility(View.VISIBLE);
				holder.leftImage.setBitmapUrl(messageData.leftImageUrl);
				// A click opens the image full screen and logs the message's server id, which is
				// null for a message known only by its reference id.
				holder.leftImage.setOnClickListener(new LoggedOnClickListener(AppAction.IMAGE_FULLSCREEN_CLICK) {
					@Override public void onClickImpl(View v, @NonNull ListenerLogInfo logMsg) {
						page.openPage(new FullscreenImagePage(mainView, messageData.leftImageUrl));

						//register clicked chat message attachment
						logMsg.setResourceId(messageData.messageId);
					}
				});
			}
		} else {
			if (messageData.rightImageUrl==null) {
				holder.rightText.setVisibility(View.VISIBLE);
				holder.rightImage.setVisibility(View.GONE);
				bindText(holder.rightText, messageData.rightMessage);
				holder.rightAvatar.setBitmapUrl(messageData.rightAvatarUrl);
			} else {
				holder.rightText.setVisibility(View.GONE);
				holder.rightImage.setVisibility(View.VISIBLE);
				holder.rightImage.setBitmapUrl(messageData.rightImageUrl);
				holder.rightImage.setOnClickListener(new LoggedOnClickListener(AppAction.IMAGE_FULLSCREEN_CLICK) {
					@Override public void onClickImpl(View v, @NonNull ListenerLogInfo logMsg) {
						page.openPage(new FullscreenImagePage(mainView, messageData.rightImageUrl));

						//register clicked chat message attachment
						logMsg.setResourceId(messageData.messageId);
					}
				});
			}
		}

		// There are three status states. While sending, the spinner shows and the label is
		// INVISIBLE, so it still takes up space. With no sent label, the whole status area is
		// hidden. Otherwise the label and the check mark show.
		View statusContainer = holder.statusContainer;
		if (isSending) {
			statusContainer.setVisibility(View.VISIBLE);
			holder.sendProgress.setVisibility(View.VISIBLE);
			holder.readCheck.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.INVISIBLE);
		} else if (sentDateLabel==null) {
			statusContainer.setVisibility(View.GONE);
			holder.readCheck.setVisibility(View.GONE);
		} else {
			statusContainer.setVisibility(View.VISIBLE);
			holder.sendProgress.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText(sentDateLabel);
			holder.readCheck.setVisibility(View.VISIBLE);
		}

		// All four content views are tagged with this bind's MessageData, even hidden ones. The
		// long-click listener reads the tag when pressed, so a recycled row always acts on the
		// message it currently shows.
		holder.leftText.setTag(messageData);
		holder.leftImage.setTag(messageData);
		holder.rightText.setTag(messageData);
		holder.rightImage.setTag(messageData);
		// New listeners are attached on every bind so that the captured position matches the row's
		// current place in the list.
		setLongClickListener(host, page, holder.leftText, position);
		setLongClickListener(host, page, holder.leftImage, position);
		setLongClickListener(host, page, holder.rightText, position);
		setLongClickListener(host, page, holder.rightImage, position);

		return cv;
	}

	/**
	 * Reuses the message row layout with only the left bubble visible and a different background.
	 * The avatar URL is passed unchanged, without the blank-to-null check or the placeholder icon
	 * used for messages.
	 */
	private static View bindInputComposing(MainView mainView, View cv, ViewGroup parent, String avatarUrl, boolean showBadge) {
		final AppController host = mainView.getController();
		if (cv==null) {
			LayoutInflater inflater = host.getMainActivity().getLayoutInflater();
			cv = inflater.inflate(R.layout.component_chat_list_element_display, parent, false);
			cv.setTag(new ViewHolder(cv));
		}
		ViewHolder holder = (ViewHolder)cv.getTag();

		// Every view a message bind may have made visible is hidden again, because a recycled
		// message row can come back here.
		holder.timestampText.setVisibility(View.GONE);
		holder.leftContainer.setVisibility(View.VISIBLE);
		holder.leftContainer.setBackgroundResource(R.drawable.oll4inputcomposing);
		holder.leftAvatar.setVisibility(View.VISIBLE);
		holder.leftBadge.setVisibility(showBadge? View.VISIBLE : View.GONE);

		holder.rightContainer.setVisibility(View.GONE);
		holder.rightText.setVisibility(View.GONE);
		holder.rightAvatar.setVisibility(View.GONE);
		holder.rightBadge.setVisibility(View.GONE);

		holder.leftAvatar.setBitmapUrl(avatarUrl);
		holder.leftText.setVisibility(View.GONE);
		holder.leftImage.setVisibility(View.GONE);
		holder.statusContainer.setVisibility(View.GONE);

		return cv;
	}

	/**
	 * Each call replaces the view's previous long-click listener, so repeated binds never stack
	 * listeners.
	 */
	private static void setLongClickListener(final AppController host, final AbstractPage page, final View target, final int position) {
		target.setOnLongClickListener(new MessageLongClickListener(AppAction.ROW_LONG_CLICK, target, host, page, position));
	}

	private static void bindText(TextView textView, String text) {
		textView.setText(text);
	}
}
