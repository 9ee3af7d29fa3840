package app.controller;

import android.content.Context;
import android.view.ViewGroup;

import com.jalladex.controller.mainactivity.MainActivity;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.view.MainView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import core.AppController;
import model.Model;
import services.Attendance;
import session.SessionManager;

/**
 * The app's one controller: it holds the activity, the web-API client, the session and the model
 * that every page reaches through its controller field.
 */
public class MainController implements AppController {

    /** The setting that holds the campus web API's base URL. */
    public static final String API_BASE_URL_SETTING = "api_base_url";

    private final MainActivity activity;
    private final SLMAPIWebServiceCaller api;
    private final SessionManager sessionManager;
    private final Model model = new Model();

    public MainController(MainActivity activity) {
        this.activity = activity;
        api = new SLMAPIWebServiceCaller(activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString(API_BASE_URL_SETTING, ""));
        sessionManager = new SessionManager(activity, api);
    }

    public MainActivity getMainActivity() {
        return activity;
    }

    public SLMAPIWebServiceCaller getApiClient() {
        return api;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public Model getModel() {
        return model;
    }

    public MainActivity getActivity() {
        return activity;
    }

    public SLMAPIWebServiceCaller getApi() {
        return api;
    }

    /** The page host, the root of the activity's views. */
    public MainView getRootView() {
        return (MainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private final ExecutorService background = Executors.newCachedThreadPool();

    public void runInBackground(Runnable task) {
        background.execute(task);
    }

    private Attendance attendance;

    public synchronized Attendance getAttendance() {
        if (attendance == null) attendance = new Attendance(this);
        return attendance;
    }

    public MainActivity getContext() {
        return activity;
    }

    public SessionManager getSessionController() {
        return sessionManager;
    }

    public SLMAPIWebServiceCaller getRequestController() {
        return api;
    }

    private DataController dataController;

    public synchronized DataController getDataController() {
        if (dataController == null) dataController = new DataController(activity, api);
        return dataController;
    }
}
