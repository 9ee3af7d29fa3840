/*
 * A list page where the user picks one category to filter another page by. FilterController, made
 * by that other page, shows that page's header filter button and holds the categories once
 * loadFilterItems has handed them over. Each tap on the button opens a new CategoryFilterPage. The
 * page builds its rows from whatever categories the controller holds at that moment and marks the
 * selected id. A tapped row reports its id through onFilterSelected, then the page closes.
 */
package filters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.page.generic.GenericListPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBListSectionTitle;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsContext;
import app.adapters.BaseListAdapter;

/**
 * The categories a page's list can be limited to, the selected one in bold, and all categories
 * first: tapping one selects it (null for all) and closes the page.
 */
public abstract class CategoryFilterPage extends GenericListPage {

    /** A category: its id and name. */
    public static class FilterItem {
        public final long id;
        public final String name;

        public FilterItem(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** The categories of a page, loaded once asked, and the page's header filter button that opens them. */
    public abstract static class FilterController {
        private final String title;
        /**
         * Volatile because setFilterItems may be called from a loading thread while the UI thread
         * reads the list. It stays empty until then, so a page opened before loading finishes
         * lists only the all-categories row.
         */
        private volatile List<FilterItem> filterItems = new ArrayList<>();

        public FilterController(MainView mainView, Page page, String title) {
            this.title = title;
            View button = page.findViewById(R.id.header_filter_button);
            button.setVisibility(View.VISIBLE);
            // A new page is made on every tap, so it picks up any categories loaded since the last
            // one.
            button.setOnClickListener(v -> mainView.openPage(createFilterPage()));
        }

        protected abstract CategoryFilterPage createFilterPage();

        /** Loads the categories, then hands them to setFilterItems (from any thread). */
        protected abstract void loadFilterItems();

        public void startLoadingFilterItems() {
            loadFilterItems();
        }

        public void setFilterItems(List<FilterItem> filterItems) {
            this.filterItems = filterItems;
        }

        public List<FilterItem> getFilterItems() {
            return filterItems;
        }
    }

    private final FilterController filterController;
    private final Long selectedId;

    public CategoryFilterPage(MainView mainView, FilterController filterController, @Nullable Long selectedId) {
        super(mainView);
        this.filterController = filterController;
        this.selectedId = selectedId;
    }

    protected abstract void onFilterSelected(@Nullable Long selectedId);

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.CATEGORY_FILTER;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.filter;
    }

    @Override
    public String getTitleString() {
        return filterController.title;
    }

    @NonNull
    @Override
    protected BaseListAdapter createListAdapter() {
        return new UIBlockListAdapter(controller.getMainActivity(), UIBDescription.Params.class, UIBListSectionTitle.Params.class);
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        // The null id stands for all categories, and this row always comes first.
        addRow(null, controller.getMainActivity().getString(R.string.all_categories));
        for (FilterItem item : filterController.getFilterItems()) addRow(item.id, item.name);
    }

    private void addRow(@Nullable Long id, String name) {
        // The all row is selected only when no id is selected; other rows compare by equals, so a
        // selected id of 5 marks the row with id 5.
        boolean selected = id == null ? selectedId == null : id.equals(selectedId);
        // The selected row is drawn as a section title and every other row as a plain description
        // row, which is why the adapter is given both kinds.
        UIBDescription.Params row = selected ? new UIBListSectionTitle.Params(controller.getMainActivity()) : new UIBDescription.Params(controller.getMainActivity());
        listAdapter.addItem(row.setText(name).setOnClickListener(v -> {
            // The choice is reported before the page closes, so the listener sees it while this
            // page is still open.
            onFilterSelected(id);
            closeSubPage();
        }));
    }
}
