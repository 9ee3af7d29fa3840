package app.controller;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.AppConfig;

/** The app's configuration for the school. */
public class AppConfigManager extends LoadedResource<AppConfig> {

    AppConfigManager(SLMAPIWebServiceCaller api) {
        super(api::getAppConfig);
    }

    public boolean isPersonaSelectionDisabled() {
        AppConfig config = get();
        return config != null && config.persona_selection_disabled;
    }
}
