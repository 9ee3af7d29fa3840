package app.controller;

import android.content.Context;

import com.jalladex.controller.mainactivity.MainActivity;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;

import app.data.DataManager;
import core.AppController;
import core.Controller;
import core.TaskManager;
import model.Model;
import session.SessionManager;
import sync.IntegrationSession;

/**
 * The app's one controller: it holds the activity, the web-API client, the session and the model
 * that every page reaches through its controller field.
 */
public class MainController implements AppController, Controller {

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

    private TaskManager taskManager;
    private DataManager dataManager;
    private IntegrationSession integrationSession;

    @Override
    public MainActivity getActivity() {
        return activity;
    }

    /** Stand-in for the stored sign-in, which is not rebuilt: valid while the session holds the signed-in user. */
    @Override
    public Credentials getCredentials() {
        return () -> sessionManager.getCurrentUser() != null;
    }

    @Override
    public UserController getUserController() {
        return sessionManager::getCurrentUser;
    }

    @Override
    public synchronized TaskManager getTaskManager() {
        if (taskManager == null) taskManager = new TaskManager(api);
        return taskManager;
    }

    public synchronized DataManager getDataManager() {
        if (dataManager == null) dataManager = new DataManager(activity, api, model);
        return dataManager;
    }

    public synchronized IntegrationSession getIntegrationSession() {
        if (integrationSession == null) integrationSession = new IntegrationSession(activity, api, model);
        return integrationSession;
    }
}
