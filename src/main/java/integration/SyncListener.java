package integration;

import androidx.annotation.Nullable;

import com.jalladex.view.page.BasePage;

import core.Controller;
import sync.IntegrationSession;

/** Told by the session, on the UI thread, that a sync started from a page has failed. */
public class SyncListener {

    private final BasePage page;
    private final Controller controller;
    private final IntegrationSession session;

    /**
     * Package-private, so only classes of this package make one.
     */
    SyncListener(BasePage page, Controller controller, IntegrationSession session) {
        this.page = page;
        this.controller = controller;
        this.session = session;
    }

    /** The HTTP code of the failure and the field at fault, if any. */
    public void onSyncFailed(@Nullable Integer errcode, @Nullable String errfield) {
        // Both values may be null. They are passed through unchanged with the page and session,
        // for the config page to show the error.
        IntegrationConfigPage.showSyncError(controller, page, session, errcode, errfield);
    }
}
