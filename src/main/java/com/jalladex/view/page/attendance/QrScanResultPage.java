/*
 * Shows the outcome of a QR scan: an icon, a message, a close button and an optional action
 * button. Callers pass a ResultAction to get the extra button. Its constructor is package-private,
 * so only code in this package can build one. All values are fixed at construction, and
 * initSubComponents applies them to the layout.
 */
package com.jalladex.view.page.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsAction;
import analytics.AnalyticsContext;
import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ButtonClickListener;
import com.jalladex.androidutils.view.listeners.ClickCallback;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.GenericPage;
import ui.PlaceholderImages;

public class QrScanResultPage extends GenericPage {

    @DrawableRes
    private final int iconResId;

    @NonNull
    private final String message;

    @Nullable
    private final ResultAction resultAction;

    /**
     * Pairs a button label resource with the click listener to attach when the action button is
     * shown.
     */
    public static final class ResultAction {

        private final int textResId;

        @NonNull
        private final ButtonClickListener listener;

        ResultAction(int textResId, @NonNull ButtonClickListener listener) {
            this.textResId = textResId;
            this.listener = listener;
        }
    }

    public QrScanResultPage(@NonNull MainView mainView,
                            @DrawableRes int iconResId,
                            @NonNull String message,
                            @Nullable ResultAction resultAction) {
        super(mainView);
        this.iconResId = iconResId;
        this.message = message;
        this.resultAction = resultAction;
    }

    @Override
    protected int getSubLayoutID() {
        return R.layout.subpage_qr_scanning_result;
    }

    @Override
    protected void initSubComponents(@NonNull View pageView) {
        ImageView imageView = pageView.findViewById(R.id.subpage_qr_scanning_result_icon_view);
        // The icon is loaded through PlaceholderImages from the drawable id given at construction.
        PlaceholderImages.load(controller.getActivity(), imageView, iconResId);

        TextView messageView = pageView.findViewById(R.id.subpage_qr_scanning_result_message_textview);
        messageView.setText(message);

        TextView actionButton = pageView.findViewById(R.id.subpage_qr_scanning_result_action_button);
        // The action button is made visible, labelled and wired only when a ResultAction was
        // given; otherwise it keeps the layout's own settings.
        if (this.resultAction != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(this.resultAction.textResId);
            actionButton.setOnClickListener(this.resultAction.listener);
        }

        TextView closeButton = pageView.findViewById(R.id.subpage_qr_scanning_result_close_button);
        // Closing closes this subpage before completing the click callback.
        closeButton.setOnClickListener(new ButtonClickListener(AnalyticsAction.BACK_CLOSE_BUTTON) {
            @Override
            public void onClickImpl(View view, @NonNull ClickCallback onClickComplete) {
                closeSubPage();
                onClickComplete.complete();
            }
        });
    }

    @Override
    public @NonNull AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.ATTENDANCE_RESULT;
    }
}
