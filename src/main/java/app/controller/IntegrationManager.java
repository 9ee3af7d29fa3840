package app.controller;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;

/** The school's integration with its own systems, when it has one. */
public class IntegrationManager extends LoadedResource<IntegrationData> {

    IntegrationManager(SLMAPIWebServiceCaller api) {
        super(api::getIntegrationData);
    }

    @Nullable
    public IntegrationData getIntegrationData() {
        return get();
    }
}
