package app.userprofile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;

import analytics.AnalyticsContext;
import app.account.ProfileDetailsView;

/** Another user's profile: loads the user and shows the profile header. */
public class UserProfilePage extends PageConfig {

    private final long userId;
    private ProfileDetailsView.HeaderViews header;

    public UserProfilePage(MainView mainView, long userId) {
        super(mainView);
        this.userId = userId;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.profile;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.OTHER_USER_PROFILE;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_user_profile;
    }

    @Override
    protected void initComponents(View rootView) {
        header = new ProfileDetailsView.HeaderViews(rootView);
    }

    @Override
    public void viewAdded() {
        super.viewAdded();
        refreshUI();
    }

    @Override
    protected void refreshUIImpl(@NonNull Runnable onComplete) {
        setWaitViewVisible(true);
        controller.getApiClient().getUser(userId, new GetRequestCallBack<User>() {
            @Override
            protected void requestResult(@Nullable User loaded, int resultCode, String resultStr) {
                controller.getMainActivity().runOnUiThread(() -> {
                    setWaitViewVisible(false);
                    if (loaded == null) {
                        closeSubPageWithHttpErrorCode(resultCode);
                        return;
                    }
                    user = loaded;
                    ProfileDetailsView.populate(controller, header, loaded, true);
                    onComplete.run();
                });
            }
        });
    }
}
