package com.jalladex.view.page.generic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import app.callback.ResultListener;
import app.util.AndroidUtils;

/**
 * A page with a text input, the page's extra UI blocks under it and an action button that
 * performs the page's action with the text, whose result comes back to onActionResult.
 */
public abstract class TextInputActionPage<T> extends Page {

    /** The outcome of the action: whether it worked, its value, and the error code when it did not. */
    public static class Result<T> {
        public final boolean success;
        public final T value;
        @Nullable
        public final Integer errorCode;

        public Result(boolean success, T value, @Nullable Integer errorCode) {
            this.success = success;
            this.value = value;
            this.errorCode = errorCode;
        }
    }

    /** The text of the input as it is now. */
    protected String inputText = "";

    public TextInputActionPage(MainView mainView) {
        super(mainView);
    }

    protected abstract int getInputTitleStringResId();

    protected abstract int getActionButtonStringResId();

    /** The action button's colour, or null for the default. */
    @Nullable
    protected Integer getActionButtonColor() {
        // Null keeps the layout's own background.
        return null;
    }

    protected void addExtraUIBlocks(@NonNull UIBlocksContainer container) {
    }

    /** Starts the action, which reports to the callback; false when it could not be started. */
    protected abstract boolean performAction(@NonNull ResultListener<Result<T>> callback);

    protected abstract void onActionResult(@NonNull Result<T> result);

    protected void onTextChanged(@NonNull String newText) {
        inputText = newText;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_text_input_action;
    }

    @Override
    protected void initComponents(View rootView) {
        ((TextView) rootView.findViewById(R.id.page_text_input_action_title)).setText(getInputTitleStringResId());
        // Every edit goes through onTextChanged. Overrides must call super, or inputText stops
        // following the input.
        AndroidUtils.addTextChangedListener(rootView.findViewById(R.id.page_text_input_action_input), this::onTextChanged);
        addExtraUIBlocks(rootView.findViewById(R.id.page_text_input_action_blocks));
        Button actionButton = rootView.findViewById(R.id.page_text_input_action_button);
        actionButton.setText(getActionButtonStringResId());
        Integer color = getActionButtonColor();
        if (color != null) actionButton.setBackgroundColor(color);
        // The button is disabled while the action runs so a second tap can't start it again.
        actionButton.setOnClickListener(v -> {
            v.setEnabled(false);
            // The result may come off the UI thread; the button is re-enabled there before
            // onActionResult.
            boolean started = performAction(result -> controller.getMainActivity().runOnUiThread(() -> {
                v.setEnabled(true);
                onActionResult(result);
            }));
            // Nothing was started, so no result will re-enable the button.
            if (!started) v.setEnabled(true);
        });
    }
}
