package com.jalladex.controller.mainactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalladex.view.MainView;

import app.accessibility.AccessibilityUtils;
import app.controller.MainController;
import onboarding.OnboardingPage;
import permissions.PermissionManager;

import java.lang.ref.WeakReference;

/** The app's one activity: it creates the controller and the page host, and shows the first page. */
public class MainActivity extends Activity {

    private MainController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessibilityUtils.init(this);
        controller = new MainController(this);
        MainView mainView = new MainView(this, controller);
        setContentView(mainView);
        OnboardingPage.showPage(mainView, null, false);
        controller.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result carrying a URI is passed on; cancelled or empty picks are
        // dropped.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            controller.onPictureChosen(requestCode, data.getData());
        }
    }

    /** Starts the app anew, as after signing out. */
    public void restartApp() {
        // CLEAR_TASK works only together with NEW_TASK. It empties the task, so the new activity
        // starts with no back stack.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * Created with the activity itself, before onCreate runs.
     */
    private final PermissionManager permissionManager = new PermissionManager(this);

    public PermissionManager getPermissionManager() {
        return permissionManager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code and the results are passed on; the permission names are not.
        permissionManager.onRequestPermissionsResult(requestCode, grantResults);
    }

    /** A handler on the UI thread that holds its receiver weakly. */
    public static class WeakHandler<T> extends Handler {
        protected final WeakReference<T> reference;

        public WeakHandler(T receiver) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // creates the handler.
            super(Looper.getMainLooper());
            // Weak, so a pending message never keeps the receiver alive; handleMessage may find it
            // gone (null).
            reference = new WeakReference<>(receiver);
        }

        /** Posts a message to handleMessage after the delay, in place of one still pending. */
        public void scheduleMessage(long delayMs) {
            // Only one message, with code 0, is pending at a time. With a 500ms delay, calls at
            // 0ms and 300ms give one message at 800ms.
            removeMessages(0);
            sendEmptyMessageDelayed(0, delayMs);
        }
    }

    public MainController getController() {
        return controller;
    }
}
