/*
 * A settings sub-page for one integration that shows the linked account, per-kind sync status rows
 * and the current term, and starts syncs. initComponents builds the rows, attaches the click
 * listeners and a model listener, then calls refreshUI. refreshUIImpl reads the calendar list and
 * hands it to populateFromCalendars on the UI thread, which applies the session's sync statuses to
 * the rows, the sign-in header and the wait view. Syncs go through confirmAndSync and sync
 * (SyncRequests, then session.startSync), or through syncNow, syncWithPrompt and performSync
 * (AuthSyncTask or SyncRequests, then session.applySyncResult). While a sync runs, RefreshHandler
 * re-runs refreshUI.
 */
package integration;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ClickEvent;
import com.jalladex.androidutils.view.listeners.ClickListener;
import com.jalladex.controller.mainactivity.MainActivity;
import com.jalladex.studentlifemobileapi.resource.AcademicAccount;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.view.MainView;
import com.jalladex.view.page.BasePage;
import com.jalladex.view.page.SubPage;
import com.jalladex.view.uicomponents.UiComponents;

import analytics.AnalyticsContext;
import analytics.AnalyticsEvent;
import authsync.AuthSyncTask;
import authsync.SyncRequests;
import core.Controller;
import model.ModelListener;
import rows.Row;
import rows.RowParams;
import sync.IntegrationSession;
import sync.SyncResult;
import ui.DialogUtils;
import ui.DialogUtils.Builder;
import ui.PlaceholderImages.DrawableIcon;
import common.ResultCallback;
import common.StringUtils;
import ui.ViewUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import terms.TermsPage;

/**
 * Page state is rebuilt from the session and the calendar repository on each refresh, so the rows
 * never hold data the session lacks.
 */
public class IntegrationConfigPage extends SubPage {

    /**
     * Holds the page only through WeakHandler's reference, so a delayed poll cannot keep a closed
     * page alive.
     */
    static private class RefreshHandler extends MainActivity.WeakHandler<IntegrationConfigPage> {
        RefreshHandler(IntegrationConfigPage receiver) {
            super(receiver);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            IntegrationConfigPage page = reference.get();
            // A page that has been collected or killed gets no refresh, so a poll scheduled before
            // the page closed is dropped.
            if (page == null || page.killed) {
                return;
            }

            page.refreshUI();
        }
    }

    /**
     * Maps an HTTP error code and field to one dialog. A 403 on "username" gives an
     * integration-named message, any other 403 gives a credentials message, and a 504 gives a
     * server message. A null code, any other code or a killed page shows nothing.
     */
    static void showSyncError(@NonNull Controller controller, @NonNull BasePage page, @NonNull IntegrationSession session,
                              @Nullable Integer errcode, @Nullable String errfield) {
        if (page.isKilled() || errcode == null) {
            return;
        }

        Builder builder = null;

        switch (errcode) {
            case HttpURLConnection.HTTP_FORBIDDEN:
                if ("username".equals(errfield)) {
                    // The login prompt is shown in addition to, not instead of, the username
                    // dialog that follows.
                    if (!controller.getCredentials().isValid()) {
                        DialogUtils.showLoginPrompt(controller.getActivity());
                    }
                    IntegrationData integrationData = session.getIntegrationData();
                    User user = controller.getUserController().getUser();
                    // Returns before the username dialog when either is missing, even if the login
                    // prompt was already shown above.
                    if (integrationData == null || user == null) {
                        return;
                    }
                    builder = (new Builder(controller.getActivity()))
                            .setMessage(controller.getActivity().getString(
                                    R.string.integration_error_message_username, integrationData.integration_short_name))
                            .setPositiveText(controller.getActivity().getString(R.string.ok));
                } else {
                    builder = new Builder(controller.getActivity())
                            .setMessageRes(R.string.integration_error_message_credentials);
                }
                break;

            case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                builder = new Builder(controller.getActivity())
                        .setMessageRes(R.string.integration_error_message_server);
                break;

            // Returning here keeps the builder from ever reaching DialogUtils.show as null.
            default:
                return;
        }

        DialogUtils.show(builder);
    }

    /**
     * Drives the 3000 ms status poll scheduled in populateFromCalendars.
     */
    private final MainActivity.WeakHandler<IntegrationConfigPage> refresh_handler;
    private final @NonNull IntegrationSession session;
    private final @NonNull IntegrationData integration_data;

    private LinearLayout sync_data_container;
    private Row.RowHolder sync_data_row;
    private LinearLayout sync_user_container;
    private Row.RowHolder sync_user_row;
    private LinearLayout sync_events_container;
    private Row.RowHolder sync_events_row;
    private LinearLayout sync_courses_container;
    private Row.RowHolder sync_courses_row;
    private Row.RowHolder account_row;

    private Row.RowHolder current_term_row;
    private LinearLayout current_term_container;

    private SignInHeader sign_in_header;

    private ClickListener sync_now_listener;

    /**
     * Chosen anew on each refresh; while null, the current-term row is hidden and clicking it does
     * nothing.
     */
    private @Nullable
    UserCalendar current_calendar = null;
    /**
     * Only type-10 calendars, cleared and refilled on every refresh. TermsPage receives this same
     * list instance.
     */
    private @NonNull
    final List<UserCalendar> calendars = new ArrayList<>();

    public IntegrationConfigPage(MainView main_view, @NonNull IntegrationSession session, @NonNull IntegrationData integration_data) {
        super(main_view);
        this.session = session;
        this.integration_data = integration_data;
        // Created in the constructor so the handler exists before initComponents first triggers a
        // refresh.
        refresh_handler = new RefreshHandler(this);
    }

    @Override
    protected String getTitleString() {
        return integration_data.integration_short_name;
    }

    @Override
    public int getLayoutID() {
        return R.layout.subpage_integration_config;
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.INTEGRATION_CONFIG;
    }

    @Override
    public void initComponents(View v) {
        // The header hides itself when session.getIntegrationData() is null, while its label uses
        // the integration_data passed to this page.
        sign_in_header = new SignInHeader(controller.getActivity(), v, session.getIntegrationData()) {
            @Override
            protected String getSignInLabel() {
                return controller.getActivity().getString(R.string.connect_with_x, integration_data.integration_short_name);
            }

            @Override
            protected void onSignInClicked(ClickEvent e) {
                confirmAndSync();
                // confirmAndSync only shows a dialog or sends a request, so the click completes
                // before any sync result arrives.
                e.complete();
            }
        };

        LinearLayout account_container = v.findViewById(R.id.subpage_integration_config_account_container);
        // The subtitle stays empty until populateFromCalendars writes the account username into
        // it.
        account_row = UiComponents.create(controller, null, account_container, (new RowParams())
                .setStyle(Row.RowStyle.BIG_ROW)
                .setIconSize(32)
                .setSelectable(false)
                .setIcon(new DrawableIcon(R.drawable.flat_icon_account))
                .setTitle(controller.getActivity().getString(R.string.account))
                .setSubtitle(""));
        // The row looks enabled, but openAccountPage only acts for sync statuses 2, 4 and 5.
        ViewUtils.enable(account_row.rootView);

        account_container.addView(account_row.rootView);
        account_container.addView(controller.getActivity().getLayoutInflater().inflate(
                R.layout.component_simple_line_separator_full, account_container, false));

        account_row.rootView.setOnClickListener(new ClickListener(AnalyticsEvent.INTEGRATION_CONFIG_ACCOUNT) {
            @Override
            public void onClickImpl(View v, @NonNull ClickEvent click_event) {
                openAccountPage();
                click_event.complete();
            }
        });

        sync_data_container = v.findViewById(R.id.subpage_integration_config_sync_data_container);
        // Acts as the "sync now" trigger; populateFromCalendars attaches sync_now_listener only
        // once every present kind reports done.
        sync_data_row = UiComponents.create(controller, null, sync_data_container, (new RowParams())
                .setStyle(Row.RowStyle.BIG_ROW)
                .setIconSize(32)
                .setSelectable(false)
                .setIcon(new DrawableIcon(R.drawable.flat_icon_syncterm))
                .setTitle(controller.getActivity().getString(R.string.sync_data))
                .setSubtitle(""));

        // Each per-kind row is created under sync_data_container, and updateSyncRow shows or hides
        // the row itself.
        sync_user_container = v.findViewById(R.id.subpage_integration_config_sync_user_container);
        sync_user_row = UiComponents.create(controller, null, sync_data_container, (new RowParams())
                .setStyle(Row.RowStyle.BIG_ROW)
                .setIconSize(32)
                .setSelectable(false)
                .setIcon(new DrawableIcon(R.drawable.flat_icon_syncterm))
                .setTitle(controller.getActivity().getString(R.string.profile_sync))
                .setSubtitle(""));

        sync_events_container = v.findViewById(R.id.subpage_integration_config_sync_events_container);
        sync_events_row = UiComponents.create(controller, null, sync_data_container, (new RowParams())
                .setStyle(Row.RowStyle.BIG_ROW)
                .setIconSize(32)
                .setSelectable(false)
                .setIcon(new DrawableIcon(R.drawable.flat_icon_syncterm))
                .setTitle(controller.getActivity().getString(R.string.assignments_sync))
                .setSubtitle(""));

        sync_courses_container = v.findViewById(R.id.subpage_integration_config_sync_courses_container);
        sync_courses_row = UiComponents.create(controller, null, sync_data_container, (new RowParams())
                .setStyle(Row.RowStyle.BIG_ROW)
                .setIconSize(32)
                .setSelectable(false)
                .setIcon(new DrawableIcon(R.drawable.flat_icon_syncterm))
                .setTitle(controller.getActivity().getString(R.string.courses_sync))
                .setSubtitle(""));

        // Add order sets display order: sync data, then profile, assignments and courses. A kind
        // whose has_ flag is false is never added, and updateSyncRow leaves it untouched.
        sync_data_container.addView(sync_data_row.rootView);
        sync_data_container.addView(controller.getActivity().getLayoutInflater().inflate(
                R.layout.component_simple_line_separator_full, sync_data_container, false));

        if (integration_data.has_user_data) {
            sync_data_container.addView(sync_user_row.rootView);
            sync_data_container.addView(controller.getActivity().getLayoutInflater().inflate(
                    R.layout.component_simple_line_separator_full, sync_data_container, false));
        }

        if (integration_data.has_user_event_data) {
            sync_data_container.addView(sync_events_row.rootView);
            sync_data_container.addView(controller.getActivity().getLayoutInflater().inflate(
                    R.layout.component_simple_line_separator_full, sync_data_container, false));
        }

        if (integration_data.has_course_data) {
            sync_data_container.addView(sync_courses_row.rootView);
            sync_data_container.addView(controller.getActivity().getLayoutInflater().inflate(
                    R.layout.component_simple_line_separator_full, sync_data_container, false));
        }

        // Built once and attached or detached on each refresh instead of being recreated.
        sync_now_listener = new ClickListener(AnalyticsEvent.SYNC_NOW) {
            @Override
            public void onClickImpl(View v, @NonNull ClickEvent click_event) {
                syncNow();
                click_event.complete();
            }
        };

        current_term_container = v.findViewById(R.id.subpage_integration_config_view_current_term_row_container);
        current_term_row = UiComponents.create(controller, null, current_term_container, (new RowParams())
                .setStyle(Row.RowStyle.BIG_ROW)
                .setIconSize(32)
                .setSelectable(false)
                .setIcon(new DrawableIcon(R.drawable.flat_icon_term))
                .setTitle(controller.getActivity().getString(R.string.current_term))
                .setSubtitle(""));

        ViewUtils.enable(current_term_row.rootView);

        current_term_container.addView(current_term_row.rootView);
        current_term_container.addView(controller.getActivity().getLayoutInflater().inflate(
                R.layout.component_simple_line_separator_full, current_term_container, false));

        // Opens the terms list only when a current term exists, passing the chosen calendar and
        // all type-10 calendars.
        current_term_row.rootView.setOnClickListener(new ClickListener(AnalyticsEvent.VIEW_ALL_TERMS) {
            @Override
            public void onClickImpl(View v, @NonNull ClickEvent click_event) {
                if (current_calendar == null) {
                    return;
                }

                openPage(new TermsPage(mainView, current_calendar, calendars));
                click_event.completeWithId(current_calendar == null ? null : current_calendar.id);
            }
        });

        // Any model change re-runs the full refresh, so the rows follow session and calendar
        // updates without polling.
        addModelListener(new ModelListener() {
            @Override
            public void onModelChanged() {
                refreshUI();
            }
        });

        // The first refresh fills the rows right after they are built.
        refreshUI();
    }

    /**
     * Reads the calendars on the calling thread and applies them on the UI thread. runOnUiThread
     * runs at once when already on the UI thread, so on_ui_refresh_done follows population there;
     * from another thread the population is queued and on_ui_refresh_done may run first.
     */
    @Override
    protected void refreshUIImpl(@NonNull final Runnable on_ui_refresh_done) {
        final List<UserCalendar> calendar_list = controller.getDataManager().getCalendarRepository().getCalendars();

        controller.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                populateFromCalendars(calendar_list);
            }
        });

        on_ui_refresh_done.run();
    }

    private void populateFromCalendars(@NonNull List<UserCalendar> calendars) {
        current_calendar = null;
        this.calendars.clear();
        // Time in seconds, the unit the active_from and active_until comparisons use.
        long now_s = System.currentTimeMillis() / 1000l;

        // keeps calendars of type 10; the first one active right now becomes the current term
        for (UserCalendar c : calendars) {
            if (c.type != 10) {
                continue;
            }

            this.calendars.add(c);
            // After the first match, later type-10 calendars still join the list but cannot become
            // current.
            if (current_calendar != null) {
                continue;
            }

            // A value of -1 means no start bound. Example: with active_from=100 and
            // active_until=200, a time of 150 makes the calendar current, while 100 or 200 skips
            // it.
            if (c.active_from != -1 && c.active_from >= now_s) {
                continue;
            }

            if (c.active_until != -1 && now_s >= c.active_until) {
                continue;
            }

            current_calendar = c;
        }

        int status = session.getSyncStatus();
        boolean sync_forced = session.isSyncForced();
        boolean still_syncing = false;

        // An account and the sign-in header exclude each other: without an account the header
        // shows, and with one the account row shows the username.
        AcademicAccount account = session.getAccount();
        if (account == null) {
            sign_in_header.container.setVisibility(View.VISIBLE);
            account_row.rootView.setVisibility(View.GONE);
        } else {
            sign_in_header.container.setVisibility(View.GONE);
            account_row.rootView.setVisibility(View.VISIBLE);
            account_row.subtitleView.setText(account.username);
        }

        // Combined with the check below, the sync container ends up visible only for overall
        // status 3 or 4.
        if (status == 1) {
            sync_data_container.setVisibility(View.GONE);
        } else {
            sync_data_container.setVisibility(View.VISIBLE);
        }

        int user_status = session.getUserSyncStatus();
        int events_status = session.getEventSyncStatus();
        int courses_status = session.getCourseSyncStatus();

        if (status != 4 && status != 3) {
            sync_data_container.setVisibility(View.GONE);
        } else {
            // Each kind reports whether it has finished. Example: with all kinds present and
            // statuses user 3, events 2, courses 3, events is not done, so the sync row is
            // disabled and loses its listener.
            boolean user_done = updateSyncRow(sync_user_row.rootView, sync_user_row, user_status,
                    sync_forced, integration_data.has_user_data);
            boolean events_done = updateSyncRow(sync_events_row.rootView, sync_events_row, events_status,
                    sync_forced, integration_data.has_user_event_data);
            boolean courses_done = updateSyncRow(sync_courses_row.rootView, sync_courses_row, courses_status,
                    sync_forced, integration_data.has_course_data);

            if (user_done && events_done && courses_done) {
                ViewUtils.enable(sync_data_row.rootView);
                sync_data_row.rootView.setOnClickListener(sync_now_listener);
            } else {
                DialogUtils.setDisabledAppearance(sync_data_row.rootView, null);
                sync_data_row.rootView.setOnClickListener(null);
            }

            // A poll is scheduled only when no kind is at 2 and the overall status is 3. If any
            // kind is at 2, applySyncResult(null) runs and no poll is scheduled.
            if (user_status != 2 && events_status != 2 && courses_status != 2) {
                // poll again while the sync is still running
                if (status == 3) {
                    refresh_handler.scheduleMessage(3000L);
                }
            } else {
                session.applySyncResult(null);
            }
        }

        // An empty subtitle with a hidden container covers the case where no calendar is active
        // now.
        current_term_row.subtitleView.setText(current_calendar == null ? "" : current_calendar.name);
        current_term_container.setVisibility(current_calendar == null ? View.GONE : View.VISIBLE);

        // Only present kinds count. Example: status 3 with has_user_data and user_status 3 sets
        // still_syncing, while a user_status of 2 would not.
        if (status == 3) {
            if (integration_data.has_user_data && user_status != 2
                    || integration_data.has_user_event_data && events_status != 2
                    || integration_data.has_course_data && courses_status != 2) {
                still_syncing = true;
            }
        }

        // Called on every refresh, so it also lowers the wait view raised by sync or performSync
        // once still_syncing is false.
        setWaitViewVisible(still_syncing);
    }

    /**
     * Returns true when a kind needs no more waiting. An absent kind returns true untouched; 0
     * hides the row; 1, 3 and 4 show it with a message. Status 2 shows "start succeeded" but
     * returns false. Other codes are shown as done only when forced, and are otherwise hidden and
     * not done.
     */
    private boolean updateSyncRow(View row_view, Row.RowHolder row, int sync_status, boolean force, boolean present) {
        if (!present) {
            return true;
        }

        boolean done_syncing = false;

        if (sync_status == 0) {
            row_view.setVisibility(View.GONE);
            done_syncing = true;
        } else if (sync_status == 1) {
            row_view.setVisibility(View.VISIBLE);
            row.subtitleView.setText(R.string.sync_status_start_failed);
            done_syncing = true;
        } else if (sync_status == 2) {
            row.subtitleView.setText(R.string.sync_status_start_succeded);
            row_view.setVisibility(View.VISIBLE);
        } else if (sync_status == 4) {
            // The formatted message includes session.getLastSyncTime(); status 3 uses the same
            // source for its message.
            row.subtitleView.setText(controller.getActivity().getString(R.string.sync_status_finish_failed, session.getLastSyncTime()));
            row_view.setVisibility(View.VISIBLE);
            done_syncing = true;
        } else if (sync_status == 3) {
            row.subtitleView.setText(controller.getActivity().getString(R.string.sync_status_succeeded, session.getLastSyncTime()));
            row_view.setVisibility(View.VISIBLE);
            done_syncing = true;
        } else if (force) {
            row_view.setVisibility(View.VISIBLE);
            done_syncing = true;
        } else {
            row_view.setVisibility(View.GONE);
        }

        return done_syncing;
    }


    /**
     * With no prompt text the sync starts at once. Otherwise it starts only on the dialog's
     * positive button, and cancel does nothing.
     */
    private void confirmAndSync() {
        if (StringUtils.isEmpty(integration_data.app_sync_prompt_text)) {
            sync();
        } else {
            DialogUtils.show(new Builder(controller.getActivity())
                    .setMessage(integration_data.app_sync_prompt_text)
                    .setPositiveText(controller.getActivity().getString(R.string.yes_continue))
                    .setNegativeText(controller.getActivity().getString(R.string.cancel))
                    .setPositiveAction(new Runnable() {
                        @Override
                        public void run() {
                            sync();
                        }
                    }));
        }
    }

    /**
     * The refresh passed as on_response runs before the result is checked, and the wait view is
     * raised only when a non-null result leads into finishSync.
     */
    private void sync() {
        requestSync(controller, this, session, integration_data, new Runnable() {
            @Override
            public void run() {
                refreshUI();
            }
        }, new Runnable() {
            @Override
            public void run() {
                setWaitViewVisible(true);
            }
        });
    }

    /**
     * Static, with all inputs passed in, so it needs no page fields; both callbacks may be null.
     */
    private static void requestSync(@NonNull final Controller controller, @NonNull final BasePage page,
                                    @NonNull final IntegrationSession session, @NonNull IntegrationData integration_data,
                                    @Nullable final Runnable on_response, @Nullable final Runnable on_sync_start) {
        // on_response runs even for a null result, so the page refreshes after a failed request as
        // well.
        SyncRequests.request(controller, session, integration_data, new ResultCallback<SyncResult>() {
            @Override
            public void result(@Nullable SyncResult result) {
                if (on_response != null) {
                    on_response.run();
                }

                if (result == null) {
                    return;
                }

                finishSync(controller, page, session, result, on_sync_start);
            }
        });
    }

    /**
     * on_sync_start runs before session.startSync, so the wait view is up before the session
     * begins; the SyncListener receives the page, controller and session.
     */
    private static void finishSync(@NonNull Controller controller, @NonNull BasePage page, @NonNull IntegrationSession session,
                                   @NonNull SyncResult result, @Nullable Runnable on_sync_start) {
        if (on_sync_start != null) {
            on_sync_start.run();
        }

        session.startSync(result, new SyncListener(page, controller, session));
    }


    /**
     * Usable without a page, since page may be null. Prompt handling matches confirmAndSync, but
     * it ends in performSync, and on_done runs only for a non-null result.
     */
    static public void syncWithPrompt(@NonNull final Controller controller, @Nullable final BasePage page,
                                      @NonNull final IntegrationSession session,
                                      @NonNull IntegrationData data, @Nullable final Runnable on_done) {
        if (StringUtils.isEmpty(data.app_sync_prompt_text)) {
            performSync(controller, page, session, data, on_done);
        } else {
            DialogUtils.show(new DialogUtils.Builder(controller.getActivity())
                    .setMessage(data.app_sync_prompt_text)
                    .setPositiveText(controller.getActivity().getString(R.string.yes_continue))
                    .setNegativeText(controller.getActivity().getString(R.string.cancel))
                    .setPositiveAction(new Runnable() {
                        @Override
                        public void run() {
                            performSync(controller, page, session, data, on_done);
                        }
                    }));
        }
    }

    /**
     * Passes this page so its wait view and refresh are driven, with no completion callback.
     */
    private void syncNow() {
        syncWithPrompt(controller, this, session, integration_data, null);
    }

    /**
     * Raises the wait view first. auth_method 2 goes through AuthSyncTask on the task manager, and
     * any other value goes through SyncRequests. In both paths the page refreshes before the
     * result is checked, and a non-null result runs on_done and then session.applySyncResult
     * instead of startSync.
     */
    private static void performSync(@NonNull final Controller controller, @Nullable final BasePage page,
                                    @NonNull final IntegrationSession session,
                                    @NonNull IntegrationData data, @Nullable final Runnable on_done) {
        if (page != null) {
            page.setWaitViewVisible(true);
        }

        if (data.auth_method == 2) {
            controller.getTaskManager().execute(new AuthSyncTask(controller.getTaskManager(), data) {
                @Override
                public void onResult(@Nullable SyncResult result) {
                    if (page != null) {
                        page.refreshUI();
                    }

                    if (result == null) {
                        return;
                    }

                    if (on_done != null) {
                        on_done.run();
                    }

                    // on_done runs before the result is applied, so it sees the session state from
                    // before this result.
                    session.applySyncResult(result);
                }
            });
        } else {
            SyncRequests.request(controller, session, data, new ResultCallback<SyncResult>() {
                @Override
                public void result(@Nullable SyncResult result) {
                    if (page != null) {
                        page.refreshUI();
                    }

                    // On this path, a missing signed-in user stops processing just as a null
                    // result does.
                    if (controller.getUserController().getUser() == null) {
                        return;
                    } else if (result == null) {
                        return;
                    }

                    if (on_done != null) {
                        on_done.run();
                    }

                    session.applySyncResult(result);
                }
            });
        }
    }

    /**
     * Only statuses 2, 4 and 5 open the account page; for example, status 3 returns without
     * action. Integration data and an account must also exist.
     */
    private void openAccountPage() {
        int status = session.getSyncStatus();
        if (!(status == 2 || status == 4 || status == 5)) {
            return;
        }

        IntegrationData data = session.getIntegrationData();
        AcademicAccount account = session.getAccount();
        if (data == null || account == null) {
            return;
        }

        openPage(new IntegrationAccountPage(mainView, session, data, account));
    }
}
