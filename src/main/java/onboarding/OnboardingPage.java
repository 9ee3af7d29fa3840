package onboarding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.AppConfig;
import com.jalladex.view.MainView;
import com.jalladex.view.page.AbstractPage;
import com.jalladex.view.page.Page;

import java.util.ArrayList;
import java.util.List;

import app.account.ProfilePage;
import app.controller.MainController;
import settings.OnboardingSettings;
import settings.OnboardingSettings.PageType;

/**
 * A page of the onboarding that the app shows on start, before the main page, until the user has
 * finished it. Each page has a type that OnboardingSettings keeps as done once the page is finished.
 */
public abstract class OnboardingPage extends Page {

    OnboardingPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @NonNull
    abstract PageType getPageType();

    @Override
    protected int getTitleStringResId() {
        return R.string.welcome;
    }

    /** The same for every onboarding page of one layout. */
    public String getPageUniqueID() {
        // Built only from the layout, so two pages with one layout share an ID.
        return "onboarding_" + getLayoutID();
    }

    /** Marks this page's type done for good; the type ALL marks every page done. */
    void finishSetup() {
        // The type is kept by OnboardingSettings, so a finished page stays done after restarts.
        OnboardingSettings.setDone(controller.getMainActivity(), getPageType());
    }

    /**
     * Shows, in place of the current page (null when none), the first onboarding page still
     * pending, else the main page. Feature pages are pending only when the school's app config
     * enables their feature. Any thread may call it; the page host has no transitions, so
     * animated changes nothing.
     */
    public static void showPage(@NonNull MainView mainView, @Nullable OnboardingPage current, boolean animated) {
        MainController controller = mainView.getController();
        // Once ALL is done, the app config is not fetched and the profile page opens at once.
        if (OnboardingSettings.isDone(controller.getMainActivity(), PageType.ALL)) {
            // Page changes always run on the UI thread, since showPage may be called from any
            // thread.
            controller.getMainActivity().runOnUiThread(() -> replacePage(mainView, current, new ProfilePage(mainView)));
            return;
        }
        controller.getAppConfigManager().getAppConfig(config -> controller.getMainActivity().runOnUiThread(() -> {
            // The profile page is the main page. It is shown when no onboarding page is pending.
            AbstractPage next = new ProfilePage(mainView);
            // Checked in list order, and the first page not yet done is shown. The favorites and
            // terminal pages are always in the list.
            for (OnboardingPage page : createPages(mainView, config)) {
                if (!OnboardingSettings.isDone(controller.getMainActivity(), page.getPageType())) {
                    next = page;
                    break;
                }
            }
            replacePage(mainView, current, next);
        }));
    }

    private static void replacePage(MainView mainView, @Nullable OnboardingPage current, AbstractPage next) {
        // The current page closes before the next one opens.
        if (current != null) mainView.closePage(current);
        mainView.openPage(next);
    }

    /** The onboarding pages in the order they are shown (config null: the school's is unknown). */
    private static List<OnboardingPage> createPages(MainView mainView, @Nullable AppConfig config) {
        // The order here is the order the user meets the pages.
        List<OnboardingPage> pages = new ArrayList<>();
        // A null config leaves out every feature page, so only the favorites and terminal pages
        // can be pending.
        if (config != null && config.push_notifications) pages.add(new OnboardingPushNotificationPage(mainView));
        if (config != null && config.health_pass) pages.add(new OnboardingHealthPassPage(mainView));
        if (config != null && config.safety_summary) pages.add(new OnboardingSafetySummaryPage(mainView));
        if (config != null && config.exposure_notification) pages.add(new OnboardingExposureNotificationPage(mainView));
        pages.add(new OnboardingUserFavoritesPage(mainView));
        pages.add(new OnboardingTerminalPage(mainView));
        return pages;
    }
}
