/*
 * Shows a campus store as a named resource fetched by id, then adds a Members row after the base
 * page's content.
 */
package store;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.NamedResource;
import com.jalladex.studentlifemobileapi.resource.Store;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.NamedResourcePage;
import com.jalladex.view.uicomponents.uiblock.UIBLeftNeutralColorIconRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import analytics.AnalyticsContext;
import app.pages.GroupMembersPage;

/** A store of the campus (its plainest form). */
public class StorePage extends NamedResourcePage<Store> {

    public StorePage(MainView mainView, long id) {
        // The lambda captures id; given the API and a callback, it requests this store.
        super(mainView, R.string.store, AnalyticsContext.STORE,
                (api, callback) -> api.getStore(id, callback));
    }

    /** Shows the store, and a Members row that opens the members of its club group. */
    @Override
    protected void show(@NonNull NamedResource resource) {
        // The base content is shown first so the Members row lands after it; tapping the row opens
        // the members page for this resource as a store.
        super.show(resource);
        blocks.addUIBlockItem(controller.getMainActivity(), new UIBLeftNeutralColorIconRowItem.Params(controller.getMainActivity())
                .setIconImageResId(R.drawable.ic_all)
                .setTitle(R.string.members_list)
                .setOnClickListener(v -> openPage(new GroupMembersPage(mainView, (Store) resource, 0))));
    }
}
