/*
 * Main profile page whose content is handled by a ProfileDetailsView. The page builds that view on
 * its root view and asks it to refresh on a session change, a social groups change or a friends
 * change. The settings action opens SettingsPage. The page also adds the friend-request-accepted
 * notification type to the notifications the base page receives as viewed.
 */
package app.account;

import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.UIActionCallback;
import com.jalladex.controller.service.PushNotificationService;
import com.jalladex.view.MainView;

import analytics.AnalyticsContext;
import common.Pair;
import model.ModelListener;
import session.SessionManagerListener;
import settings.SettingsPage;

import java.util.List;

public final class ProfilePage extends com.jalladex.view.page.MainPage {

    private ProfileDetailsView profileDetails;

    public ProfilePage(MainView mainView) {
        super(mainView);
    }

    @Override
    protected void getViewedNotification(List<Pair<PushNotificationService.NotificationType, Long>> viewedNotification) {
        // Adds USER_FRIEND_REQUEST_ACCEPTED, paired with the fixed value -2L, to the list the base
        // page passes in.
        viewedNotification.add(new Pair<>(PushNotificationService.NotificationType.USER_FRIEND_REQUEST_ACCEPTED, -2L));
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.my_profile;
    }

    @Override
    protected void actionSettingsButton(@NonNull UIActionCallback done) {
        openPage(new SettingsPage(mainView));
        done.onActionDone();
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.PROFILE;
    }

    @Override
    public int getLayoutID() {
        return R.layout.page_profile;
    }

    @Override
    public void initComponents(View rootView) {
        // A new details view is created each time initComponents runs. The listeners below read
        // the field when they fire, so they refresh the current instance.
        profileDetails = new ProfileDetailsView(mainView);
        profileDetails.initView(rootView);
        addSessionManagerListener(new SessionManagerListener() {
            @Override public void onSessionChanged() {
                profileDetails.refreshView();
            }
        });

        addModelListener(new ModelListener() {
            @Override public void onSocialGroupsChanged() {
                profileDetails.refreshView();
            }

            @Override public void onFriendsChanged() {
                profileDetails.refreshView();
            }
        });
    }

    @Override
    protected int getSoftInputMode() {
        // SOFT_INPUT_ADJUST_PAN makes the window pan to keep the focused field visible when the
        // keyboard opens, instead of resizing the layout.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }
}
