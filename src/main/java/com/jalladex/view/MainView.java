package com.jalladex.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalladex.view.page.Page;

import java.util.ArrayDeque;
import java.util.Deque;

import app.controller.MainController;

/** The page host: it shows the open pages as a stack, the newest on top. */
public class MainView extends FrameLayout {

    private final MainController controller;
    private final Deque<Page> pages = new ArrayDeque<>();

    public MainView(Context context, MainController controller) {
        super(context);
        this.controller = controller;
    }

    public MainController getController() {
        return controller;
    }

    /** Shows the page above the open ones. */
    public void openPage(Page page) {
        Page below = pages.peek();
        pages.push(page);
        addView(page.createView(this, below != null));
        if (below != null) below.setShown(false);
        page.setShown(true);
        page.viewAdded();
    }

    /** Closes the page and shows again the one below it. */
    public void closePage(Page page) {
        if (!pages.remove(page)) return;
        removeView(page.getView());
        page.pageClosed();
        Page top = pages.peek();
        if (top != null) {
            top.setShown(true);
        }
    }

    /** Opens the page, on the UI thread whatever thread asks. */
    public void showPage(Page page) {
        post(() -> openPage(page));
    }
}
