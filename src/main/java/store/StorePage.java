package store;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.Store;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.GenericDetailsPage;

import java.util.Arrays;
import java.util.List;

import analytics.AnalyticsContext;

/** A store of the campus: its name and description. */
public class StorePage extends GenericDetailsPage<Store> {

    private final long storeId;

    public StorePage(MainView mainView, long storeId) {
        super(mainView, R.string.store, AnalyticsContext.STORE);
        this.storeId = storeId;
    }

    @Override
    protected void loadResource(@NonNull GetRequestCallBack<Store> callback) {
        controller.getApiClient().getStore(storeId, callback);
    }

    @NonNull
    @Override
    protected List<String> getTexts(@NonNull Store store) {
        return Arrays.asList(store.name, store.description);
    }
}
