package com.jalladex.androidutils.view.uicomponents;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalladex.androidutils.view.listeners.ButtonClickListener;
import com.jalladex.androidutils.view.listeners.ClickCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tracking.ButtonAction;

/**
 * The camera's preview with a QR code reader: each preview frame is decoded with ZXing off the UI
 * thread and every code read is handed to the ErrorHandler's retry(code). When the camera can't
 * start, the wrapper shows the handler's message with a button that starts it again.
 */
public class QRCodeReaderViewWrapper extends FrameLayout {

    /** What the reader shows when the camera can't start, and where it sends the codes read. */
    public static class ErrorHandler {

        protected String getMessage() {
            return null;
        }

        protected String getButtonText() {
            return null;
        }

        protected ButtonAction getAction() {
            return null;
        }

        protected String getSecondaryText() {
            return null;
        }

        /** Asks for the camera permission and runs the runnable once the user has answered. */
        protected void requestPermission(@NonNull Runnable runnable) {
            // By default the runnable runs at once, without asking.
            runnable.run();
        }

        /** Receives a code read by the camera. */
        protected void retry(String code) {
        }
    }

    private final SurfaceView preview;
    private final LinearLayout errorView;
    /** Decodes the frames of every reader, in the order they come. */
    private static final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private Camera camera;

    public QRCodeReaderViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        addView(preview);
        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        addView(errorView);
    }

    /** Asks for the camera permission, then starts the camera and reads codes from its frames. */
    public void startReading(final Activity activity, final ErrorHandler handler) {
        // Clears an error shown by an earlier attempt.
        errorView.removeAllViews();
        handler.requestPermission(new Runnable() {
            @Override
            public void run() {
                // Runs once the permission is answered. On any failure, the message and a retry
                // button are shown.
                if (!openCamera(activity, handler)) showError(activity, handler);
            }
        });
    }

    private boolean openCamera(Activity activity, final ErrorHandler handler) {
        // Without the permission this returns false, so the error and its retry button are shown.
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return false;
        // Releases a camera this reader still holds, so starting again never opens a second one.
        stopReading();
        try {
            camera = Camera.open();
            // Camera.open() gives null on a device without a back-facing camera.
            if (camera == null) return false;
            // Read once; every frame is decoded at this size.
            final Camera.Size size = camera.getParameters().getPreviewSize();
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(final byte[] data, Camera c) {
                    // The frame goes to the shared decoder thread, so the preview is never held up
                    // by decoding.
                    decoder.execute(() -> {
                        String code = decode(data, size.width, size.height);
                        // Called on the decoder thread, once for each frame a code is read from.
                        // The same code can therefore arrive many times.
                        if (code != null) handler.retry(code);
                    });
                }
            });
            camera.startPreview();
            return true;
        } catch (Exception e) {
            // Releases a camera opened before the failure.
            stopReading();
            return false;
        }
    }

    private static String decode(byte[] frame, int width, int height) {
        try {
            // Takes the frame's leading width × height bytes as luminance. This is the Y plane of
            // the preview's default NV21 format. The whole frame is used, uncropped and not
            // mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            // A frame without a code, or one shorter than the size implies, gives null; the next
            // frame is tried.
            return null;
        }
    }

    private void showError(final Activity activity, final ErrorHandler handler) {
        errorView.removeAllViews();
        for (String text : new String[] {handler.getMessage(), handler.getSecondaryText()}) {
            // A null message or secondary text is left out.
            if (text == null) continue;
            TextView textView = new TextView(activity);
            textView.setText(text);
            errorView.addView(textView);
        }
        Button button = new Button(activity);
        button.setText(handler.getButtonText());
        button.setOnClickListener(new ButtonClickListener(handler.getAction()) {
            @Override
            public void onClickImpl(View v, @NonNull ClickCallback callback) {
                // Starts the whole sequence again, including the permission request.
                startReading(activity, handler);
                callback.complete();
            }
        });
        errorView.addView(button);
    }

    /** Stops the camera and lets it go. */
    public void stopReading() {
        // Does nothing without an open camera, so it may be called any number of times.
        if (camera == null) return;
        // Cleared first so no new frames arrive. Frames already queued still decode and may still
        // call retry.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
