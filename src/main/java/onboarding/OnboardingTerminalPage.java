/*
 * Defines the closing onboarding step. It reports PageType.ALL and the completed analytics context
 * and shows a title and illustration with no description. The base Next button becomes a done
 * button on a green background; pressing it still runs the default onNextClicked, which finishes
 * setup and calls showPage.
 */
package onboarding;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;

import analytics.AnalyticsContext;
import settings.OnboardingSettings.PageType;
import utils.UiUtils;

public class OnboardingTerminalPage extends OnboardingFeaturePage {

    OnboardingTerminalPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    @NonNull
    PageType getPageType() {
        return PageType.ALL;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.ONBOARDING_COMPLETED;
    }

    @Override
    @StringRes
    int getButtonTextRes() {
        return R.string.done;
    }

    @ColorInt
    @Override
    int getButtonColor() {
        // Uses a fixed green resource instead of the theme's primary colour. It only takes effect
        // when the button background is a ButtonBackground.
        return UiUtils.getColor(controller.getMainActivity(), R.color.green);
    }

    @Nullable
    @Override
    @StringRes
    Integer getDescriptionRes() {
        // A null return makes OnboardingFeaturePage hide the description view entirely.
        return null;
    }

    @Override
    @StringRes
    int getTitleRes() {
        return R.string.onboarding_terminal;
    }

    @Override
    @DrawableRes
    int getImageRes() {
        return R.drawable.ic_all_set;
    }

}
