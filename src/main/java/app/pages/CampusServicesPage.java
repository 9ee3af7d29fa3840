/*
 * Lists campus services in a paged pull-to-refresh recycler view that can be narrowed by a
 * category filter and by search text. The list is not reloaded until the category list has loaded.
 * refreshUIImpl first loads the categories, and setFilterItems then marks the data as loaded and
 * refreshes again, which clears and reloads the services. Each refresh parks its done callback in
 * pendingRefresh. That callback is released when the categories arrive or when a page of services
 * returns. requestPage builds every query from the shared state searchText, selectedCategoryId,
 * includeIds and excludeIds, and initComponents must create the category filter before the first
 * refreshUI.
 */
package app.pages;

import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;
import com.jalladex.studentlifemobileapi.resource.CampusService;
import com.jalladex.studentlifemobileapi.resource.CampusServiceCategory;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.UIBListAdapter;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBParams;
import com.jalladex.view.uicomponents.uiblock.UIBImageRowItem;

import analytics.AnalyticsContext;
import uiblisteners.UIBItemClickListener;
import common.ResultCallback;
import common.StringUtils;
import filters.CategoryFilterPage;
import lists.PagedListAdapter;
import model.ModelListener;
import paging.PageResultCallback;
import search.SearchController;
import ui.ImageSources;

import java.util.ArrayList;
import java.util.List;

public class CampusServicesPage extends Page {
	/**
	 * Pages services using the current search text and category; created in initComponents.
	 */
	private UIBListAdapter<CampusService> recyclerAdapter;
	private SearchController<Void> searchHelper;
	
	/**
	 * Set to true once categories have been delivered, and never reset, so later refreshes go
	 * straight to reloading services.
	 */
	private boolean dataLoaded = false;
	private CategoryFilterPage.FilterController categoryFilter = null;
	
	/**
	 * Latest text from the search controller; text shorter than 3 characters is sent as no search.
	 */
	private String searchText = "";
	
	/**
	 * Done callback of the latest refreshUIImpl call; each call overwrites it, and
	 * runPendingRefresh posts it once and clears it.
	 */
	private Runnable pendingRefresh = null;
	/**
	 * null means no single category is selected, so the include list applies instead.
	 */
	private Long selectedCategoryId = null;
	
	@NonNull
	private final List<Long> includeIds;
	@NonNull
	private final List<Long> excludeIds;
	
	public CampusServicesPage(MainView mainView, @Nullable List<Long> includes, @Nullable List<Long> excludes) {
		super(mainView);
		// null lists become empty ones; an empty include list means no include restriction.
		this.includeIds = includes == null ? new ArrayList<Long>() : includes;
		this.excludeIds = excludes == null ? new ArrayList<Long>() : excludes;
	}
	
	@Override
	@NonNull
	public AnalyticsContext getAnalyticsCurrentContext() {
		return AnalyticsContext.CAMPUS_SERVICE_LIST;
	}
	
	@Override
	public int getLayoutID() {
		return R.layout.subpage_campus_services;
	}
	
	@Override
	protected int getTitleStringResId() {
		return R.string.campus_directory;
	}
	
	private void createCategoryFilter() {
		categoryFilter = new CategoryFilterPage.FilterController(mainView, this, getTitleString()) {
			
			@Override
			public void setFilterItems(List<CategoryFilterPage.FilterItem> categories) {
				// Marks the data as loaded and releases the waiting done callback, then refreshes
				// again so the services load now that the filter is known.
				super.setFilterItems(categories);
				
				dataLoaded = true;
				
				runPendingRefresh();
				CampusServicesPage.this.refreshUI();
			}
			
			@Override
			protected CategoryFilterPage createFilterPage() {
				// The filter page opens with the current selection preselected.
				return new CategoryFilterPage(mainView, this, selectedCategoryId) {
					
					@Override
					protected void onFilterSelected(Long selectedId) {
						// A new selection updates the search hint and reloads the list for that
						// category.
						selectedCategoryId = selectedId;
						scheduleSearchHintUpdate();
						CampusServicesPage.this.refreshUI();
					}
				};
			}
			
			@Override
			protected void loadFilterItems() {
				controller.getWebserviceAPI().getCampusServiceCategories(new GetRequestCallBack<ResourcesListResource<CampusServiceCategory>>() {
					
					@Override
					protected void requestResult(ResourcesListResource<CampusServiceCategory> result) {
						List<CategoryFilterPage.FilterItem> categories = new ArrayList<>();
						
						// A failed request still calls setFilterItems with an empty list, so
						// dataLoaded becomes true and the services load anyway.
						if (result != null) {
							for (CampusServiceCategory category : result.resourcesList) {
								if (!isCategoryExcluded(category.id)) {
									categories.add(new CategoryFilterPage.FilterItem(category.id, category.name));
								}
							}
						}
						
						setFilterItems(categories);
					}
				});
			}
		};
	}
	
	private boolean isCategoryExcluded(long id) {
		// With include [1,2] and exclude [2]: id 1 is kept, 2 is dropped by the exclude list, and
		// 3 is dropped for not being included; with an empty include list only the exclude list
		// applies.
		return (!includeIds.isEmpty() && !includeIds.contains(id)) || excludeIds.contains(id);
	}
	
	@Override
	protected void refreshUIImpl(@NonNull Runnable doneRunnable) {
		pendingRefresh = doneRunnable;
		// Before initComponents there is no filter to load, so the refresh completes at once.
		if (categoryFilter == null) {
			runPendingRefresh();
			return;
		}
		
		if (dataLoaded) {
			// The list is emptied on the UI thread before reloading; the stored done callback runs
			// when the first page returns in requestPage.
			controller.getMainActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					recyclerAdapter.clearItems();
					recyclerAdapter.notifyDataSetChanged();
					recyclerAdapter.reloadItems();
				}
			});
		} else {
			// The first refresh lands here; setFilterItems later calls refreshUI again and takes
			// the branch above.
			categoryFilter.startLoadingFilterItems();
		}
	}
	
	private void runPendingRefresh() {
		if (pendingRefresh != null) {
			// Copied to a local because the field is cleared right below and may be replaced
			// before the posted runnable executes.
			final Runnable runnable = pendingRefresh;
			controller.getMainActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					runnable.run();
				}
			});
			pendingRefresh = null;
		}
	}
	
	@Override
	public void initComponents(View rootView) {
		createCategoryFilter();
		
		REPullRecyclerView listView = rootView.findViewById(R.id.subpage_campus_services_listview);
		
		recyclerAdapter = new UIBListAdapter<CampusService>(controller.getMainActivity(), listView) {
			
			@Override
			protected void requestPage(int offset, final int limit, @NonNull final PageResultCallback<CampusService> callback) {
				// "ab" sends no search filter, while "abc" is sent as typed.
				String search = searchText.length() < 3 ? null : searchText;
				String exclude = StringUtils.joinIds(excludeIds);
				// A selected category replaces the include list, so includes [1,2] with category 5
				// selected send "5"; the exclude list is always sent.
				String include = selectedCategoryId == null ? StringUtils.joinIds(includeIds) : "" + selectedCategoryId;
				
				controller.getWebserviceAPI().getCampusServices(include, exclude, search, offset, limit, new GetRequestCallBack<ResourcesListResource<CampusService>>() {
					
					@Override
					protected void requestResult(ResourcesListResource<CampusService> result) {
						callback.onResourceResult(result);
						// Runs after every page result, so a refresh's done callback completes
						// once its first page arrives.
						runPendingRefresh();
					}
				});
			}
			
			@Override
			protected long getItemObjectId(@NonNull CampusService item) {
				return item.id;
			}
			
			@Override
			@NonNull
			protected AbstractUIBParams createUIBParams(@NonNull CampusService item) {
				return new UIBImageRowItem.Params(controller.getMainActivity())
					.setImage(new ImageSources.UrlImageSource(item.logo_url))
					.setTitle(item.name)
					.setDescription(item.description);
			}
			
			@Override
			protected View createNoResultsView() {
				String message = controller.getMainActivity().getString(R.string.no_search_results);
				return PagedListAdapter.createEmptyMessageView(controller.getMainActivity(), null, message, null, null);
			}
			
		};
		
		searchHelper = new SearchController<Void>(controller.getMainActivity(), this, rootView) {
			
			@Override
			protected void performSearch(String searchText, final ResultCallback<List<Void>> resultCallback) {
				String oldSearchText = CampusServicesPage.this.searchText;
				CampusServicesPage.this.searchText = searchText;
				
				// Moving from "a" to "ab" skips the reload, while moving from "abc" to "ab"
				// reloads because the search filter drops to none.
				if (oldSearchText.length() < 3 && searchText.length() < 3) {
					//no need to make another web service call here
					resultCallback.result(null);
					return;
				}
				
				// Completes the search only after the reload finishes; it reports null because the
				// list itself shows the results.
				recyclerAdapter.reloadItemsThen(new Runnable() {
					
					@Override
					public void run() {
						resultCallback.result(null);
					}
				});
			}
			
			@Override
			protected void displaySearchResults(List<Void> searchResults) {
				//body list is not using search results
			}
			
		};
		// Sets the initial hint to the page title, since no category is selected yet.
		scheduleSearchHintUpdate();
		listView.getRecyclerView().addOnScrollListener(searchHelper.getScrollListener());
		
		recyclerAdapter.setOnUIBItemClickListener(new UIBItemClickListener<AbstractUIBParams>() {
			
			@Override
			public void onUIBItemClicked(@Nullable AbstractUIBParams params, @NonNull ClickTracker callback) {
				CampusService item = AbstractUIBParams.getAssociatedObject(params);
				if (item == null) {
					return;
				}
				openPage(new CampusServicePage(mainView, item.id));
				callback.trackItemId(item.id);
			}
		});
		
		listView.setAdapter(recyclerAdapter);
		
		// Any model update triggers a full refresh through refreshUIImpl.
		addModelListener(new ModelListener() {
			
			@Override
			public void onModelUpdated() {
				refreshUI();
			}
		});
		
		// dataLoaded is still false here, so this refresh loads the categories first.
		refreshUI();
	}
	
	private void scheduleSearchHintUpdate() {
		controller.getMainActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				updateSearchHint();
			}
		});
	}
	
	private void updateSearchHint() {
		// Falls back to the page title when no filter item's id equals selectedCategoryId.
		String placeholder = getTitleString();
		if (categoryFilter != null) {
			for (CategoryFilterPage.FilterItem category : categoryFilter.getFilterItems()) {
				if (StringUtils.areEqual(category.id, selectedCategoryId)) {
					placeholder = category.name;
					break;
				}
			}
		}
		searchHelper.getSearchEditText().setHint(controller.getMainActivity().getString(R.string.search_in_x, placeholder));
	}
	
	@Override
	@NonNull
	public Integer getAccTravFirstBodyViewId() {
		return R.id.pull_to_refresh_internal_view;
	}
	
	@Override
	protected void getAccTravOrderViewIds(@NonNull List<Integer> orderedList) {
		// Ordered as the header close, title, filter and search controls, followed by the list
		// body.
		orderedList.add(R.id.header_close_button);
		orderedList.add(R.id.header_title_textview);
		orderedList.add(R.id.header_filter_button);
		orderedList.add(R.id.header_search_button);
		orderedList.add(getAccTravFirstBodyViewId());
	}
	
	@Override
	protected int getSoftInputMode() {
		// Standard Android flag that makes the window pan instead of resizing when the keyboard
		// opens for search.
		return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
	}
}
