/*
 * Shows one campus service provider on the shared named-resource page: the constructor gives only
 * the title, the analytics context and a request that fetches the provider by its id.
 */
package com.jalladex.view.page.attendance;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.ServiceProvider;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.NamedResourcePage;

import analytics.AnalyticsContext;

/** A campus service provider: its name and description. */
public class ServiceProviderPage extends NamedResourcePage<ServiceProvider> {

    public ServiceProviderPage(MainView mainView, long providerId) {
        super(mainView, R.string.service, AnalyticsContext.SERVICE_PROVIDER, (api, callback) -> api.getServiceProvider(providerId, callback));
    }
}
