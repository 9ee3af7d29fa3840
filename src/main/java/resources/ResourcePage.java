/*
 * Opens one campus resource by its id in a named resource page, under the resource title string
 * and the RESOURCE analytics context.
 */
package resources;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.Resource;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.NamedResourcePage;

import analytics.AnalyticsContext;

/** A resource of the campus. */
public class ResourcePage extends NamedResourcePage<Resource> {

    public ResourcePage(MainView mainView, long id) {
        // The loader fetches this id's resource through the API into the given callback.
        super(mainView, R.string.resource, AnalyticsContext.RESOURCE,
                (api, callback) -> api.getResource(id, callback));
    }
}
