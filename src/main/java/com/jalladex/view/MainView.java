package com.jalladex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalladex.view.page.AbstractPage;

import java.util.ArrayDeque;
import java.util.Deque;

import app.controller.MainController;

/** The page host: it shows the open pages as a stack, the newest on top. */
public class MainView extends FrameLayout {

    private final MainController controller;
    /**
     * The head of the deque is the page on top.
     */
    private final Deque<AbstractPage> pages = new ArrayDeque<>();

    public MainView(Context context, MainController controller) {
        super(context);
        this.controller = controller;
    }

    public MainController getController() {
        return controller;
    }

    /** Shows the page above the open ones. */
    public void openPage(AbstractPage page) {
        // Read before the push: this is the page under the new one, or null when the new page is
        // the first.
        AbstractPage below = pages.peek();
        pages.push(page);
        // The page is closable only when a page is below it, so the bottom page gets no close
        // button.
        addView(page.createView(this, below != null));
        // The page below is hidden, not removed, and is shown again when this one closes.
        if (below != null) below.setShown(false);
        // setShown comes before viewAdded, so the window mode and flags are set when the page is
        // logged as viewed.
        page.setShown(true);
        page.viewAdded();
    }

    /** Closes the page and shows again the one below it. */
    public void closePage(AbstractPage page) {
        // A page that is not in the stack, such as one closed twice, is ignored.
        if (!pages.remove(page)) return;
        removeView(page.getView());
        page.pageClosed();
        AbstractPage top = pages.peek();
        // When the bottom page closes, no page is shown.
        if (top != null) {
            top.setShown(true);
        }
    }

    /** Opens the page, on the UI thread whatever thread asks. */
    public void showPage(AbstractPage page) {
        // post defers the open to the UI thread, because openPage touches views.
        post(() -> openPage(page));
    }

    /**
     * Opens at once on the calling thread, which must be the UI thread.
     */
    public void show(AbstractPage page) {
        openPage(page);
    }
}
