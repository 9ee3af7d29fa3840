/*
 * Shows a yes/no dialog asking to confirm deleting a chat message, using the listener's activity,
 * and hands itself, with its listener and message data, to DeleteConfirmListener for the answer.
 */
package app.chat.ui;

import com.blackboard.android.central.cameron.R;

import ui.UIUtils;

class DeleteConfirmRunnable implements Runnable {
	final MessageLongClickListener listener;
	final ChatMessageViews.MessageData data;

	DeleteConfirmRunnable(MessageLongClickListener listener, ChatMessageViews.MessageData data) {
		this.listener = listener;
		this.data = data;
	}

	public void run() {
		UIUtils.showDialog(new UIUtils.DialogParams(listener.host.getMainActivity()).title(R.string.delete_chat_message).message(R.string.delete_chat_message_confirmation).positiveButtonText(R.string.yes).negativeButtonText(R.string.no)
				.actionListener(new DeleteConfirmListener(this))
		);
	}

}
