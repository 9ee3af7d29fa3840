/*
 * Shows one campus service as a NamedResourcePage, with the campus service title and analytics
 * context, and a loader that asks the API for the service with the id given at construction.
 */
package app.pages;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.CampusService;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.NamedResourcePage;

import analytics.AnalyticsContext;

/** A service of the campus directory. */
public class CampusServicePage extends NamedResourcePage<CampusService> {

    public CampusServicePage(MainView mainView, long id) {
        // The lambda captures id and hands the API's answer straight to the callback it is given.
        super(mainView, R.string.campus_service, AnalyticsContext.CAMPUS_SERVICE,
                (api, callback) -> api.getCampusService(id, callback));
    }
}
