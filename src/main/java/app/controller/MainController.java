/*
 * Builds the app's shared services around one activity: the constructor wires the web-API client,
 * session, managers and model together, start fires their first loads, and pages reach everything
 * through getters, several of which return the same api, sessionManager or activity under
 * different names. Work runs off the UI thread on a progress-dialog thread, plain threads or a
 * cached pool, with UI effects posted back through runOnUiThread. It also starts system activities
 * for dialing, mail and picking pictures.
 */
package app.controller;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.controller.mainactivity.MainActivity;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.view.MainView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.DataManager;
import config.AppConfigManager;
import control.ReadyController;
import core.AppController;
import groups.SocialGroupsController;
import core.Controller;
import core.PageController;
import core.TaskManager;
import model.Model;
import services.Attendance;
import session.SessionManager;
import sync.IntegrationSession;

/**
 * The app's one controller: it holds the activity, the web-API client, the session and the model
 * that every page reaches through its controller field.
 */
public class MainController implements AppController, Controller, PageController, ReadyController {

    /** The setting that holds the campus web API's base URL. */
    public static final String API_BASE_URL_SETTING = "api_base_url";

    /** What runTaskWithProgress shows while its task runs off the UI thread. */
    public static class ProgressTaskParams {
        /**
         * Zero until set; runTaskWithProgress passes title and message to getString and runs task,
         * so all three must be set before the call.
         */
        private int title;
        private int message;
        private Runnable task;

        public ProgressTaskParams setTitle(int title) {
            this.title = title;
            return this;
        }

        public ProgressTaskParams setMessage(int message) {
            this.message = message;
            return this;
        }

        public ProgressTaskParams setTask(Runnable task) {
            this.task = task;
            return this;
        }
    }

    private final MainActivity activity;
    private final SLMAPIWebServiceCaller api;
    private final SessionManager sessionManager;
    private final Model model = new Model();
    /**
     * Field initializers run before the constructor body, so this one and Attendance below receive
     * this controller while api, sessionManager and the other final fields are still unassigned.
     */
    private final SocialGroupsController socialGroupsController = new SocialGroupsController(this);
    private final SchoolManager schoolManager;
    private final AppConfigManager appConfigManager;
    private final DataManager dataManager;
    private final TaskManager taskManager;
    private final IntegrationSession integrationSession;
    private final Attendance attendance = new Attendance(this);
    private final DataController dataController;
    /**
     * Creates threads as tasks arrive and reuses idle ones; runInBackground is its only user.
     */
    private final ExecutorService background = Executors.newCachedThreadPool();

    public MainController(MainActivity activity) {
        this.activity = activity;
        // The base URL is read once from the private "settings" preferences, so changing the
        // setting later does not affect this client.
        api = new SLMAPIWebServiceCaller(activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString(API_BASE_URL_SETTING, ""));
        sessionManager = new SessionManager(activity, api);
        schoolManager = new SchoolManager(api);
        appConfigManager = new AppConfigManager(api);
        dataManager = new DataManager(activity, api, model);
        model.attach(sessionManager, api);
        taskManager = new TaskManager(api);
        integrationSession = new IntegrationSession(activity, api, model);
        dataController = new DataController(activity, api);
    }

    /** Loads the session and the school's data. */
    public void start() {
        // Each call only starts its work; the empty callbacks of the last two discard what they
        // receive, so start neither waits for nor sees any result.
        sessionManager.refreshCurrentUser();
        schoolManager.refresh();
        appConfigManager.getAppConfig(config -> { });
        integrationSession.refresh(() -> { });
    }

    @Override
    public MainActivity getMainActivity() {
        return activity;
    }

    /**
     * The same instance is returned by getApiCaller, getApi, getRequestController,
     * getWebserviceAPI and getWebServiceManager.
     */
    public SLMAPIWebServiceCaller getApiClient() {
        return api;
    }

    public SLMAPIWebServiceCaller getApiCaller() {
        return api;
    }

    /**
     * The same instance is returned by getSessionController and getSession.
     */
    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    public long getCurrentUserId() {
        // Read from the session on every call, so it follows sign-in and sign-out.
        User user = sessionManager.getCurrentUser();
        return user == null ? 0 : user.id;
    }

    public Model getModel() {
        return model;
    }

    public SocialGroupsController getSocialGroupsController() {
        return socialGroupsController;
    }

    public SchoolManager getSchoolManager() {
        return schoolManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public AppConfigManager getAppConfigManager() {
        return appConfigManager;
    }

    public IntegrationSession getIntegrationManager() {
        return integrationSession;
    }

    /** Shows a progress dialog while the task runs off the UI thread, until it returns. */
    public void runTaskWithProgress(ProgressTaskParams params) {
        // Indeterminate and not cancelable, so the dialog stays up until the task returns.
        ProgressDialog dialog = ProgressDialog.show(activity, activity.getString(params.title), activity.getString(params.message), true, false);
        new Thread(() -> {
            // finally dismisses the dialog even when the task throws; the dismiss is posted
            // because dialogs must be touched on the UI thread.
            try {
                params.task.run();
            } finally {
                activity.runOnUiThread(dialog::dismiss);
            }
        }).start();
    }

    /**
     * Offers choosing a new picture with the system's image picker (then uploaded; requestCode 2
     * is the profile picture, 1 the cover photo) and, only when a removal action is given,
     * removing the custom picture.
     */
    public void showPictureOptionsDialog(int requestCode, boolean profilePicture, @Nullable Runnable removeAction) {
        String choose = activity.getString(R.string.choose_picture);
        // The remove choice exists only when removeAction is given, so the branch that runs it can
        // be reached only when it is non-null.
        String[] choices = removeAction == null ? new String[] {choose} : new String[] {choose, activity.getString(R.string.remove_picture)};
        new AlertDialog.Builder(activity)
                .setTitle(profilePicture ? R.string.profile_picture : R.string.cover_photo)
                .setItems(choices, (dialog, which) -> {
                    if (which == 0) {
                        // The picked image comes back through startActivityForResult under this
                        // requestCode, and onPictureChosen then uploads it.
                        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
                    } else {
                        removeAction.run();
                    }
                })
                .show();
    }

    /** Uploads the picture the image picker gave for showPictureOptionsDialog's request. */
    public void onPictureChosen(int requestCode, Uri picture) {
        new Thread(() -> {
            // Reading and uploading block, so they run on a new thread; try-with-resources closes
            // the stream.
            try (InputStream in = activity.getContentResolver().openInputStream(picture)) {
                // The flag is true only for request code 2, the profile picture; any other code
                // uploads as the cover photo.
                api.uploadPicture(requestCode == 2, in.readAllBytes());
            } catch (IOException e) {
                // An unreadable picture is reported in a dialog posted to the UI thread.
                activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setMessage(R.string.picture_not_readable).show());
            }
        }).start();
    }

    @Override
    public MainActivity getActivity() {
        return activity;
    }

    /** Stand-in for the stored sign-in, which is not rebuilt: valid while the session holds the signed-in user. */
    @Override
    public Credentials getCredentials() {
        // Evaluated on each call, so a Credentials kept by its holder follows later sign-in and
        // sign-out.
        return () -> sessionManager.getCurrentUser() != null;
    }

    @Override
    public UserController getUserController() {
        // Each call on the returned controller reads the session's current user again.
        return sessionManager::getCurrentUser;
    }

    @Override
    public TaskManager getTaskManager() {
        return taskManager;
    }

    public SLMAPIWebServiceCaller getApi() {
        return api;
    }

    /** The page host, the root of the activity's views. */
    public MainView getRootView() {
        // Takes the first child of the content frame, so the activity's layout must place a
        // MainView there or the cast throws.
        return (MainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public void runInBackground(Runnable task) {
        // Runs the task on the shared pool; there is no result or completion callback.
        background.execute(task);
    }

    public Attendance getAttendance() {
        return attendance;
    }

    /**
     * The same activity is returned by getMainActivity and getActivity.
     */
    public MainActivity getContext() {
        return activity;
    }

    public SessionManager getSessionController() {
        return sessionManager;
    }

    public SLMAPIWebServiceCaller getRequestController() {
        return api;
    }

    public DataController getDataController() {
        return dataController;
    }

    /** Tells the user that a request failed, with its HTTP code. */
    public void handleRequestError(int httpCode) {
        // Posted to the UI thread so request callbacks on any thread may call it; the code is
        // formatted into the message, e.g. 404.
        activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.error_http_code, httpCode), Toast.LENGTH_LONG).show());
    }

    public SLMAPIWebServiceCaller getWebserviceAPI() {
        return api;
    }

    @Override
    public void callPhoneNumber(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call and no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)));
    }

    @Override
    public void sendEmail(String email) {
        // ACTION_SENDTO with a mailto URI is answered only by apps that send email.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    @Override
    public MainView getMainView() {
        // Same lookup as getRootView.
        return getRootView();
    }

    public SLMAPIWebServiceCaller getWebServiceManager() {
        return api;
    }

    public SessionManager getSession() {
        return sessionManager;
    }
}
