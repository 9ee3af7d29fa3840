package app.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.blackboard.android.central.cameron.R;

import com.jalladex.controller.mainactivity.MainActivity;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;

import core.AppController;
import model.Model;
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
        model.attach(sessionManager, api);
    }

    @Override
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

    public Context getContext() {
        return activity;
    }

    /** Tells the user that a request failed, with its HTTP code. */
    public void handleRequestError(int httpCode) {
        activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.error_http_code, httpCode), Toast.LENGTH_LONG).show());
    }

    public SLMAPIWebServiceCaller getWebserviceAPI() {
        return api;
    }

    @Override
    public void callPhoneNumber(String phoneNumber) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)));
    }

    @Override
    public void sendEmail(String email) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }
}
