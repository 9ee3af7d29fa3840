package app.userprofile;

import android.view.View;

import com.jalladex.view.MainView;

import analytics.AnalyticsContext;
import app.controller.MainController;
import core.PageController;

/** The content of a page about another user: the host page (pageConfig) holds the user and shows this. */
public abstract class UserProfileBasePage {

    protected final MainController controller;
    protected final MainView mainView;
    protected final PageConfig pageConfig;

    UserProfileBasePage(PageController controller, MainView mainView, PageConfig pageConfig) {
        // The cast requires a MainController; any other controller throws ClassCastException.
        this.controller = (MainController) controller;
        this.mainView = mainView;
        this.pageConfig = pageConfig;
    }

    /**
     * The host page takes its layout, title and analytics context from these three.
     */
    public abstract int getLayoutResId();

    public abstract int getTitleResId();

    public abstract AnalyticsContext getAnalyticsCurrentContext();

    /** Finds the views in the host page's view, which is this content's layout. */
    public abstract void bindViews(View v);

    /** Shows the host's user (on the UI thread). */
    public abstract void populateFromUser();
}
