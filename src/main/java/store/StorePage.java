package store;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.Store;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.NamedResourcePage;

import analytics.AnalyticsContext;

/** A store of the campus (its plainest form). */
public class StorePage extends NamedResourcePage<Store> {

    public StorePage(MainView mainView, long id) {
        super(mainView, R.string.store, AnalyticsContext.STORE,
                (api, callback) -> api.getStore(id, callback));
    }
}
