/*
 * Shows the user's attendance logs as a paged list, with a search bar as the list header and an
 * optional activity-type filter menu. initComponents builds the filter, adapter and search bar and
 * wires them together. Unless a subclass pins a FilterOption through getDefaultFilter, each page
 * request uses the user's selectedTypeId and the current searchText. A type change, search change
 * or model change clears or refreshes the adapter so the list starts again from the first page.
 * Subclasses can change the empty-state image and text, pin the filter, or turn off row taps.
 */
package com.jalladex.view.page.attendance;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import adapters.AttendanceListAdapter;
import analytics.AnalyticsAction;
import analytics.AnalyticsContext;
import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ClickCallback;
import com.jalladex.androidutils.view.listeners.ItemClickListener;
import com.jalladex.androidutils.view.uicomponents.listview.REAListView;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog;
import com.jalladex.studentlifemobileapi.resource.UnifiedAttendanceLog.UnifiedAttendanceLogType;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.utils.RETimeFormatter;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.uiblock.UIBAttendanceGlobalLog;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;
import common.ResultCallback;
import common.StringUtils;
import dates.DateTime;
import events.EventPage;
import filter.TypeFilter;
import filter.TypeFilter.FilterMenu;
import filter.TypeFilter.Option;
import model.ModelListener;
import search.SearchBar;

import java.util.ArrayList;
import java.util.List;

public class MyActivitiesPage extends Page {
	
	/**
	 * Stays null when getDefaultFilter returns a filter, and updateSearchHint then always uses the
	 * page title as the hint.
	 */
	@Nullable
	private FilterMenu filterMenu = null;
	private REAListView listView;
	private AttendanceListAdapter<UnifiedAttendanceLog> adapter;
	private SearchBar<Void> searchBar;
	/**
	 * Starts as an empty string rather than null, because loadPage and onSearchTextChanged call
	 * length() on it.
	 */
	private String searchText = "";
	
	/**
	 * Null means no type is chosen; loadPage resolves it through UnifiedAttendanceLogType.getById.
	 */
	@Nullable
	private Long selectedTypeId = null;

	public MyActivitiesPage(MainView mainView) {
		super(mainView);
	}
	
	/**
	 * Posts the hint update to the UI thread because it writes to the search EditText. Both
	 * initComponents and the type-change callback use it.
	 */
	private void updateSearchHintOnUiThread() {
		controller.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateSearchHint();
			}
		});
	}
	
	/**
	 * The hint names the filter option whose id matches selectedTypeId, or the page title if none
	 * does. For example, choosing the services option puts that option's title into search_in_x.
	 */
	private void updateSearchHint() {
		String hint = getTitleString();
		if (filterMenu != null) {
			for (Option option : filterMenu.getOptions()) {
				if (StringUtils.equalsId(option.id, selectedTypeId)) {
					hint = option.title;
					break;
				}
			}
		}
		searchBar.getEditText().setHint(controller.getActivity().getString(R.string.search_in_x, hint));
	}
	
	/**
	 * The TypeFilter opens with the current selectedTypeId. On a change it stores the new id,
	 * updates the hint and refreshes the list, in that order.
	 */
	private void createFilterMenu() {
		filterMenu = new FilterMenu(mainView, this, controller.getActivity().getString(R.string.all_activities)) {
			@Override
			protected TypeFilter createFilter() {
				return new TypeFilter(MyActivitiesPage.this.mainView, this, MyActivitiesPage.this.selectedTypeId) {
					@Override
					protected void onTypeChanged(Long typeId) {
						MyActivitiesPage.this.selectedTypeId = typeId;
						MyActivitiesPage.this.updateSearchHintOnUiThread();
						MyActivitiesPage.this.refreshUI();
					}
				};
			}
			
			@Override
			protected void populateOptions() {
				// Option ids are the log types' ids, so a chosen option's id can be fed straight
				// back into UnifiedAttendanceLogType.getById in loadPage.
				List<Option> options = new ArrayList<Option>();
				options.add(new Option(UnifiedAttendanceLogType.ATTENDANCE_ACTIVITY_TYPE_CAMPUS_EVENT.id, MyActivitiesPage.this.controller.getActivity().getString(R.string.events)));
				options.add(new Option(UnifiedAttendanceLogType.ATTENDANCE_ACTIVITY_TYPE_SERVICE_PROVIDER.id, MyActivitiesPage.this.controller.getActivity().getString(R.string.services)));
				options.add(new Option(UnifiedAttendanceLogType.ATTENDANCE_ACTIVITY_TYPE_USER_EVENT.id, MyActivitiesPage.this.controller.getActivity().getString(R.string.orientation_calendars)));
				setOptions(options);
			}
		};
		filterMenu.show();
	}

	@Override
	public @NonNull AnalyticsContext getAnalyticsCurrentContext() {
		return AnalyticsContext.MY_ACTIVITIES;
	}
	
	@Override
	public int getLayoutID() {
		return R.layout.subpage_my_activities;
	}

	@Override
	protected int getTitleStringResId() {
		return R.string.my_activities;
	}
	
	@Override
	public Integer getAccTravFirstBodyViewId() {
		return R.id.subpage_my_activities_listview;
	}
	
	@Override
	protected void getAccTravOrderViewIds(@NonNull List<Integer> viewIds) {
		// Accessibility traversal goes through the header controls first, then into the list body.
		viewIds.add(R.id.header_close_button);
		viewIds.add(R.id.header_title_textview);
		viewIds.add(R.id.header_filter_button);
		viewIds.add(R.id.header_search_button);
		viewIds.add(getAccTravFirstBodyViewId());
	}

	@Override
	protected int getSoftInputMode() {
		return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
	}

	@Override
	public void initComponents(View subpageView) {
		// Captured as final so loadPage can read it; the filter menu exists only when no default
		// filter pins the list.
		final FilterOption initialFilter = getDefaultFilter(); // calculate if filter menu should exist
		if (initialFilter == null) {
			createFilterMenu();
		}
		
		listView = subpageView.findViewById(R.id.subpage_my_activities_listview);
		adapter = new AttendanceListAdapter<UnifiedAttendanceLog>(controller.getActivity(), listView) {
			@Nullable
			private String getDayHeader(int position, @NonNull UnifiedAttendanceLog attendanceLog) {
				// checkin_epoch is in seconds, and multiplying by 1000L gives milliseconds in long
				// arithmetic; for example, 1700000000 becomes 1700000000000.
				final DateTime time = new DateTime(attendanceLog.checkin_epoch * 1000L);
				boolean addHeader = true;
				if (position != 0) {
					final UnifiedAttendanceLog previousLog = (UnifiedAttendanceLog) getItem(position - 1);
					if  (previousLog != null) {
						// A day header is shown only when this log's day differs from the
						// previous row's, so it relies on the adapter keeping logs in date order.
						addHeader = !RETimeFormatter.CalendarDay.from(new DateTime(previousLog.checkin_epoch * 1000L).toCalendar()).equals(RETimeFormatter.CalendarDay.from(time.toCalendar()));
					}
				}
				return !addHeader ? null : RETimeFormatter.calendarDayHeaderToString(controller.getActivity(), RETimeFormatter.CalendarDay.from(time.toCalendar()));
			}

			@Override
			protected void loadPage(final int start, final int count, final Runnable onSuccess, final Runnable onFailure) {
				// Searches shorter than three characters are not sent. For example, "ab" sends
				// null, while "abc" sends "abc".
				String search = searchText.length() < 3 ? null : searchText;
				final UnifiedAttendanceLogType type;
                final Long id;
				// With no default filter, only the user's type is sent and id stays null; with
				// one, the pinned type and id go into every request.
				if (initialFilter == null) {
					type 			= UnifiedAttendanceLogType.getById(selectedTypeId);
					id 				= null;
                } else {
					type 			= initialFilter.type;
					id 				= initialFilter.id;
				}
				controller.getApi().requestAttendanceLogs(type, id, search, start, count, new GetRequestCallBack<ResourcesListResource<UnifiedAttendanceLog>>() {
					
					@Override
					protected void requestResult(ResourcesListResource<UnifiedAttendanceLog> resource) {
						// Hands the request's start, count and both callbacks to the adapter's
						// handleResult, so the result is tied to the page that asked for it.
						handleResult(start, count, onSuccess, onFailure, resource);
					}
				});
			}

			@Override
			protected boolean isItemEnabled(int position) {
				// Rows can be tapped only when the page allows row selection and the base adapter
				// also enables that row.
				return isRowSelectionEnabled() && super.isItemEnabled(position);
			}

			@Override
			protected View getItemView(int position, UnifiedAttendanceLog item, ViewGroup parent, View previousView) {
				UIBAttendanceGlobalLog uibAttendanceGlobalLog = UIBlocksContainer.getAsViewHolder(controller.getActivity(), UIBAttendanceGlobalLog.class, previousView);
				uibAttendanceGlobalLog.setAttendanceData(getDayHeader(position, item), item);
				return uibAttendanceGlobalLog.getInflatedView();
			}

			@Override
			protected long getItemId(UnifiedAttendanceLog item) {
				return 0;
			}

			@Override
			protected boolean isItemSelected(UnifiedAttendanceLog item) {
				return false;
			}

			@Override
			protected boolean isItemHighlighted(UnifiedAttendanceLog item) {
				return false;
			}

			@Override
			protected View getEmptyView() {
				// Uses the overridable empty image and text, so subclasses can change the empty
				// state without touching the adapter.
				return AttendanceListAdapter.createEmptyView(controller.getActivity(), MyActivitiesPage.this.getEmptyImageResId(), controller.getActivity().getString(MyActivitiesPage.this.getEmptyTextResId()), null, null);
			}
		};
		
		// Typed Void because the bar returns no results of its own; only the text it reports
		// matters, and the adapter's requests use it.
		searchBar = new SearchBar<Void>(controller.getActivity(), this, subpageView) {
			@Override
			protected void onSearchResults(List<Void> results) {
				// nothing to do since only the search text in onSearchTextChanged matters
			}

			@Override
			protected void onSearchTextChanged(String text, final ResultCallback<List<Void>> callback) {
				final String oldSearchText = searchText;
				searchText = text;
				// Reloads from the start only if the old or the new text reaches three characters.
				// For example, "ab"→"abc" and "abc"→"ab" both reload, but "a"→"ab" just completes
				// the callback.
				if (oldSearchText.length() >= 3 || text.length() >= 3) {
					adapter.refreshFromStart(new Runnable() {
						@Override
						public void run() {
							callback.result(null);
						}
					});
				} else {
					callback.result(null);
				}
			}
		};
		updateSearchHintOnUiThread();
		listView.addListHeaderView(searchBar.getView());
		
		listView.setAdapter(adapter);

		if (isRowSelectionEnabled()) {
			// The click listener is set only when row selection is enabled, which matches the
			// isItemEnabled check in the adapter.
			listView.setOnItemClickListener(new ItemClickListener(AnalyticsAction.ROW_SELECTION) {
                @Override
                protected void onItemClickImpl(AdapterView<?> parent, View view, int position, long id, ClickCallback callback) {
                    UnifiedAttendanceLog log = (UnifiedAttendanceLog) listView.getAdapter().getItem(position);
                    // Taps on a position with no log are ignored.
                    if (log == null) {
                        return;
                    }
                    // Matches attendance_type against each type's resourcePath. Campus events open
                    // by the related object's id, while user events and service providers open by
                    // its parent_id. Any other type opens nothing but still completes the
                    // callback.
                    if (log.attendance_type.equals(UnifiedAttendanceLog.UnifiedAttendanceLogType.ATTENDANCE_ACTIVITY_TYPE_CAMPUS_EVENT.resourcePath)) {
                        openPage(new EventPage(mainView, log.related_obj.id));
                    } else if (log.attendance_type.equals(UnifiedAttendanceLog.UnifiedAttendanceLogType.ATTENDANCE_ACTIVITY_TYPE_USER_EVENT.resourcePath)) {
                        openPage(new UserEventPage(mainView, log.related_obj.parent_id));
                    } else if (log.attendance_type.equals(UnifiedAttendanceLog.UnifiedAttendanceLogType.ATTENDANCE_ACTIVITY_TYPE_SERVICE_PROVIDER.resourcePath)) {
                        openPage(new ServiceProviderPage(mainView, log.related_obj.parent_id));
                    }
                    callback.complete();
                }
            });
		}
		
		// Model changes refresh the list; the direct refreshUI call below handles the first load.
		addModelListener(new ModelListener() {
			@Override
			public void onModelChanged() {
				refreshUI();
			}
		});
		refreshUI();
	}

	@Override
	protected void refreshUIRun() {
		// Empties the adapter, tells the list it changed, and ends any loading state.
		adapter.clear();
		adapter.notifyDataSetChanged();
		adapter.finishLoading();
	}
	
	@DrawableRes
	protected int getEmptyImageResId() {
		return R.drawable.empty_rocket;
	}
	
	@StringRes
	protected int getEmptyTextResId() {
		return R.string.no_activities;
	}
	
	@Nullable
	protected FilterOption getDefaultFilter() {
		return null;
	}
	
	/**
	 * Holds the fixed type and related id that loadPage sends with every request when a subclass
	 * pins the list.
	 */
	public static final class FilterOption {
		
		@NonNull 	private final UnifiedAttendanceLogType type;
		private final long 	id;
		
		public FilterOption(@NonNull UnifiedAttendanceLogType type, long id) {
			this.type	= type;
			this.id		= id;
		}
	}

	/**
	 * Subclasses return false to turn off both the row click listener and the adapter's enabled
	 * rows.
	 */
	protected boolean isRowSelectionEnabled() {
		return true;
	}
}
