/*
 * Posts an attendance code to the API and, on the UI thread, opens a result page showing either
 * the checked-in object's name or a failure message. Closing that page sends the acknowledgement
 * to the listener, and after a success it also tells the model's listeners first.
 */
package services;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.controller.mainactivity.MainActivity;
import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.view.page.attendance.QrScanResultPage;

import app.controller.MainController;
import app.callback.ResultListener;

/**
 * Check-in by attendance code: the code goes to the API and the outcome is shown to the user in a
 * result page. The listener hears RESULT_PROMPT_DISPLAYED once that page shows, then
 * ACKNOWNLEDGED_SUCCESS or ACKNOWNLEDGED_FAILURE once the user has closed it.
 */
public class Attendance {

    public enum Result {
        RESULT_PROMPT_DISPLAYED,
        ACKNOWNLEDGED_FAILURE,
        ACKNOWNLEDGED_SUCCESS,
    }

    private final MainController controller;

    public Attendance(MainController controller) {
        this.controller = controller;
    }

    public void submitCode(String code, final ResultListener<Result> listener) {
        controller.getApi().postAttendanceCheckin(code, new PostRequestCallBack<UnifiedAttendanceLog>() {
            @Override
            protected void requestResult(@Nullable UnifiedAttendanceLog log) {
                // The page is opened on the UI thread, whatever thread the API's answer arrives
                // on.
                controller.getActivity().runOnUiThread(() -> showResult(log, listener));
            }
        });
    }

    private void showResult(@Nullable final UnifiedAttendanceLog log, final ResultListener<Result> listener) {
        MainActivity activity = controller.getActivity();
        // A null log is the failure case, with a generic message and the failure icon; otherwise
        // the message is filled with the name of the log's related object.
        String message = log == null ? activity.getString(R.string.check_in_failed) : activity.getString(R.string.checked_in_to_x, log.related_obj.name);
        controller.getRootView().openPage(new QrScanResultPage(controller.getRootView(), log == null ? R.drawable.ic_check_in_failed : R.drawable.ic_checked_in, message, null) {
            @Override
            public void pageClosed() {
                super.pageClosed();
                // Only a successful check-in changes the app's data, so only then do the model
                // listeners hear onModelChanged, before this listener hears the acknowledgement.
                if (log != null) controller.getModel().notifyModelChanged();
                listener.result(log == null ? Result.ACKNOWNLEDGED_FAILURE : Result.ACKNOWNLEDGED_SUCCESS);
            }
        });
        // Sent once openPage returns, not when the page is closed.
        listener.result(Result.RESULT_PROMPT_DISPLAYED);
    }
}
