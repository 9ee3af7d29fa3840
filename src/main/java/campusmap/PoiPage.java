/*
 * Shows one campus map point of interest as a NamedResourcePage, with the location title and a
 * loader asking the API for it by id.
 */
package campusmap;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.Poi;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.NamedResourcePage;

import analytics.AnalyticsContext;

/** A point of interest of the campus map. */
public class PoiPage extends NamedResourcePage<Poi> {

    public PoiPage(MainView mainView, PoiRequestBuilder request) {
        // request.poiId is read when the loader runs, not here; it is 0 if withPoiId was never
        // called.
        super(mainView, R.string.location, AnalyticsContext.POI,
                (api, callback) -> api.getPoi(request.poiId, callback));
    }
}
