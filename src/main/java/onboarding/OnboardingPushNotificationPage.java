/*
 * Describes the onboarding step that introduces push notifications. It keeps the base feature-page
 * layout and, on Next, asks the activity's PermissionManager for the notifications permission if
 * it is not already held, then continues through the base class's navigation.
 */
package onboarding;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ViewClickProtection;
import com.jalladex.view.MainView;

import analytics.AnalyticsContext;
import permissions.PermissionManager.PermissionType;
import settings.OnboardingSettings.PageType;
import theme.ColorUtils;

public class OnboardingPushNotificationPage extends OnboardingFeaturePage {

    OnboardingPushNotificationPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    @NonNull
    PageType getPageType() {
        return PageType.PUSH_NOTIFICATIONS;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.ONBOARDING_PUSH_NOTIFICATION;
    }

    /**
     * Returns the same value as the base default, so the label can be changed for this page alone
     * without affecting other feature pages.
     */
    @Override
    @StringRes
    int getButtonTextRes() {
        return R.string.next;
    }

    @ColorInt
    @Override
    int getButtonColor() {
        // Matches the base default colour. It is kept as an override so this page's button colour
        // can be changed on its own.
        return ColorUtils.getPrimaryColor(controller.getMainActivity());
    }

    @Nullable
    @Override
    @StringRes
    Integer getDescriptionRes() {
        return R.string.onboarding_notification_enabling_hint;
    }

    @Override
    @StringRes
    int getTitleRes() {
        return R.string.onboarding_notification_keep_up_to_date;
    }

    @Override
    @DrawableRes
    int getImageRes() {
        return R.drawable.ic_forum;
    }

    @UiThread
    @Override
    protected void onNextClicked(@NonNull ViewClickProtection viewClickProtection) {
        PermissionType permType = PermissionType.NOTIFICATIONS_PERMISSION;
        // The request is only made when the permission is missing, so users who already granted it
        // go straight on.
        if (!controller.getMainActivity().getPermissionManager().hasPermission(permType)) {
            controller.getMainActivity().getPermissionManager().requestPermission(permType, true, false, null);
        }
        // Runs right after requestPermission returns. This method does not check the result of the
        // request, so navigation goes ahead whether or not permission is granted.
        super.onNextClicked(viewClickProtection);
    }

}
