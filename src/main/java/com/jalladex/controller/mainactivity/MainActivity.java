package com.jalladex.controller.mainactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalladex.view.MainView;

import app.account.ProfilePage;
import app.controller.MainController;

import java.lang.ref.WeakReference;

/** The app's one activity: it creates the controller and the page host, and shows the first page. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainController controller = new MainController(this);
        MainView mainView = new MainView(this, controller);
        setContentView(mainView);
        mainView.openPage(new ProfilePage(mainView));
        controller.getSessionManager().refreshCurrentUser();
    }

    /** A handler on the UI thread that holds its receiver weakly. */
    public static class WeakHandler<T> extends Handler {
        protected final WeakReference<T> reference;

        public WeakHandler(T receiver) {
            super(Looper.getMainLooper());
            reference = new WeakReference<>(receiver);
        }

        /** Posts a message to handleMessage after the delay, in place of one still pending. */
        public void scheduleMessage(long delayMs) {
            removeMessages(0);
            sendEmptyMessageDelayed(0, delayMs);
        }
    }
}
