/*
 * Reads QR codes from the camera and submits them to the attendance service. viewAdded waits about
 * 300 ms in the background, then starts the camera on the UI thread unless the page was killed. A
 * scanned code goes through onCodeScanned to submitCode on the UI thread. The scanPending flag
 * blocks more submissions until the service reports a failure, and a success closes the page. kill
 * stops the reader.
 */
package com.jalladex.view.page.attendance;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import analytics.AnalyticsAction;
import analytics.AnalyticsContext;
import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ClickCallback;
import com.jalladex.androidutils.view.uicomponents.QRCodeReaderViewWrapper;
import com.jalladex.androidutils.view.uicomponents.QRCodeReaderViewWrapper.ErrorHandler;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import app.callback.ResultListener;
import common.StringUtils;
import drawables.CursorDrawable;
import permissions.Permissions;
import services.Attendance;
import tracking.ButtonAction;
import ui.ViewUtils;

public class QrScanPage extends Page {

    private QRCodeReaderViewWrapper readerView;
    /**
     * Set true when a code is submitted and reset only on ACKNOWNLEDGED_FAILURE. It stays true
     * while a prompt is shown and after success, so no second code goes out meanwhile.
     */
    private boolean scanPending = false;

    public QrScanPage(@NonNull MainView mainView) {
        super(mainView);
    }

    private void onCodeScanned(final String code) {
        // Early check avoids posting work for a duplicate scan; submitCode checks again on the UI
        // thread because the flag can change before the runnable runs.
        if (this.scanPending) return;
        controller.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                submitCode(code);
            }
        });
    }

    private void submitCode(final String code) {
        // Drops the code if one is already pending or if StringUtils.isEmpty rejects it.
        if (this.scanPending || StringUtils.isEmpty(code)) return;

        setWaitViewVisible(true);

        // Set before the request starts, so a code that arrives before the result comes back is
        // dropped.
        this.scanPending = true;
        controller.getAttendance().submitCode(code, new ResultListener<Attendance.Result>() {
            @Override
            public void result(@NonNull Attendance.Result result) {
                // A displayed prompt only hides the spinner and keeps the block, a failure also
                // lets scanning resume, and a success closes the page.
                if (result == Attendance.Result.RESULT_PROMPT_DISPLAYED) {
                    setWaitViewVisible(false);
                } else if (result == Attendance.Result.ACKNOWNLEDGED_FAILURE) {
                    setWaitViewVisible(false);
                    scanPending = false;
                } else if (result == Attendance.Result.ACKNOWNLEDGED_SUCCESS) {
                    closeSubPage();
                }
            }
        });
    }

    @NonNull
    private ErrorHandler createCameraErrorHandler() {
        return new ErrorHandler() {

            @Override
            protected String getMessage() {
                return controller.getActivity().getString(R.string.could_not_start_camera);
            }

            @Override
            protected String getButtonText() {
                return controller.getActivity().getString(R.string.retry);
            }

            @Override
            protected ButtonAction getAction() {
                return AnalyticsAction.RETRY_START_CAMERA;
            }

            @Override
            protected String getSecondaryText() {
                return null;
            }

            @Override
            protected void requestPermission(@NonNull Runnable runnable) {
                // Passes the same runnable as both callbacks, so the error handler proceeds the
                // same way after either outcome of the camera-permission request.
                controller.getActivity().getPermissionManager().requestPermission(Permissions.Type.CAMERA_PERMISSION, true, controller.getRootView(), runnable, runnable);
            }

            @Override
            protected void retry(String code) {
                // A retried code goes through the same pending check as a fresh scan.
                onCodeScanned(code);
            }
        };
    }

    @UiThread
    private void startCamera() {
        this.readerView.startReading(controller.getActivity(), createCameraErrorHandler());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_qr_scanning;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.scan;
    }

    @Override
    protected void actionInfoButton(@NonNull ClickCallback onClickComplete) {
        openPage(new QrScanHelpPage(mainView));
        onClickComplete.complete();
    }

    @Override
    public @NonNull AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.QR_SCAN;
    }

    @Override
    protected void initComponents(View pageView) {
        this.readerView = pageView.findViewById(R.id.subpage_scan_event_attendance_qr_code_reader_view_wrapper);
        ViewUtils.setCursor(pageView.findViewById(R.id.subpage_scan_event_attendance_cursor), new CursorDrawable(controller.getActivity().getResources()));
        // The wait view starts hidden and appears only while a code is being submitted.
        setWaitViewVisible(false);
    }

    @Override
    public synchronized void kill() {
        super.kill();
        // Stops the camera reader after the base kill, so it does not keep running once the page
        // is gone.
        this.readerView.stopReading();
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        controller.runInBackground(new Runnable() {
            @Override
            public void run() {
                // short delay before starting the camera preview
                StringUtils.sleep(300);
                controller.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page can be killed during the delay, and in that case the camera is
                        // not started.
                        if (isKilled()) return;
                        startCamera();
                    }
                });
            }
        });
    }
}
