/*
 * Handles a long press on a message's text or image view. It reads the MessageData stored as the
 * view's tag and shows a centered choice dialog that offers copying when the view holds non-empty
 * text and deletion when the message has a server or reference id.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ListenerLogInfo;
import com.jalladex.androidutils.view.listeners.LoggedOnLongClickListener;
import com.jalladex.view.page.AbstractPage;

import analytics.AppAction;
import core.AppController;
import tracking.TrackedAction;
import ui.UIUtils;
import common.StringUtils;

class MessageLongClickListener extends LoggedOnLongClickListener {
	final View target;
	final AppController host;
	final AbstractPage page;
	final int position;

	MessageLongClickListener(TrackedAction clickType, View target, AppController host, AbstractPage page, int position) {
		super(clickType);
		this.target = target;
		this.host = host;
		this.page = page;
		this.position = position;
	}

	@Override
	public boolean onLongClickImpl(View v, ListenerLogInfo logMsg) {
		// The tag is read at press time, so it reflects the latest bind of a recycled row. A view
		// without MessageData returns false, and no dialog appears.
		final Object tag = target.getTag();
		if (!(tag instanceof ChatMessageViews.MessageData)) {
			return false;
		}
		ChatMessageViews.MessageData data = (ChatMessageViews.MessageData)tag;

		// Image views give null, so only text views can offer copying. The text is captured now,
		// so the copy holds what was on screen when the row was pressed.
		final String textToCopy = (target instanceof TextView)? ((TextView)target).getText().toString() : null;
		UIUtils.MultiChoiceDialogParams multiChoice = new UIUtils.MultiChoiceDialogParams(host.getMainActivity(), UIUtils.MultiChoiceDialogStyle.MULTI_CHOICE_DIALOG_STYLE_CENTERED);
		if (!StringUtils.isNullOrEmpty(textToCopy)) {
			multiChoice.addChoice(AppAction.COPY_TO_CLIPBOARD).text(R.string.copy_to_clipboard).action(new Runnable() {
				@Override
				public void run() {
					UIUtils.copyToClipboard(host.getMainActivity(), textToCopy);
				}
			});
		}
		if (data.hasMessageId()) {
			// Choosing delete does not delete straight away; it runs DeleteConfirmRunnable, which
			// asks for confirmation first.
			multiChoice.addChoice(AppAction.DELETE_CHAT_MESSAGE).text(R.string.delete_chat_message).style(UIUtils.ChoiceStyle.LIGHT_RED_ROUNDED).action(new DeleteConfirmRunnable(this, data));
		}
		UIUtils.showMultiChoiceDialog(multiChoice);
		logMsg.markHandled();

		// Returning true consumes the long press, so no normal click follows once the dialog is
		// shown.
		return true;
	}

}
