/*
 * Checks the QR scanner page with a simulated camera. openScanner grants the camera permission,
 * opens Scan and waits until the reader wrapper holds a camera. showCode draws a QR code into a
 * preview frame and hands it to the camera's preview callback, as a real scan would. newLogs
 * counts the check-ins the test server stored. The tests cover a successful check-in, handling one
 * code at a time with a retry after a failure, and a denied permission that is then retried.
 */
package com.jalladex.view.page.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.blackboard.android.central.cameron.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalladex.androidutils.view.uicomponents.QRCodeReaderViewWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import testing.AppTest;

public class QrScanPageTest extends AppTest {

    private QRCodeReaderViewWrapper reader;

    private void openScanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click("Scan");
        reader = page().findViewById(R.id.subpage_scan_event_attendance_qr_code_reader_view_wrapper);
        // The camera is read from the wrapper's private field, and the test waits until it is set
        // before any frame is sent.
        await(() -> camera() != null);
    }

    private Camera camera() {
        try {
            // The wrapper has no camera getter, so the private field is read by reflection. If the
            // field is renamed, the test fails with an AssertionError.
            Field field = QRCodeReaderViewWrapper.class.getDeclaredField("camera");
            field.setAccessible(true);
            return (Camera) field.get(reader);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the camera a preview frame (NV21) that shows the QR code of the text. */
    private void showCode(String text) throws Exception {
        Camera.Size size = camera().getParameters().getPreviewSize();
        // The code is square and fits the shorter side of the preview. For example, a 640 by 480
        // preview gives a 480-pixel code in the top-left corner.
        int side = Math.min(size.width, size.height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luminance plane followed by half as many chroma bytes, hence
        // width*height*3/2. Only the luminance plane is filled, black for set modules and white
        // elsewhere.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (x < side && y < side && code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera()).invokePreviewCallback(frame);
    }

    /** The check-ins the stand-in stored since the start. */
    private int newLogs() throws Exception {
        int count = 0;
        while (server.record("attendance_logs", 1004 + count) != null) count++;
        return count;
    }

    private void closeResult() {
        page().findViewById(R.id.subpage_qr_scanning_result_close_button).performClick();
        await(() -> true);
    }

    @Test
    public void aScannedCodeChecksTheUserInAndClosesTheScanner() throws Exception {
        openScanner();
        showCode("SPRING-CONCERT-302");
        awaitText("You are checked in to Spring Concert.");
        assertEquals("SPRING-CONCERT-302", server.record("attendance_logs", 1004).getString("code"));
        // The camera is captured before closing so that its release can be checked once the page
        // is gone.
        Camera camera = camera();
        closeResult();
        awaitText("My activities");
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void oneCodeAtATimeAndAFailureLetsTheUserScanAgain() throws Exception {
        openScanner();
        // An unknown code is sent and a valid one right after it. Only one code is handled at a
        // time, so the second frame is ignored and only the failure is shown.
        showCode("NOT-A-CODE");
        showCode("SPRING-CONCERT-302");
        awaitText("This code could not be checked in.");
        // While the failure result is shown, further frames are ignored too. The sleep gives any
        // stray request time to land before the count proves that none was stored.
        showCode("SPRING-CONCERT-302");
        Thread.sleep(500);
        await(() -> true);
        assertEquals(0, newLogs());
        closeResult();
        assertTrue(texts().contains("Scan"));

        // After the result is closed, scanning works again, and two quick frames of the same code
        // still store only one check-in.
        showCode("SPRING-CONCERT-302");
        showCode("SPRING-CONCERT-302");
        awaitText("You are checked in to Spring Concert.");
        Thread.sleep(200);
        assertEquals(1, newLogs());
    }

    @Test
    public void withoutTheCameraTheScannerShowsTheErrorAndRetries() {
        click("Scan");
        reader = page().findViewById(R.id.subpage_scan_event_attendance_qr_code_reader_view_wrapper);
        await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // The denial is passed to the activity with the request code the page used, as the system
        // would deliver it after the user refuses.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        awaitText("Could not start the camera");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click("Retry");
        await(() -> camera() != null);
        assertFalse(texts().contains("Could not start the camera"));

        // Info leads to a help screen whose Let's scan button returns to the scanner.
        click("Info");
        click("Let's scan");
        assertTrue(texts().contains("Scan"));
    }
}
