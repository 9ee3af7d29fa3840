package com.jalladex.controller.mainactivity;

import android.app.Activity;
import android.os.Bundle;

import com.jalladex.view.MainView;

import app.account.ProfilePage;
import app.controller.MainController;
import permissions.PermissionManager;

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

    private final PermissionManager permissionManager = new PermissionManager(this);

    public PermissionManager getPermissionManager() {
        return permissionManager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionManager.onRequestPermissionsResult(requestCode, grantResults);
    }
}
