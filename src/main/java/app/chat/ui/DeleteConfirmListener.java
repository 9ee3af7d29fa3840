package app.chat.ui;

import java.util.function.Consumer;

/** The answer to "delete this message?": yes deletes it. */
class DeleteConfirmListener implements Consumer<Boolean> {
	final DeleteConfirmRunnable confirm;

	DeleteConfirmListener(DeleteConfirmRunnable confirm) {
		this.confirm = confirm;
	}

	@Override
	public void accept(Boolean yes) {
		// A null answer throws on unboxing; false leaves the message.
		if (yes) {
			// Deletes with the host, page, row position and message kept for this question.
			ChatMessageViews.deleteMessage(confirm.listener.host, confirm.listener.page, confirm.listener.position, confirm.data);
		}
	}
}
