/*
 * Opens a new global search results page on the given main view.
 */
package app.search;

import com.jalladex.view.MainView;

/** Opens the global search. */
public final class SearchOpener {

    private SearchOpener() {
    }

    public static void openSearch(MainView mainView) {
        mainView.openPage(new SearchResultPage(mainView));
    }
}
