/*
 * Describes the onboarding step that shows a safety summary. It gives its page type, analytics
 * context, title, hint and illustration to OnboardingFeaturePage, which handles layout, the Next
 * button and navigation.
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

public class OnboardingSafetySummaryPage extends OnboardingFeaturePage {

    OnboardingSafetySummaryPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    @NonNull
    PageType getPageType() {
        return PageType.HAW_SUMMARY;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.ONBOARDING_HAW_SUMMARY;
    }

    @Nullable
    @Override
    @StringRes
    Integer getDescriptionRes() {
        // Non-null, so the base class shows this hint below the title.
        return R.string.onboarding_safety_summary_hint;
    }

    @Override
    @StringRes
    int getTitleRes() {
        return R.string.onboarding_safety_summary;
    }

    @Override
    @DrawableRes
    int getImageRes() {
        return R.drawable.ic_illu_health;
    }

}
