/*
 * Lets the user pick favorite campus links during onboarding and posts the chosen set to the API.
 * viewAdded calls refreshUI, whose refreshUIImpl fetches the user's favorites and filters them to
 * at most six known internal links. It then rebuilds a list of toggle buttons, or completes setup
 * at once if nothing survives the filter. Taps add or remove items in selectedFavorites and move
 * the FavoritesState between INITIAL and FAVORITES_SELECTED; applyState turns each state into
 * button visibility and enablement. Submitting switches to FAVORITES_UPDATING, which locks the
 * selection while the post is in flight. A failed post returns to FAVORITES_SELECTED so the user
 * can retry; other results finish setup.
 */
package onboarding;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.TrackedClickListener;
import com.jalladex.androidutils.view.listeners.ViewClickProtection;
import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.studentlifemobileapi.resource.CampusLink.CampusLinkAppInternalURLS;
import com.jalladex.studentlifemobileapi.resource.CampusLink.CampusLinkType;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.UserFavorite;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.UIBlockListItemWithSelectableButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics.AnalyticsContext;
import analytics.AnalyticsEvent;
import settings.OnboardingSettings.PageType;
import structures.IconMapping;
import theme.ColorUtils;
import utils.UiUtils;

public class OnboardingUserFavoritesPage extends OnboardingPage {
    /**
     * INITIAL means nothing is selected and Next is disabled. FAVORITES_SELECTED means at least
     * one item is selected and Next is enabled. FAVORITES_UPDATING means a post is pending: Next
     * is disabled, the progress bar shows, "not now" is hidden and row taps are ignored.
     */
    private enum FavoritesState {
        INITIAL,
        FAVORITES_SELECTED,
        FAVORITES_UPDATING
    }

    /**
     * Order matters. filterFavorites returns favorites in this list's order and keeps only those
     * matching one of these keys. getIconResForLink returns the drawable of the first key that
     * matches.
     */
    private static final List<IconMapping<CampusLinkAppInternalURLS, Integer>> campusLinkIcons = Arrays.asList(
            new IconMapping<>(CampusLinkAppInternalURLS.COURSES, R.drawable.ic_ob_courses),
            new IconMapping<>(CampusLinkAppInternalURLS.TIMETABLE, R.drawable.ic_ob_calendar),
            new IconMapping<>(CampusLinkAppInternalURLS.CAMPUS_POI_LIST, R.drawable.ic_ob_maps),
            new IconMapping<>(CampusLinkAppInternalURLS.EVENTS, R.drawable.ic_ob_events),
            new IconMapping<>(CampusLinkAppInternalURLS.STORE_LIST, R.drawable.ic_ob_groups_clubs),
            new IconMapping<>(CampusLinkAppInternalURLS.FRIENDS, R.drawable.ic_ob_friends),
            new IconMapping<>(CampusLinkAppInternalURLS.INT_WEB_DIRECTORY, R.drawable.ic_ob_directory),
            new IconMapping<>(CampusLinkAppInternalURLS.ORIENTATION, R.drawable.ic_ob_orientation),
            new IconMapping<>(CampusLinkAppInternalURLS.CAMPUS_POI_LIST_DINING, R.drawable.ic_ob_dining),
            new IconMapping<>(CampusLinkAppInternalURLS.JOBS, R.drawable.ic_ob_careers),
            new IconMapping<>(CampusLinkAppInternalURLS.CAMPUS_SERVICE_LIST, R.drawable.ic_ob_services)
    );

    /**
     * Filtered favorites in display order. The list is cleared and refilled on each successful
     * fetch.
     */
    @NonNull private final List<UserFavorite> userFavorites = new ArrayList<>();
    /**
     * The subset of userFavorites the user has chosen; membership relies on UserFavorite's equals
     * and hashCode. It is cleared on each successful fetch, so a refresh drops the current
     * selection.
     */
    @NonNull private final Set<UserFavorite> selectedFavorites = new HashSet<>();
    /**
     * Read by row click handlers to block edits during a submit. It is written only in applyState,
     * on the UI thread.
     */
    @NonNull private FavoritesState state = FavoritesState.INITIAL;
    private UIBlockListAdapter listAdapter;
    /**
     * Resolved once in the constructor. The selected colour, by contrast, is read again from the
     * theme on every rebuild.
     */
    @ColorInt private final int unselectedBgColor;
    private TextView nextButton;
    private View progressBar;
    private View notNowButton;

    OnboardingUserFavoritesPage(@NonNull MainView mainView) {
        super(mainView);

        unselectedBgColor = UiUtils.getColor(controller.getMainActivity(), R.color.white);
    }

    @Override
    @NonNull
    PageType getPageType() {
        return PageType.FAVORITES;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.ONBOARDING_USER_FAVORITES;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.subpage_onboarding_user_favorites;
    }

    @Override
    protected void initComponents(View view) {
        final ListView lv = view.findViewById(R.id.subpage_onboarding_user_favorites_listview);
        lv.setDivider(null);
        lv.setDividerHeight(0);
        // List rows themselves are never selectable. Selection is handled only by each row's own
        // button listener.
        listAdapter = new UIBlockListAdapter(controller.getMainActivity(), UIBlockListItemWithSelectableButton.Params.class) {
            @Override
            protected boolean isRowSelectable(int position) {
                return false;
            }
        };
        lv.setAdapter(listAdapter);

        notNowButton = view.findViewById(R.id.subpage_onboarding_user_favorites_not_now_button);
        notNowButton.setOnClickListener(new TrackedClickListener(AnalyticsEvent.ONBOARDING_MAYBE_LATER_BUTTON) {
            @Override
            public void onClickImpl(View view, @NonNull ViewClickProtection viewClickProtection) {
                // Leaves onboarding without saving any favorites. completeSetup does nothing when
                // there is no current user.
                completeSetup(false);
                viewClickProtection.release();
            }
        });
        progressBar = view.findViewById(R.id.subpage_onboarding_user_favorites_button_progressbar);

        nextButton = view.findViewById(R.id.subpage_onboarding_user_favorites_next_button);
        nextButton.setOnClickListener(new TrackedClickListener(AnalyticsEvent.WELCOME_SETUP_NEXT) {
            @Override
            public void onClickImpl(View view, @NonNull ViewClickProtection viewClickProtection) {
                // submitFavorites has already switched to FAVORITES_UPDATING, and runOnUiThread
                // from the UI thread applies that at once. Repeat submits are therefore blocked by
                // the disabled Next button rather than by the click protection released here.
                submitFavorites();
                viewClickProtection.release();
            }
        });
    }

    private void submitFavorites() {
        // Set before the post, so Next is disabled and row taps are ignored while the request is
        // pending.
        postState(FavoritesState.FAVORITES_UPDATING);
        final ArrayList<UserFavorite> toSubmit = new ArrayList<>();
        // Iterating the list rather than the set makes the submitted order follow the display
        // order.
        for (UserFavorite userFavorite : userFavorites) {
            if (selectedFavorites.contains(userFavorite)) {
                toSubmit.add(userFavorite);
            }
        }

        controller.getApiClient().postUserFavorites(toSubmit, new PostRequestCallBack<ResourcesListResource<UserFavorite>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<UserFavorite> resource, int resultCode, String resultStr) {
                // Only a null resource together with result code -1 goes back to
                // FAVORITES_SELECTED. Every other combination, including a null resource with any
                // other code, completes setup with animation.
                if (resource == null && resultCode == -1) {
                    //Submission failed, let the user submit again
                    OnboardingUserFavoritesPage.this.postState(FavoritesState.FAVORITES_SELECTED);
                } else {
                    completeSetup(true);
                }
            }
        });
    }

    private void completeSetup(boolean animated) {
        // The user check means no setup is marked finished and no page is shown once the session
        // has no signed-in user.
        if (controller.getSessionManager().getCurrentUser() != null) {
            finishSetup();
            OnboardingPage.showPage(mainView, this, animated);
        }
    }

    @Override
    protected void refreshUIImpl(@NonNull final Runnable onComplete) {
        // The wait view stays up until applyState hides it, which happens on the success path
        // through postState.
        setWaitViewVisible(true);
        controller.getDataManager().getUserFavorites(true, new GetRequestCallBack<ResourcesListResource<UserFavorite>>() {
            @Override
            protected void requestResult(@Nullable ResourcesListResource<UserFavorite> result) {
                // On a failed fetch, onComplete runs first. The retry-or-skip dialog then appears
                // only if a user is still signed in.
                if (result == null) {
                    onComplete.run();
                    if (controller.getSessionManager().getCurrentUser() != null) {
                        showErrorDialog();
                    }
                } else {
                    // Moved to the UI thread because the lists, the adapter and
                    // rebuildFavoritesList (marked @UiThread) are all touched here.
                    controller.getMainActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            selectedFavorites.clear();
                            userFavorites.clear();
                            userFavorites.addAll(filterFavorites(result.resourcesList));
                            // With nothing to offer, setup completes straight away, and onComplete
                            // is not run on this path.
                            if (userFavorites.isEmpty()) {
                                completeSetup(true);
                            } else {
                                rebuildFavoritesList();
                                // Resets the buttons to match the just-cleared selection and hides
                                // the wait view. onComplete runs only after the list is rebuilt.
                                postState(FavoritesState.INITIAL);
                                onComplete.run();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Example: unfiltered holds null-id favorites matching EVENTS, COURSES and JOBS, plus a
     * TIMETABLE match with a non-null id. The result is COURSES, EVENTS, JOBS, in campusLinkIcons
     * order. TIMETABLE is dropped because only null-id items are kept, and a second COURSES match
     * would be ignored because the inner loop stops at the first hit.
     */
    private List<UserFavorite> filterFavorites(@NonNull List<UserFavorite> unfiltered) {
        List<UserFavorite> out = new ArrayList<>();

        //Keep one favorite per known campus link, in the order of campusLinkIcons.
        for (IconMapping<CampusLink.CampusLinkAppInternalURLS, Integer> icon : campusLinkIcons) {
            for (final UserFavorite userFavorite : unfiltered) {
                if (userFavorite.id == null && icon.getKey().matches(userFavorite.getObjAsCampusLink())) {
                    out.add(userFavorite);
                    break;
                }
            }
            // Checked after each key, so the output stops growing at six entries even when later
            // keys also have matches.
            if (out.size() >= 6) {
                //No more than six items are provided.
                return out;
            }
        }
        return out;
    }

    @UiThread
    private void rebuildFavoritesList() {
        // Read from the theme on each rebuild, while the unselected colour was fixed in the
        // constructor.
        final int selectedBgColor = ColorUtils.getPrimaryColor(controller.getMainActivity());

        listAdapter.clear();

        for (final UserFavorite userFavorite : userFavorites) {
            final CampusLink linkObj = userFavorite.getObjAsCampusLink();
            // Favorites with no campus link object are skipped, so the adapter can end up with
            // fewer rows than userFavorites.
            if (linkObj == null) {
                continue;
            }

            // Captured when the row is built. The click handler relies on this snapshot, which
            // stays accurate because every click rebuilds the whole list with fresh listeners.
            final boolean isSelected = selectedFavorites.contains(userFavorite);
            listAdapter.add(new UIBlockListItemWithSelectableButton.Params(controller.getMainActivity()).setIconResId(getIconResForLink(linkObj))
                    .setSelectedTextColor(Color.WHITE)
                    .setUnselectedTextColor(UiUtils.getColor(controller.getMainActivity(), R.color.gray))
                    .setSelectedBGColor(selectedBgColor)
                    .setUnselectedBGColor(unselectedBgColor)
                    .setSelected(isSelected)
                    .setButtonText(linkObj.name)
                    .setOnClickListener(new TrackedClickListener(AnalyticsEvent.ROW_SELECTION) {
                        @Override
                        public void onClickImpl(View view, @NonNull ViewClickProtection viewClickProtection) {
                            // Only state is checked here, so taps are ignored from the moment a
                            // submit starts until a failed post restores FAVORITES_SELECTED.
                            if (state == FavoritesState.FAVORITES_UPDATING) {
                                //Do not allow user to alter his selection after submit.
                                return;
                            }
                            if (isSelected) {
                                selectedFavorites.remove(userFavorite);
                                // The state only changes at the edges. Emptying the set returns to
                                // INITIAL, which disables Next; the first selection moves to
                                // FAVORITES_SELECTED. Later toggles leave the state unchanged.
                                if (selectedFavorites.isEmpty()) {
                                    postState(FavoritesState.INITIAL);
                                }
                            } else {
                                selectedFavorites.add(userFavorite);
                                if (selectedFavorites.size() == 1) {
                                    postState(FavoritesState.FAVORITES_SELECTED);
                                }
                            }
                            viewClickProtection.release();
                            // Rebuilding recreates every row, so each row's isSelected snapshot
                            // and colours reflect the updated set.
                            rebuildFavoritesList();
                        }
                    }));
        }

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Routes applyState through runOnUiThread so that network callbacks can call this method. When
     * called on the UI thread, Activity.runOnUiThread runs the change immediately rather than
     * queuing it.
     */
    private void postState(@NonNull final FavoritesState newState) {
        controller.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyState(newState);
            }
        });
    }

    @UiThread
    private void applyState(@NonNull FavoritesState newState) {
        this.state = newState;
        if (newState == FavoritesState.FAVORITES_SELECTED) {
            notNowButton.setVisibility(View.VISIBLE);
            nextButton.setText(R.string.next);
            nextButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        } else if (newState == FavoritesState.FAVORITES_UPDATING) {
            notNowButton.setVisibility(View.INVISIBLE);
            nextButton.setText(R.string.loading);
            nextButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            notNowButton.setVisibility(View.VISIBLE);
            nextButton.setText(R.string.next);
            nextButton.setEnabled(false);
            progressBar.setVisibility(View.GONE);
        }
        // Every state change hides the wait view. This is how the loading indicator started in
        // refreshUIImpl ends after a successful fetch.
        setWaitViewVisible(false);
    }

    @DrawableRes
    @Nullable
    private static Integer getIconResForLink(@Nullable CampusLink linkObj) {
        // Only app-internal links are mapped. The result is null for a null link, for any other
        // link type, or for an internal link with no entry in campusLinkIcons.
        if (linkObj != null && CampusLinkType.TYPE_APP_INTERNAL.isType(linkObj.link_type)) {
            for (IconMapping<CampusLinkAppInternalURLS, Integer> icon : campusLinkIcons) {
                if (icon.getKey().matches(linkObj)) {
                    return icon.getValue();
                }
            }
        }
        return null;
    }

    private void showErrorDialog() {
        // The dialog cannot be cancelled, so the user must choose. Skip ends setup without
        // animation; retry calls refreshUI to fetch the favorites again.
        UiUtils.showDialog(new UiUtils.DialogParams(controller.getMainActivity())
                .setCancelable(false)
                .setTitle(R.string.error_message_something_went_wrong)
                .setMessage(R.string.error_message_tap_retry_to_try_again)
                .setNegativeButtonText(R.string.skip)
                .setNegativeAction(new Runnable() {
                    @Override
                    public void run() {
                        completeSetup(false);
                    }
                })
                .setPositiveButtonText(R.string.retry)
                .setPositiveAction(new Runnable() {
                    @Override
                    public void run() {
                        refreshUI();
                    }
                }));
    }

    @Override
    public void viewAdded() {
        super.viewAdded();

        // Fetching starts each time the view is added. Adding the page again therefore reloads the
        // favorites and clears any earlier selection.
        refreshUI();
    }
}
