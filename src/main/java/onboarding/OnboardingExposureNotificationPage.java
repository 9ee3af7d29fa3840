/*
 * Supplies the fixed page type, analytics context, title, hint text and illustration for one
 * feature-display onboarding step. OnboardingFeaturePage does the rest: it renders these resources
 * into its shared layout, wires the Next button and handles navigation when that button is
 * pressed.
 */
package onboarding;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;

import analytics.AnalyticsContext;
import settings.OnboardingSettings.PageType;

public class OnboardingExposureNotificationPage extends OnboardingFeaturePage {

    OnboardingExposureNotificationPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    @NonNull
    PageType getPageType() {
        return PageType.HAW_EXPOSURE_NOTIFICATION;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.ONBOARDING_HAW_EXPOSURE_NOTIFICATION;
    }

    @Nullable
    @Override
    @StringRes
    Integer getDescriptionRes() {
        // Because this is non-null, the base class makes the description view visible and sets
        // this text.
        return R.string.onboarding_stay_safe_notification_hint;
    }

    @Override
    @StringRes
    int getTitleRes() {
        return R.string.onboarding_stay_safe_notification;
    }

    @Override
    @DrawableRes
    int getImageRes() {
        return R.drawable.ic_illu_exposure;
    }

}
