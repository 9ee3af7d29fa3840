/*
 * Shows a fixed hint image for QR scanning with a single button that closes the page; QrScanPage
 * opens it from its info action.
 */
package com.jalladex.view.page.attendance;

import android.view.View;

import androidx.annotation.NonNull;

import analytics.AnalyticsAction;
import analytics.AnalyticsContext;
import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ButtonClickListener;
import com.jalladex.androidutils.view.listeners.ClickCallback;
import com.jalladex.androidutils.view.uicomponents.REButton;
import com.jalladex.androidutils.view.uicomponents.webimageview.WebImageView;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.GenericPage;

public class QrScanHelpPage extends GenericPage {

    public QrScanHelpPage(@NonNull MainView mainView) {
        super(mainView);
    }

    @Override
    protected int getSubLayoutID() {
        return R.layout.subpage_qr_scanning_help;
    }

    @Override
    protected void initSubComponents(@NonNull View pageView) {
        WebImageView imageView = pageView.findViewById(R.id.subpage_qr_scanning_help_image);
        // The image is a bundled drawable, set directly rather than loaded from the web.
        imageView.setImageResource(R.drawable.ic_scan_hint_icon_nodpi);

        REButton button = pageView.findViewById(R.id.subpage_qr_scanning_help_dismiss_button);
        // Dismissing closes this subpage before completing the click callback.
        button.setOnClickListener(new ButtonClickListener(AnalyticsAction.LETS_SCAN) {
            @Override
            public void onClickImpl(View view, @NonNull ClickCallback onClickComplete) {
                closeSubPage();
                onClickComplete.complete();
            }
        });
    }

    @Override
    public @NonNull AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.QR_SCAN_HELP;
    }
}
