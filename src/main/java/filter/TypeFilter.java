package filter;

import android.app.AlertDialog;
import android.view.View;

import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice of one type among a filter menu's options (or all of them), offered in a dialog;
 * the choice goes to onTypeChanged.
 */
public abstract class TypeFilter {

    /** A type the list can be filtered to. */
    public static class Option {
        /**
         * Must not be null: show() calls equals on it.
         */
        public final Long id;
        public final String title;

        public Option(Long id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /** A page's header filter button, which opens the filter made by createFilter. */
    public abstract static class FilterMenu {

        private final Page page;
        private final String allLabel;
        /**
         * Empty until setOptions is called, so the dialog then offers only "all".
         */
        private List<Option> options = new ArrayList<>();

        public FilterMenu(MainView mainView, Page page, String allLabel) {
            this.page = page;
            this.allLabel = allLabel;
        }

        protected abstract TypeFilter createFilter();

        protected abstract void populateOptions();

        protected void setOptions(List<Option> options) {
            this.options = options;
        }

        public List<Option> getOptions() {
            return options;
        }

        /** Fills the options and shows the filter button in the page's header. */
        public void show() {
            // The options are filled before the button is wired. If populateOptions sets them
            // later, a tap before that sees the old list.
            populateOptions();
            View button = page.findViewById(R.id.header_filter_button);
            button.setVisibility(View.VISIBLE);
            // Each tap makes a new filter, so the checked type comes from createFilter each time.
            button.setOnClickListener(v -> createFilter().show());
        }
    }

    private final MainView mainView;
    private final FilterMenu menu;
    @Nullable
    private final Long selectedTypeId;

    public TypeFilter(MainView mainView, FilterMenu menu, @Nullable Long selectedTypeId) {
        this.mainView = mainView;
        this.menu = menu;
        this.selectedTypeId = selectedTypeId;
    }

    /** Told of the type picked: an option's id, or null for all. */
    protected abstract void onTypeChanged(Long typeId);

    /** Offers "all" and the menu's options, the selected one checked. */
    public void show() {
        // The list held now stays with the open dialog, even if setOptions replaces it.
        final List<Option> options = menu.getOptions();
        // Row 0 is "all", and option i sits in row i + 1.
        String[] titles = new String[options.size() + 1];
        titles[0] = menu.allLabel;
        // Stays 0 ("all") when nothing is selected or the selected id matches no option.
        int checked = 0;
        for (int i = 0; i < options.size(); i++) {
            titles[i + 1] = options.get(i).title;
            if (options.get(i).id.equals(selectedTypeId)) checked = i + 1;
        }
        new AlertDialog.Builder(mainView.getContext())
                .setSingleChoiceItems(titles, checked, (dialog, which) -> {
                    // The dialog closes before the listener hears of the choice.
                    dialog.dismiss();
                    // Row 0 maps back to null, and any other row to the option one row up.
                    onTypeChanged(which == 0 ? null : options.get(which - 1).id);
                })
                .show();
    }
}
