/*
 * Shows one job listing as a column of UI blocks: initComponents creates every block in a
 * container, then bindListing fills them from the listing the page was opened with, so content
 * appears at once. refreshUI then fetches the same listing by id from the API client. When the
 * answer is not null, it binds that copy again on the UI thread, replacing the first values. The
 * listing field is read only for its id and the first bind; fetched copies are bound but never
 * stored. The helper methods turn raw listing values such as dates, flags and code lists into
 * display text, using null to mean no value.
 */
package app.joblisting;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;
import com.jalladex.studentlifemobileapi.resource.JobListing;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.utils.RETimeFormatter;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.uiblock.UIBBaseRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBEmail;
import com.jalladex.view.uicomponents.uiblock.UIBImageBanner;
import com.jalladex.view.uicomponents.uiblock.UIBImageRowItem;
import com.jalladex.view.uicomponents.uiblock.UIBLocationString;
import com.jalladex.view.uicomponents.uiblock.UIBPhone;
import com.jalladex.view.uicomponents.uiblock.UIBTags;
import com.jalladex.view.uicomponents.uiblock.UIBTimeWithTitle;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import ui.PlaceholderImages;

import common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsContext;

public class JobListingDetailsPage extends Page {
	
	/**
	 * Listing passed in by the opener; its id drives both the page-view log event and every fetch
	 * in refreshUI.
	 */
	@NonNull
	private final JobListing listing;
	
	/**
	 * The blocks below stay null until initComponents assigns them, so bindListing must not run
	 * before that.
	 */
	private UIBImageBanner				banner;
	private UIBDescription				description;
	private UIBImageRowItem				employer;
	private UIBTimeWithTitle			applicationDeadline;
	private UIBTimeWithTitle			startDate;
	private UIBLocationString			location;
	private UIBTags						tags;
	private UIBTags						yearOfStudy;
	private UIBTags						jobType;
	private UIBBaseRowItem				howToApply;
	private UIBPhone					phone;
	private UIBEmail					email;
	
	public JobListingDetailsPage(MainView mainView, @NonNull JobListing listing) {
		super(mainView);
		this.listing = listing;
	}
	
	@Override
	@NonNull
	public AnalyticsContext getAnalyticsCurrentContext() {
		return AnalyticsContext.JOB_DETAILS;
	}
	
	@Override
	protected int getTitleStringResId() {
		return R.string.job_details;
	}
	
	@Override
	public int getLayoutID() {
		return R.layout.subpage_joblisting_details;
	}

	@Nullable
	@Override
	protected Long getLogEventPageViewedExtraId() {
		return listing.id;
	}
	
	@Override
	public void initComponents(View rootView) {		
		// Shared by every block except the banner, so each of them is added with a separator after
		// it.
		UIBlocksContainer.UIBAddParams uibAddParams = new UIBlocksContainer.UIBAddParams().setSeparatorAfter(true);
		
		UIBlocksContainer container = rootView.findViewById(R.id.subpage_joblisting_details_uiblock);
		banner			                    = container.addUIBlockItem(controller.getMainActivity(), UIBImageBanner.class);
		description                         = container.addUIBlockItem(controller.getMainActivity(), UIBDescription.class, uibAddParams);
		employer		                    = container.addUIBlockItem(controller.getMainActivity(), UIBImageRowItem.class, uibAddParams);
		location		                    = container.addUIBlockItem(controller.getMainActivity(), UIBLocationString.class, uibAddParams);
		applicationDeadline					= container.addUIBlockItem(controller.getMainActivity(), UIBTimeWithTitle.class, uibAddParams);
		startDate					        = container.addUIBlockItem(controller.getMainActivity(), UIBTimeWithTitle.class, uibAddParams);
		tags						        = container.addUIBlockItem(controller.getMainActivity(), UIBTags.class, uibAddParams);
		yearOfStudy					        = container.addUIBlockItem(controller.getMainActivity(), UIBTags.class, uibAddParams);
		jobType					            = container.addUIBlockItem(controller.getMainActivity(), UIBTags.class, uibAddParams);
		howToApply					        = container.addUIBlockItem(controller.getMainActivity(), UIBBaseRowItem.class, uibAddParams);
		phone		  	                    = container.addUIBlockItem(controller.getMainActivity(), UIBPhone.class, uibAddParams);
		email						        = container.addUIBlockItem(controller.getMainActivity(), UIBEmail.class, uibAddParams);		
		
		// Binding the passed-in listing first shows content before the network fetch started by
		// refreshUI returns.
		bindListing(listing);
		refreshUI();
	}
	
	/**
	 * Builds the block params from the title resource and the formatted date; for -1 the time
	 * string passed on is null.
	 */
	private void setTimeField(@NonNull UIBTimeWithTitle uibTimeWithTitle, @StringRes int headerRes, long time) {
		// -1 means no date is set
		String timeString = time == -1L ? null : RETimeFormatter.dateToString(controller.getMainActivity(), RETimeFormatter.DateConverter.toDate(time));
		uibTimeWithTitle.setParams(new UIBTimeWithTitle.Params(controller.getMainActivity()).setTimeString(timeString).setTitle(headerRes));
	}
	
	/**
	 * Shared builder for the three tag-style blocks; a null contentText from the text helpers is
	 * passed through unchanged.
	 */
	private UIBTags.Params createTagsParams(@StringRes int headerRes, String contentText) {
		return new UIBTags.Params(controller.getMainActivity()).setContentText(contentText).setTitle(headerRes);
	}
	
	/**
	 * Collects a string resource for each true flag in a fixed order (full time, part time,
	 * internship, summer, on campus, for credit, volunteer), then resolves and joins them. For
	 * example, is_part_time and is_volunteer both true give the part-time text, a comma and a
	 * space, then the volunteer text. With no flag set the result is null.
	 */
	@Nullable
	private String getJobTypeText(@NonNull JobListing listing) {
		List<Integer> typeTexts = new ArrayList<>();
		
		if (listing.is_full_time) {
			typeTexts.add(R.string.jobs_job_type_full_time);
		}
		if (listing.is_part_time) {
			typeTexts.add(R.string.jobs_job_type_part_time);
		}
		if (listing.is_internship) {
			typeTexts.add(R.string.jobs_job_type_internship);
		}
		if (listing.is_summer) {
			typeTexts.add(R.string.jobs_job_type_summer);
		}
		if (listing.is_oncampus) {
			typeTexts.add(R.string.jobs_job_type_on_campus);
		}
		if (listing.is_credited) {
			typeTexts.add(R.string.jobs_job_type_for_credit);
		}
		if (listing.is_volunteer) {
			typeTexts.add(R.string.jobs_job_type_volunteer);
		}
		
		if (typeTexts.isEmpty()) return null;
		
		List<String> texts = new ArrayList<>();
		for (Integer textRes : typeTexts) {
			texts.add(controller.getMainActivity().getString(textRes));
		}
		
		return StringUtils.join(texts, ", ");
	}
	
	/**
	 * Writes every block from the given listing; it is called once from initComponents and again
	 * with each fetched copy. The banner and the employer row both take their image from
	 * store_logo_url.
	 */
	private void bindListing(JobListing listing) {
		banner.setParams(new UIBImageBanner.Params(controller.getMainActivity()).setImageUrl(listing.store_logo_url).setTitleText(listing.title));
		description.setText(listing.description);
		employer.setParams(new UIBImageRowItem.Params(controller.getMainActivity()).applyFaintTitleStyle()
							.setDescriptionMaxLines(Integer.MAX_VALUE).setImage(new PlaceholderImages.UrlImage(listing.store_logo_url))
							.setTitle(R.string.employer).setDescription(listing.store_name));

		setTimeField(applicationDeadline, R.string.application_deadline, listing.application_deadline);
		setTimeField(startDate, R.string.job_start_date, listing.contract_start);

		location.setParams(new UIBLocationString.Params(controller.getMainActivity()).setLocationString(listing.location));
		tags.setParams(createTagsParams(R.string.tags, getTagsText(listing)));
		yearOfStudy.setParams(createTagsParams(R.string.desired_year_of_study, getYearOfStudyText(listing)));
		jobType.setParams(createTagsParams(R.string.job_type, getJobTypeText(listing)));
		howToApply.setParams(new UIBBaseRowItem.Params(controller.getMainActivity()).applyFaintTitleStyle()
						.setTitleMaxLines(Integer.MAX_VALUE).setDescriptionMaxLines(Integer.MAX_VALUE)
						.setTitle(R.string.how_to_apply).setDescription(listing.how_to_apply));
		phone.setParams(new UIBPhone.Params(controller.getMainActivity()).setPhoneNumber(listing.phone));

		// The listing's own email is used first; store_email is used when it is null or empty.
		String emailAddress = StringUtils.isNullOrEmpty(listing.email) ? listing.store_email : listing.email;
		email.setParams(new UIBEmail.Params(controller.getMainActivity()).setEmail(emailAddress));
	}
	
	@Nullable
	private String getTagsText(@NonNull JobListing listing) {
		// tags must not be null here, since isEmpty is called on it; an empty list yields null
		// rather than an empty string.
		if (listing.tags.isEmpty()) return null;
		
		return StringUtils.join(listing.tags, ", ");
	}
	
	@Nullable
	private String getYearOfStudyText(@NonNull JobListing listing) {
		// Maps each known year-of-study code to its localized text, keeping list order and
		// duplicates. For example, a list holding the first-year code and an unrecognised code
		// gives the u1 text, a comma and a space, then the unrecognised code unchanged.
		List<String> texts = new ArrayList<>();
		
		for (String s : listing.year_of_study) {
			@StringRes Integer res = null;
			if (JobListing.YearOfStudyCode.UNDERGRADUATE_FIRST_YEAR.codeString.equals(s)) {
				res = R.string.year_of_study_text_u1;
			} else if (JobListing.YearOfStudyCode.UNDERGRADUATE_SECOND_YEAR.codeString.equals(s)) {
				res = R.string.year_of_study_text_u2;
			} else if (JobListing.YearOfStudyCode.UNDERGRADUATE_THIRD_YEAR.codeString.equals(s)) {
				res = R.string.year_of_study_text_u3;
			} else if (JobListing.YearOfStudyCode.UNDERGRADUATE_FOURTH_YEAR.codeString.equals(s)) {
				res = R.string.year_of_study_text_u4;
			} else if (JobListing.YearOfStudyCode.MASTER_GRADUATE_ANY_YEAR.codeString.equals(s)) {
				res = R.string.year_of_study_text_ms;
			} else if (JobListing.YearOfStudyCode.POST_GRADUATE_PHD_ANY_YEAR.codeString.equals(s)) {
				res = R.string.year_of_study_text_phd;
			}
			
			// unknown codes are shown as they are
			if (res != null) {
				s = controller.getMainActivity().getString(res);
			}
			
			texts.add(s);
		}
		
		// Only empty when year_of_study has no entries, since every code adds exactly one text.
		if (texts.isEmpty()) return null;
		 
		return StringUtils.join(texts, ", ");
	}
	
	@Override
	public void refreshUI() {
		// Fetches by the id of the original listing; the callback's listing parameter shadows the
		// field, which stays unchanged.
		controller.getApiClient().getJobListing(listing.id, new GetRequestCallBack<JobListing>() {
			@Override
			public void requestResult(final JobListing listing) {
				// A null result leaves the blocks showing the last bound values.
				if (listing == null) return;
				
				// bindListing updates views, so it is run through runOnUiThread rather than
				// directly in the callback.
				controller.getMainActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bindListing(listing);
					}
				});
			}
		});
	}
}
