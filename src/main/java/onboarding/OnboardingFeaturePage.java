/*
 * Provides the template for single-screen onboarding steps that share one layout. Subclasses
 * supply a title, an illustration and an optional description, and may override the button label,
 * the button colour or the click handling. initComponents reads those hooks once, when the view is
 * set up, and binds them into the image, text and button views. A button press calls
 * onNextClicked. By default that marks setup finished, passes this page to OnboardingPage.showPage
 * without animation and then releases the click protection.
 */
package onboarding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.androidutils.view.listeners.ViewClickProtection;
import com.jalladex.androidutils.view.uicomponents.REButton;
import com.jalladex.view.MainView;

import analytics.AnalyticsEvent;
import drawables.ButtonBackground;
import theme.ColorUtils;
import ui.PlaceholderImages;

public abstract class OnboardingFeaturePage extends OnboardingPage {

    @StringRes
    abstract int getTitleRes();

    @DrawableRes
    abstract int getImageRes();

    /**
     * A null return hides the description view. A non-null resource id makes the view visible and
     * shows that string.
     */
    @Nullable
    @StringRes
    abstract Integer getDescriptionRes();

    OnboardingFeaturePage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    protected final int getLayoutID() {
        return R.layout.subpage_onboarding_feature_display;
    }

    @Override
    public final String getPageUniqueID() {
        // Appends the hash code of the runtime Class object, so each concrete subclass gets its
        // own ID on top of the shared base ID. Two instances of the same subclass get the same ID.
        return super.getPageUniqueID() + getClass().hashCode();
    }

    @Override
    protected final void initComponents(View view) {
        ImageView iconImgView = view.findViewById(R.id.subpage_onboarding_feature_display_top_image);
        PlaceholderImages.loadImage(controller.getMainActivity(), iconImgView, getImageRes());
        ((TextView)view.findViewById(R.id.subpage_onboarding_feature_display_title)).setText(getTitleRes());
        final TextView descriptionView = view.findViewById(R.id.subpage_onboarding_feature_display_description);
        final Integer descriptionRes = getDescriptionRes();
        // Visibility is set in both branches, so the result does not depend on the layout's
        // default state for this view.
        if (descriptionRes == null) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(descriptionRes);
        }
        final REButton nextButtonView = view.findViewById(R.id.subpage_onboarding_feature_display_action_button);
        nextButtonView.setText(getButtonTextRes());
        final Drawable backgroundDrawable = nextButtonView.getBackground();
        // Only a ButtonBackground can be recoloured here. Any other background keeps its layout
        // colour, and getButtonColor is then never applied.
        if (backgroundDrawable instanceof ButtonBackground) {
            ((ButtonBackground) backgroundDrawable).setColor(getButtonColor());
        }
        nextButtonView.setOnClickListener(new TrackedClickListener(AnalyticsEvent.WELCOME_SETUP_NEXT) {
            @Override
            public void onClickImpl(View view, @NonNull ViewClickProtection viewClickProtection) {
                onNextClicked(viewClickProtection);
            }
        });
    }

    @StringRes
    int getButtonTextRes() {
        return R.string.next;
    }

    @ColorInt
    int getButtonColor() {
        return ColorUtils.getPrimaryColor(controller.getMainActivity());
    }

    /**
     * Subclasses that override this can run their own work first and then call super, as the
     * push-notification page does. finishSetup runs before showPage, and the click protection is
     * released only after both have run.
     */
    @UiThread
    protected void onNextClicked(@NonNull ViewClickProtection viewClickProtection) {
        finishSetup();
        OnboardingPage.showPage(mainView, this, false);
        viewClickProtection.release();
    }
}
