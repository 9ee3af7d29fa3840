/*
 * Binds the sign-in header views inside a given root view for one integration. With no integration
 * data the whole container is hidden and nothing else is bound. Otherwise it hides the prompt when
 * its text is empty, shows the integration icon, and takes the button label and click behaviour
 * from two abstract hooks a subclass supplies.
 */
package integration;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ClickEvent;
import com.jalladex.androidutils.view.listeners.ClickListener;
import com.jalladex.androidutils.view.uicomponents.ViewWithScaledBackground;
import com.jalladex.studentlifemobileapi.resource.IntegrationData;

import analytics.AnalyticsEvent;
import core.Controller;
import ui.PlaceholderImages;
import common.StringUtils;

/**
 * The constructor calls getSignInLabel, so a subclass must be able to answer it during
 * construction.
 */
abstract class SignInHeader {
    /**
     * Public so the owning page can toggle the header against the account row.
     */
    public final View container;

    SignInHeader(@NonNull Context ctx, @NonNull View v, @Nullable IntegrationData integration_data) {
        container = v.findViewById(R.id.component_integration_sign_in_header_container);
        ViewWithScaledBackground icon = v.findViewById(R.id.component_integration_sign_in_header_banner_icon);
        TextView prompt = v.findViewById(R.id.component_integration_sign_in_header_prompt_text);
        TextView sign_in_button = v.findViewById(R.id.component_integration_sign_in_header_sign_in_button);

        // An early return leaves the button with no label or listener.
        if (integration_data == null) {
            container.setVisibility(View.GONE);
            return;
        }

        String text = integration_data.app_credential_prompt_text;
        if (StringUtils.isEmpty(text)) {
            prompt.setVisibility(View.GONE);
        } else {
            prompt.setText(text);
        }

        PlaceholderImages.show(ctx, icon, Controller.resolveIntegrationIcon(integration_data));

        sign_in_button.setText(getSignInLabel());
        sign_in_button.setOnClickListener(new ClickListener(AnalyticsEvent.INTEGRATION_SIGN_IN) {
            @Override
            public void onClickImpl(View v, @NonNull ClickEvent click_event) {
                // The hook receives the event unfinished; the one in IntegrationConfigPage
                // completes it.
                onSignInClicked(click_event);
            }
        });
    }

    protected abstract String getSignInLabel();

    protected abstract void onSignInClicked(ClickEvent e);
}
