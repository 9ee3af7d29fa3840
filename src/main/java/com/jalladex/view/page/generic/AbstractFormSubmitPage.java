package com.jalladex.view.page.generic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import app.callback.ResultListener;
import common.ResultCallback;

/**
 * A form: the page's blocks, a details input shown when the form asks for it, and a submit button
 * enabled when the form allows; a successful submit closes the page, a failed one tells its code.
 */
public abstract class AbstractFormSubmitPage<T> extends TextInputActionPage<T> {

    public static class SubmitResult<T> extends Result<T> {
        public SubmitResult(boolean success, T value, @Nullable Integer errorCode) {
            super(success, value, errorCode);
        }
    }

    /**
     * True from submitting until the result comes back. It is reset at once when submitForm sends
     * nothing.
     */
    protected boolean inProgress;
    /** The details typed so far. */
    protected String reportDetails = "";
    protected View submitButton;
    private View detailsTitle;
    private View detailsInput;

    public AbstractFormSubmitPage(MainView mainView) {
        super(mainView);
    }

    protected abstract int getInputHintResId();

    protected abstract int getSubmitButtonResId();

    /** Whether the page loads its content when shown. */
    protected abstract boolean isRefreshable();

    protected abstract void addPageBlocks(@NonNull UIBlocksContainer blocksContainer);

    /** Sends the form; false when nothing was sent. */
    protected abstract boolean submitForm(@NonNull ResultCallback<SubmitResult<T>> callback);

    protected abstract void onSubmitResult(@NonNull SubmitResult<T> result);

    /** Forgets what was chosen in the form (as it starts). */
    protected abstract void clearSelection();

    @Override
    protected void onTextChanged(@NonNull String newText) {
        super.onTextChanged(newText);
        reportDetails = newText;
    }

    @Override
    protected int getInputTitleStringResId() {
        return getInputHintResId();
    }

    @Override
    protected int getActionButtonStringResId() {
        return getSubmitButtonResId();
    }

    @Override
    protected void addExtraUIBlocks(@NonNull UIBlocksContainer container) {
        addPageBlocks(container);
    }

    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);
        detailsTitle = rootView.findViewById(R.id.page_text_input_action_title);
        detailsInput = rootView.findViewById(R.id.page_text_input_action_input);
        submitButton = rootView.findViewById(R.id.page_text_input_action_button);
        // This runs after super has built the input and blocks and the views are found, so the
        // form starts with nothing chosen each time its components are set up.
        clearSelection();
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        // Forms that load nothing are shown as they were built.
        if (isRefreshable()) refreshUI();
    }

    protected void setDetailsVisible(boolean visible) {
        // Title and input are hidden together, and GONE so they take no space.
        detailsTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        detailsInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    protected boolean performAction(@NonNull ResultListener<Result<T>> callback) {
        inProgress = true;
        // When submitForm returns false no result will come, so inProgress goes back to false and
        // the caller re-enables the button.
        if (!submitForm(callback::result)) inProgress = false;
        return inProgress;
    }

    @Override
    protected void onActionResult(@NonNull Result<T> result) {
        inProgress = false;
        // The cast holds because results come only through submitForm's callback, which takes
        // SubmitResult.
        onSubmitResult((SubmitResult<T>) result);
        // onSubmitResult always runs before the page closes. A failure without a code is reported
        // as 0.
        if (result.success) closeSubPage();
        else controller.handleRequestError(result.errorCode == null ? 0 : result.errorCode);
    }
}
