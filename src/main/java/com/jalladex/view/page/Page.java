package com.jalladex.view.page;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.UIActionCallback;
import com.jalladex.view.MainView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import analytics.AnalyticsContext;
import app.controller.MainController;
import model.ModelListener;
import session.SessionManagerListener;

/**
 * A screen of the app: the header (title, close, settings and search buttons), the page's own
 * layout under it and a wait view over it. The MainView opens and closes pages.
 */
public abstract class Page {

    protected final MainView mainView;
    protected final MainController controller;
    private View view;
    private final List<SessionManagerListener> sessionListeners = new ArrayList<>();
    private final List<ModelListener> modelListeners = new ArrayList<>();

    public Page(MainView mainView) {
        this.mainView = mainView;
        this.controller = mainView.getController();
    }

    @NonNull
    public abstract AnalyticsContext getAnalyticsCurrentContext();

    protected abstract int getTitleStringResId();

    protected abstract int getLayoutID();

    protected abstract void initComponents(View rootView);

    /** Builds the page's view; a page above another one has a close button. */
    public View createView(ViewGroup parent, boolean closable) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.page_base, parent, false);
        ((TextView) view.findViewById(R.id.header_title_textview)).setText(getTitleString());
        setHeaderButton(R.id.header_close_button, closable, done -> {
            closeSubPage();
            done.onActionDone();
        });
        setHeaderButton(R.id.header_settings_button, overrides("actionSettingsButton"), this::actionSettingsButton);
        setHeaderButton(R.id.header_search_button, overrides("actionSearchButton"), this::actionSearchButton);
        ViewGroup content = view.findViewById(R.id.page_content);
        inflater.inflate(getLayoutID(), content, true);
        initComponents(content);
        applyAccessibilityTraversalOrder();
        return view;
    }

    private void setHeaderButton(int id, boolean visible, Consumer<UIActionCallback> action) {
        View button = view.findViewById(id);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> {
            v.setEnabled(false);
            action.accept(() -> v.setEnabled(true));
        });
    }

    /** Whether this page's class overrides the base's method of that name. */
    private boolean overrides(String methodName) {
        for (Class<?> type = getClass(); type != Page.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(methodName)) return true;
            }
        }
        return false;
    }

    public View getView() {
        return view;
    }

    /** Shows or hides the page's view; a shown page sets the window's soft input mode. */
    public void setShown(boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) controller.getMainActivity().getWindow().setSoftInputMode(getSoftInputMode());
    }

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    public String getTitleString() {
        return controller.getMainActivity().getString(getTitleStringResId());
    }

    /** Called once the page's view is shown. */
    public void viewAdded() {
        Log.i("Analytics", "page viewed: " + getAnalyticsCurrentContext() + " " + getLogEventPageViewedExtraId());
    }

    /** Called once the page has been closed: its listeners are removed. */
    public void pageClosed() {
        for (SessionManagerListener listener : sessionListeners) controller.getSessionManager().removeListener(listener);
        for (ModelListener listener : modelListeners) controller.getModel().removeModelListener(listener);
    }

    protected void actionSettingsButton(@NonNull UIActionCallback done) {
        done.onActionDone();
    }

    protected void actionSearchButton(@NonNull UIActionCallback done) {
        done.onActionDone();
    }

    protected int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    public void setWaitViewVisible(boolean visible) {
        view.findViewById(R.id.page_wait_view).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Draws the page again: refreshUIRun, which by default runs refreshUIImpl. */
    public void refreshUI() {
        refreshUIRun();
    }

    protected void refreshUIRun() {
        refreshUIImpl(() -> { });
    }

    /** Refreshes the page's content and runs onComplete once that is done, possibly later. */
    protected void refreshUIImpl(@NonNull Runnable onComplete) {
        onComplete.run();
    }

    public void openPage(Page page) {
        mainView.openPage(page);
    }

    /** Closes the page, on the UI thread whatever thread asks. */
    public void closeSubPage() {
        controller.getMainActivity().runOnUiThread(() -> mainView.closePage(this));
    }

    /** Closes the page after telling the user that its content could not be had (HTTP code). */
    public void closeSubPageWithHttpErrorCode(int httpCode) {
        Toast.makeText(controller.getMainActivity(), controller.getMainActivity().getString(R.string.error_http_code, httpCode), Toast.LENGTH_LONG).show();
        closeSubPage();
    }

    public void addSessionManagerListener(SessionManagerListener listener) {
        sessionListeners.add(listener);
        controller.getSessionManager().addListener(listener);
    }

    public void addModelListener(ModelListener listener) {
        modelListeners.add(listener);
        controller.getModel().addModelListener(listener);
    }

    /** The id of the page body's first view in accessibility traversal, or null. */
    public Integer getAccTravFirstBodyViewId() {
        return null;
    }

    /** Adds the ids of the page's views in accessibility traversal order. */
    protected void getAccTravOrderViewIds(@NonNull List<Integer> orderedList) {
        orderedList.add(R.id.header_close_button);
        orderedList.add(R.id.header_title_textview);
        if (getAccTravFirstBodyViewId() != null) orderedList.add(getAccTravFirstBodyViewId());
    }

    private void applyAccessibilityTraversalOrder() {
        List<Integer> ids = new ArrayList<>();
        getAccTravOrderViewIds(ids);
        for (int i = 1; i < ids.size(); i++) {
            View next = view.findViewById(ids.get(i));
            if (next != null) next.setAccessibilityTraversalAfter(ids.get(i - 1));
        }
    }

    /** The id of the object the page shows, logged with its page view; null when none. */
    @Nullable
    protected Long getLogEventPageViewedExtraId() {
        return null;
    }
}
