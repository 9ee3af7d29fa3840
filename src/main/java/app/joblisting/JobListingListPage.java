/*
 * Lists job listings in a paged pull-to-refresh recycler view with a search filter, and opens a
 * details page when a row is tapped. The searchText field links the filter and the adapter:
 * applyFilter stores the text and triggers a reload, and loadPage reads it when building each
 * request. Reloads also come from model changes and from refreshUI, which skips loading when no
 * user is logged in. initComponents must run before refreshUI, since listAdapter is created there.
 */
package app.joblisting;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.view.MainView;
import com.jalladex.androidutils.view.listeners.ClickFinishedCallback;
import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.studentlifemobileapi.resource.JobListing;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.UIBPagedListAdapter;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBImageRowItem;

import ui.PlaceholderImages;

import common.ResultCallback;

import views.EmptyViewFactory;

import java.util.List;

import analytics.AnalyticsContext;

import filter.FilterUIDataInfo;

public class JobListingListPage extends Page {
	
	private UIBPagedListAdapter<JobListing> listAdapter;
	/**
	 * Current filter text; it starts empty so the length checks never meet null.
	 */
	private String searchText = "";
	
	public JobListingListPage(MainView mainView) {
		super(mainView);
	}
	
	@Override
	@NonNull
	public AnalyticsContext getAnalyticsCurrentContext() {
		return AnalyticsContext.JOB_LIST;
	}
	
	@Override
	public Integer getAccTravFirstBodyViewId() {
		return R.id.pull_to_refresh_internal_view;
	}
	
	@Override
	protected int getTitleStringResId() {
		return R.string.job_listing;
	}
	
	@Override
	public int getLayoutID() {
		return R.layout.subpage_joblisting;
	}
	
	@Override
	public void initComponents(View rootView) {		
		REPullRecyclerView pullRecyclerView = rootView.findViewById(R.id.subpage_joblisting_pulllistview);
		
		// The adapter asks loadPage for each page by offset and count, and turns each listing into
		// an image row with logo, title and description.
		listAdapter = new UIBPagedListAdapter<JobListing>(controller.getMainActivity(), pullRecyclerView) {
			
			@Override
			protected View createEmptyView() {
				return EmptyViewFactory.create(controller.getMainActivity(), null, controller.getMainActivity().getString(R.string.no_search_results), null, null);
			}
			
			@Override
			protected void loadPage(int offset, int count, @NonNull final paging.PageCallback<JobListing> callback) {
				// search texts shorter than 3 characters are not sent
				final String searchTextParam = searchText.length() < 3 ? null : searchText;
				// For example, "ab" is sent as null, so the unfiltered list loads, while "abc" is
				// sent as it is.
				controller.getApiClient().getJobListings(offset, count, searchTextParam, new GetRequestCallBack<ResourcesListResource<JobListing>>() {
					@Override
					protected void requestResult(ResourcesListResource<JobListing> returnedObject) {
						callback.onPageLoaded(returnedObject);
					}
				});
			}
			
			@Override
			protected long getElementId(@NonNull JobListing element) {
				// The listing id serves as the element id the adapter uses.
				return element.id;
			}
			
			@NonNull
			@Override
			protected AbstractUIBParams createParams(@NonNull JobListing listing) {
				return new UIBImageRowItem.Params(controller.getMainActivity()).setImage(new PlaceholderImages.UrlImage(listing.store_logo_url))
						.setTitle(listing.title).setDescription(listing.description);
			}
		};
		pullRecyclerView.setAdapter(listAdapter);
		
		com.jalladex.androidutils.view.uidatainfo.UIDataInfo<Void> filterUIDataInfo = new FilterUIDataInfo<Void>(controller.getMainActivity(), this, rootView) {
			
			@Override
			protected void applyFilter(final String searchText, final ResultCallback<List<Void>> resultCallback) {
				// The field is updated before the check, so the next loadPage reads the new text
				// even when no reload happens here.
				final String previousSearchText = JobListingListPage.this.searchText;
				JobListingListPage.this.searchText = searchText;
				
				// no reload needed while both texts are too short to be sent
				if (previousSearchText.length() < 3 && searchText.length() < 3) {
					resultCallback.result(null);
					return;
				}
				
				// For example, going from "abc" to "ab" still reloads, because the query changes
				// from "abc" to null; the filter result is reported only after the refresh
				// finishes.
				listAdapter.refreshContentThen(new Runnable() {
					
					@Override
					public void run() {
						resultCallback.result(null);
					}
				});
			}
			
			@Override
			protected void onFilterResult(List<Void> filters) {
				// do nothing
			}
		};
		
		// Scroll events from the list reach the filter info through this listener.
		pullRecyclerView.getRecyclerView().addOnScrollListener(filterUIDataInfo.getScrollListener());
		
		listAdapter.setItemClickListener(new listener.ItemClickListener<AbstractUIBParams>() {
			
			@Override
			public void onItemClick(@Nullable AbstractUIBParams uibAbstractParams, @NonNull ClickFinishedCallback callback) {
				// Only rows whose params carry a listing open a page; for other rows the click
				// callback is never called.
				JobListing listing = AbstractUIBParams.getAssociatedObject(uibAbstractParams);
				
				if (listing != null) {
					openPage(new JobListingDetailsPage(mainView, listing));
					
					callback.clickFinished(listing.id);
				}
			}		
		});

		// Any model change reloads the list through refreshUI, so the logged-in check applies here
		// too.
		addModelListener(new model.ModelListener() {
			@Override
			public void onModelChanged() {
				refreshUI();
			}
		});
		
		refreshUI();
	}
	
	@Override
	public void refreshUI() {
		// Without a current user nothing is loaded.
		if (controller.getModel().getSession().getCurrentUser() == null) return;
		
		listAdapter.refreshContent();
	}
	
}
