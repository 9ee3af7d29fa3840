/*
 * Closes the signed-in user's account, using the typed text as the reason and a checkbox for also
 * deleting the user's data. performAction reads the current user and passes the input text and
 * checkbox state to confirmAccountClose. That method may first ask about a cascading close, then
 * closeAccount sends the delete request inside a progress task. The request callback turns the
 * HTTP response into a Result for the base page, and onActionResult restarts the app and shows a
 * success dialog when the value is true. The checkbox click handler and performAction share
 * deleteDataSelected.
 */
package app.profile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import analytics.AnalyticsContext;
import analytics.AnalyticsEvent;
import app.callback.ResultListener;
import app.controller.MainController;
import app.layout.PaddingValues;
import app.util.AndroidUtils;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.AnalyticsClickListener;
import com.jalladex.androidutils.view.listeners.ClickListenerCustomArgs;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.edit.delete.callback.DeleteRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.TextInputActionPage;
import com.jalladex.view.uicomponents.uiblock.UIBSelectableButton;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import java.net.HttpURLConnection;

public class DeleteAccountPage extends TextInputActionPage<Boolean> {
    /**
     * Checkbox state; it starts false, only the checkbox click changes it, and performAction reads
     * it when the action runs.
     */
    private boolean deleteDataSelected;
    /**
     * Block added by addExtraUIBlocks; setDeleteDataSelected swaps its params, so it must exist
     * before the first checkbox click.
     */
    private UIBSelectableButton deleteDataButton;

    public DeleteAccountPage(@NonNull MainView mainView) {
        super(mainView);
        this.deleteDataSelected = false;
    }

    // Closes the account. A user with a CC admin id is first asked to confirm that the close
    // cascades; declining returns an unsuccessful result.
    private void confirmAccountClose(@NonNull final User user, final String reason, final boolean deleteData, @NonNull final ResultListener<Result<Boolean>> callback) {
        if (!user.hasCCAdminId()) {
            closeAccount(reason, deleteData, false, callback);
            return;
        }

        AndroidUtils.DialogParams modal = new AndroidUtils.DialogParams(controller.getMainActivity());
        modal.setTitle(R.string.close_account);
        modal.setMessage(R.string.account_close_confirmation_cascade);
        modal.setYesText(R.string.yes);
        modal.setNoText(R.string.no);
        modal.setYesAction(new Runnable() { @Override public void run() {
            // Cascade is true only on this branch; users without a CC admin id always send false.
            closeAccount(reason, deleteData, true, callback);
        }});
        modal.setNoAction(new Runnable() { @Override public void run() {
            // The failure carries no HTTP code, because emptyResult passes null for it.
            callback.result(emptyResult());
        }});
        AndroidUtils.showDialog(modal);
    }

    private void closeAccount(final String reason, final boolean deleteData, final boolean cascade, @NonNull final ResultListener<Result<Boolean>> callback) {
        final DeleteRequestCallBack deleteRequest = new DeleteRequestCallBack<User>() {
            @Override
            protected void requestResult(@NonNull SLMAPIWebServiceCaller.SLMAPIRequestResult<User> result) {
                // Only 204 No Content counts as success; a 200 response, for example, gives
                // success false and passes 200 as the error code.
                boolean success = (result.rawHttpResponse.responseCode == HttpURLConnection.HTTP_NO_CONTENT);
                // The same flag fills both of the first two arguments, and the response code is
                // kept only when the call failed.
                callback.result(new Result<>(success,
                        success,
                        success ? null : result.rawHttpResponse.responseCode));
            }
        };

        // The task starts the delete call and then waits for the request to complete, so the
        // progress task stays open until requestResult has delivered the result.
        controller.runTaskWithProgress(new MainController.ProgressTaskParams().setTitle(R.string.please_wait).setMessage(R.string.closing_account).setTask(new Runnable() { @Override public void run() {
            controller.getApiCaller().deleteAccount(reason, deleteData, cascade, deleteRequest);
            deleteRequest.waitForRequestCompletion();
        }}));
    }

    /**
     * Rebuilt on every toggle with the new selected state, since the button is updated by
     * replacing its params.
     */
    private UIBSelectableButton.Params buildDeleteDataOption(boolean isSelected) {
        return new UIBSelectableButton.Params(controller.getMainActivity())
                .setPaddingValues(new PaddingValues(16, 0, 16, 0))
                .setSelectableButtonStyle(UIBSelectableButton.UIBSelectableButtonStyle.CHECKBOX_NO_BACKGROUND)
                .setText(R.string.option_delete_my_data)
                .setSelected(isSelected)
                .setOnClickListener(new AnalyticsClickListener(AnalyticsEvent.DELETE_ALL_MY_DATA_TOGGLE) {
                    @Override
                    public void onClickImpl(View view, @NonNull ClickListenerCustomArgs clickListenerCustomArgs) {
                        // setDeleteDataSelected updates the field first, so the logged value
                        // reflects the new state: 1 when now checked, 0 when now unchecked.
                        setDeleteDataSelected(!deleteDataSelected);
                        clickListenerCustomArgs.logEventWithValue(deleteDataSelected ? 1L : 0L);
                    }
                });
    }

    @NonNull
    private Result<Boolean> emptyResult() {
        // Not successful, value false and no error code; used when the user declines the cascade
        // dialog.
        return new Result<>(false, false, null);
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.DELETE_USER_ACCOUNT;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.account_close_confirmation;
    }

    @Override
    protected int getInputTitleStringResId() {
        return R.string.reason_for_closing;
    }

    @Override
    @Nullable
    protected Integer getActionButtonColor() {
        return AndroidUtils.getColor(controller.getMainActivity(), R.color.color_palette_red);
    }

    @Override
    protected int getActionButtonStringResId() {
        return R.string.close_account;
    }

    @Override
    protected void addExtraUIBlocks(@NonNull UIBlocksContainer container) {
        // Built from the current checkbox state and kept so later toggles can replace its params.
        deleteDataButton = container.addUIBlockItem(controller.getMainActivity(), buildDeleteDataOption(deleteDataSelected));
    }

    @Override
    protected void onActionResult(@NonNull Result<Boolean> result) {
        // Boolean.TRUE.equals treats a null value the same as false, so only a confirmed close
        // restarts the app.
        if (Boolean.TRUE.equals(result.value)) {
            // The app is restarted before the success dialog is built and shown.
            controller.getMainActivity().restartApp();

            AndroidUtils.DialogParams modal = new AndroidUtils.DialogParams(controller.getMainActivity());
            modal.setTitle(R.string.title_success);
            modal.setMessage(R.string.account_closed_confirmation_message);
            AndroidUtils.showDialog(modal);
        }
    }

    @Override
    protected boolean performAction(@NonNull final ResultListener<Result<Boolean>> callback) {
        final User currentUser = controller.getSessionManager().getCurrentUser();
        // With no session user, false is returned and the callback is never called.
        if (currentUser == null) {
            return false;
        }

        // inputText, the text typed on this page, is sent as the close reason.
        confirmAccountClose(currentUser, inputText, deleteDataSelected, callback);

        return true;
    }

    @UiThread
    private void setDeleteDataSelected(boolean selected) {
        deleteDataSelected = selected;
        // The whole params object is rebuilt rather than only the selected state being changed.
        deleteDataButton.setParams(buildDeleteDataOption(selected));
    }
}
