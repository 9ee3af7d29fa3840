/*
 * Lets the user report another user by picking one reason from a group of radio rows and, for a
 * reason that needs it, typing details, then sending the report through the API.
 * AbstractFormSubmitPage supplies the details input, submit button, inProgress and reportDetails.
 * This class keeps selectedReason and recomputes the details visibility and the submit button's
 * enabled state whenever the selection or text changes. submitForm sends the chosen reason's code,
 * and onSubmitResult shows a confirmation only on success.
 */
package app.userprofile;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.AnalyticsOnClickListener;
import com.jalladex.androidutils.view.listeners.ClickResult;
import com.jalladex.studentlifemobileapi.resource.PlainTextResource;
import com.jalladex.studentlifemobileapi.resource.request.edit.post.callback.PostRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.AbstractFormSubmitPage;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBRadioButton;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import analytics.AnalyticsAction;
import analytics.AnalyticsContext;
import common.ViewParamsPair;
import common.ResultCallback;
import common.StringUtils;
import app.layout.PaddingValues;
import ui.DialogHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Report a user from their profile.
 *
 * Uses {@link AbstractFormSubmitPage} for the page's submit/progress UI.
 */
public class ReportUserPage extends AbstractFormSubmitPage<Boolean> {
	
	/** Reasons offered to the user; the code is sent with the report. */
	private enum ReportReason {
		/**
		 * Codes are fixed per reason and are what the request carries; declaration order affects
		 * only row order.
		 */
		LANGUAGE_OR_CONTENT(R.string.report_user_reason_language_or_content, 1, false),
		HARASSMENT(R.string.report_user_reason_harassment_bullying, 2, false),
		OTHER(R.string.report_user_reason_other, 0, true);
		
		@StringRes
		final int titleResId;
		final int reasonCode;
		/** When true the details input box becomes visible and is required. */
		final boolean requiresDetails;
		
		ReportReason(@StringRes int titleResId, int reasonCode, boolean requiresDetails) {
			this.titleResId = titleResId;
			this.reasonCode = reasonCode;
			this.requiresDetails = requiresDetails;
		}
	}
	
	@Nullable
	private ReportReason selectedReason;
	private final long reportedUserId;
	/**
	 * One pair per reason, in enum order, so a click can redraw every row with only the clicked
	 * one selected.
	 */
	private final List<ViewParamsPair<UIBRadioButton, UIBRadioButton.Params>> reasonRows = new ArrayList<>();
	
	public ReportUserPage(@NonNull MainView mainView, long reportedUserId) {
		super(mainView);
		this.reportedUserId = reportedUserId;
	}
	
	@Override
	@NonNull
	public AnalyticsContext getAnalyticsCurrentContext() {
		return AnalyticsContext.REPORT_USER;
	}
	
	@Override
	protected int getTitleStringResId() {
		return R.string.action_report_user;
	}
	
	@Override
	protected int getInputHintResId() {
		return R.string.report_user_reason_input_text_hint;
	}
	
	@Override
	protected int getSubmitButtonResId() {
		return R.string.submit_form_action;
	}
	
	@Override
	protected boolean isRefreshable() {
		return false;
	}
	
	@Override
	protected void addPageBlocks(@NonNull UIBlocksContainer blocksContainer) {
		blocksContainer.addUIBlockItem(controller.getActivity(), new UIBDescription.Params(controller.getActivity())
				.setTextResId(R.string.report_user_hint_text)
				.setTextColor(DialogHelper.getColor(controller.getActivity(), R.color.gray))
				.setPaddingValues(new PaddingValues(32, 4, 32, 16)));
		
		// Rows follow the enum declaration order, so OTHER appears last.
		for (final ReportReason reason : ReportReason.values()) {
			UIBRadioButton radio = blocksContainer.addUIBlockItem(controller.getActivity(), UIBRadioButton.class);
			UIBRadioButton.Params params = new UIBRadioButton.Params(controller.getActivity());
			reasonRows.add(new ViewParamsPair<>(radio, params));
			
			params.setText(reason.titleResId)
					.setPaddingValues(new PaddingValues(26, 0, 32, 0))
					.setOnClickListener(new AnalyticsOnClickListener(AnalyticsAction.ROW_SELECTION) {
						@Override
						public void onClickImpl(View v, @NonNull ClickResult clickResult) {
							setSelectedReason(reason);
							for (ViewParamsPair<UIBRadioButton, UIBRadioButton.Params> pair : reasonRows) {
								UIBRadioButton button = pair.getView();
								// The identity check against the captured radio selects exactly
								// one row, and each row's params keep their latest selected state
								// for later redraws.
								button.setParams(pair.getParams().setSelected(button == radio), false);
							}
							clickResult.complete();
						}
					});
			
			radio.setParams(params);
		}
	}
	
	@Override
	@UiThread
	protected void onTextChanged(@NonNull String newText) {
		super.onTextChanged(newText);
		// Typing can fill or empty a required details box, so the enabled state is recomputed
		// after every edit.
		updateSubmitVisibility();
		refreshFormState();
	}
	
	@Override
	protected void onSubmitResult(@NonNull SubmitResult<Boolean> result) {
		// A failed result returns silently; only TRUE shows the confirmation dialog.
		if (!Boolean.TRUE.equals(result.value)) {
			return;
		}
		DialogHelper.show(new DialogHelper.Builder(controller.getActivity())
				.setTitle(R.string.user_reported_confirmation_title)
				.setMessage(R.string.user_reported_confirmation_message));
	}
	
	@Override
	@UiThread
	protected void clearSelection() {
		// Clearing the reason hides the details box and disables submit through refreshFormState.
		setSelectedReason(null);
		for (ViewParamsPair<UIBRadioButton, UIBRadioButton.Params> pair : reasonRows) {
			pair.getView().setParams(pair.getParams().setSelected(false), false);
		}
	}
	
	@UiThread
	private void setSelectedReason(@Nullable ReportReason reason) {
		this.selectedReason = reason;
		refreshFormState();
		updateSubmitVisibility();
	}
	
	@UiThread
	private void refreshFormState() {
		boolean enabled = false;
		boolean showDetails = false;
		if (selectedReason != null) {
			showDetails = selectedReason.requiresDetails;
			// Worked cases: LANGUAGE_OR_CONTENT enables submit even with empty details, OTHER with
			// empty reportDetails stays disabled until text is typed, and any reason stays
			// disabled while inProgress is true.
			enabled = !inProgress && (!showDetails || !StringUtils.isEmpty(reportDetails));
		}
		
		setDetailsVisible(showDetails);
		setSubmitEnabled(enabled);
	}
	
	@UiThread
	private void updateSubmitVisibility() {
		// Only a reason that requires details causes the submit button to be shown here.
		if (selectedReason != null && selectedReason.requiresDetails) {
			DialogHelper.showView(submitButton);
		}
	}
	
	@Override
	protected boolean submitForm(@NonNull final ResultCallback<SubmitResult<Boolean>> callback) {
		// With no selection it returns false, sends no request and never calls callback.
		if (selectedReason == null) {
			return false;
		}
		
		// The reason's code is what gets sent, so OTHER sends 0 even though it is listed last.
		controller.getApi().reportUser(reportedUserId, selectedReason.reasonCode, reportDetails, new PostRequestCallBack<PlainTextResource>() {
			@Override
			protected void requestResult(@Nullable PlainTextResource plainTextResource, int statusCode, String message) {
				// Only 201 Created counts as success, and the status code is passed on only for
				// failures; for example, 500 yields a result built from false, false and 500.
				boolean success = (statusCode == HttpURLConnection.HTTP_CREATED);
				callback.result(new SubmitResult<>(success, success, success ? null : statusCode));
			}
		});
		
		return true;
	}
}
