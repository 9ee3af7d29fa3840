package app.chat.ui;

import ui.UIUtils;

/** The answer to "delete this message?": yes deletes it. */
class DeleteConfirmListener implements UIUtils.AnswerListener {
	final DeleteConfirmRunnable confirm;

	DeleteConfirmListener(DeleteConfirmRunnable confirm) {
		this.confirm = confirm;
	}

	@Override
	public void onAnswer(boolean yes) {
		if (yes) {
			MessageLongClickListener listener = confirm.listener;
			ChatMessageViews.deleteMessage(listener.host, listener.page, listener.position, confirm.data);
		}
	}
}
