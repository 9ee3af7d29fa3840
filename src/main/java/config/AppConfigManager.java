package config;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.AppConfig;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

import common.ResultCallback;

/** The school's app config, loaded from the API once it has been had. */
public class AppConfigManager {

    /**
     * Set once and only read after that.
     */
    private final SLMAPIWebServiceCaller api;
    /**
     * Volatile because the request's callback thread writes it and other threads read it.
     */
    private volatile AppConfig appConfig;

    public AppConfigManager(SLMAPIWebServiceCaller api) {
        this.api = api;
    }

    /** Whether the school keeps users from choosing their persona (false until the config is loaded). */
    public boolean isPersonaSelectionDisabled() {
        // Read into a local once, so the null check and the flag read see the same object.
        AppConfig config = appConfig;
        return config != null && config.persona_selection_disabled;
    }

    /** Hands the app config to the callback (null when it could not be loaded), on any thread. */
    public void getAppConfig(ResultCallback<AppConfig> callback) {
        // A loaded config is served without a request. A failed load leaves the field null, so the
        // next call asks the server again.
        if (appConfig != null) {
            callback.result(appConfig);
            return;
        }
        api.getAppConfig(new GetRequestCallBack<AppConfig>() {
            @Override
            protected void requestResult(@Nullable AppConfig config) {
                // A null result is stored too, which keeps the field null.
                appConfig = config;
                callback.result(config);
            }
        });
    }
}
