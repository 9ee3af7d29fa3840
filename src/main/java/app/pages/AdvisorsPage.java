/*
 * Shows a pull-to-refresh list of advisors grouped under calendar-name title rows, and opens a
 * dialog to phone or email an advisor. Loading first requests the user's calendars. It then
 * fetches the advisors of each calendar in turn and flattens the results into one mixed list of
 * String titles and Advisor rows, keeping only calendars that have advisors. The adapter picks the
 * row view by item type, and only advisors with a phone or email are clickable. A click opens
 * showContactOptions and records the advisor id for analytics. initComponents must run before
 * refreshUI, because refreshUI dereferences the adapter it creates.
 */
package app.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.AnalyticsListItemClickListener;
import com.jalladex.androidutils.view.listeners.ClickTracker;
import com.jalladex.androidutils.view.uicomponents.listview.PullToRefreshListViewContainer;
import com.jalladex.studentlifemobileapi.resource.Advisor;
import com.jalladex.studentlifemobileapi.resource.ResourcesListResource;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.RowItemViews;

import analytics.AnalyticsContext;
import analytics.AnalyticsEvent;
import common.NonNullResultCallback;
import common.StringUtils;
import core.AppController;
import lists.PagedListAdapter;
import lists.RowItemParams;
import lists.SectionTitleViews;
import query.UserCalendarParams;
import ui.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvisorsPage extends Page {
	
	/**
	 * Holds String calendar names (section titles) mixed with Advisor rows; null until
	 * initComponents builds it.
	 */
	private PagedListAdapter<Object> adapter;
	
	public AdvisorsPage(MainView mainView) {
		super(mainView);
	}
	
	/**
	 * Adds one choice per non-empty contact field, phone before email, each tagged with its own
	 * analytics event; if both are empty the dialog is still passed to showMultiChoiceDialog, with
	 * only its title set.
	 */
	public static void showContactOptions(final AppController controller, @NonNull final Advisor advisor) {
		final DialogUtils.MultiChoiceDialogParams dialog = new DialogUtils.MultiChoiceDialogParams(controller.getMainActivity(), DialogUtils.MultiChoiceDialogStyle.MULTI_CHOICE_DIALOG_STYLE_CENTERED);
		dialog.setTitleRes(R.string.contact_by);
		
		if (!StringUtils.isNullOrEmpty(advisor.phone)) {
			dialog.addChoice(AnalyticsEvent.ADVISOR_CONTACT_PHONE)
				.setLabelRes(R.string.advisor_phone_contact_choice_label)
				.setAction(new Runnable() {
					
					@Override
					public void run() {
						controller.callPhoneNumber(advisor.phone);
					}
				});
		}
		
		if (!StringUtils.isNullOrEmpty(advisor.email)) {
			dialog.addChoice(AnalyticsEvent.ADVISOR_CONTACT_EMAIL)
				.setLabelRes(R.string.advisor_email_contact_choice_label)
				.setAction(new Runnable() {
					
					@Override
					public void run() {
						controller.sendEmail(advisor.email);
					}
				});
		}
		
		DialogUtils.showMultiChoiceDialog(dialog);
	}
	
	@Override
	@NonNull
	public AnalyticsContext getAnalyticsCurrentContext() {
		return AnalyticsContext.ADVISORS;
	}
	
	@Override
	protected int getLayoutID() {
		return R.layout.subpage_advisors;
	}
	
	@Override
	protected int getTitleStringResId() {
		return R.string.advisors;
	}
	
	@Override
	protected void initComponents(View view) {
		final PullToRefreshListViewContainer listContainer = view.findViewById(R.id.subpage_advisors_listview);
		
		adapter = new PagedListAdapter<Object>(controller.getMainActivity(), listContainer) {
			
			@Override
			protected int getMaxItemCount() {
				// The item count is uncapped, so every advisor returned is kept.
				return Integer.MAX_VALUE;
			}
			
			@Override
			protected View createItemView(int position, Object rowItem, ViewGroup parent, final View convertView) {
				// The item is looked up by position instead of using the rowItem argument, so the
				// type checks below see the adapter's own list entry.
				Object item = getItem(position);
				
				if (item instanceof Advisor) {
					Advisor advisor = (Advisor)item;
					
					List<String> contacts = new ArrayList<>();
					if (!StringUtils.isNullOrEmpty(advisor.phone)) {
						contacts.add(advisor.phone);
					}
					if (!StringUtils.isNullOrEmpty(advisor.email)) {
						contacts.add(advisor.email);
					}
					
					// A phone and an email give "phone\nemail" on two lines, only an email gives
					// just the email, and neither gives null secondary text.
					String contactString = contacts.isEmpty() ? null : StringUtils.join(contacts, "\n");
					
					RowItemParams rowParams = new RowItemParams();
					rowParams.setPrimaryText(advisor.name).setSecondaryText(contactString);
					return RowItemViews.createRowItemView(controller, convertView, parent, rowParams);
				} else {
					// Any non-Advisor entry is a calendar name, so toString yields the title text.
					return SectionTitleViews.createSectionTitleView(new SectionTitleViews.Params.Builder(controller.getMainActivity()).setText(item.toString()), convertView, parent);
				}
			}
			
			@Override
			public int getViewTypeCount() {
				// Must agree with getItemViewType, which uses 0 for advisors and 1 for titles, so
				// recycled convertViews are only reused for rows of the same kind.
				return 2;
			}
			
			@Override
			public int getItemViewType(int position) {
				Object item = getItem(position);
				if (item instanceof Advisor) {
					return 0;
				} else {
					return 1;
				}
			}
			
			@Override
			protected boolean isItemClickable(int listPosition) {
				Object item = getItem(listPosition);
				if (item instanceof Advisor) {
					Advisor advisor = (Advisor)item;
					// Matches the checks in showContactOptions, so a clickable row always yields a
					// dialog with at least one choice.
					return !StringUtils.isNullOrEmpty(advisor.phone) || !StringUtils.isNullOrEmpty(advisor.email);
				}
				return false;
			}
			
			@Override
			protected long getItemStableId(Object item) {
				if (item instanceof Advisor) {
					return ((Advisor)item).id;
				} else if (item instanceof String) {
					// Titles carry no id of their own, so the calendar name's hashCode is used;
					// any other type gets 0.
					return item.hashCode();
				}
				return 0;
			}
			
			@Override
			protected void loadItems(final int startIndex, final int endIndex, final Runnable onSuccess, final Runnable onError) {
				//we need to fetch all advisors by calendar to be able to display calendar titles
				controller.getModel().getCalendars().requestUserCalendars(new UserCalendarParams().setFilterFlag(true), new NonNullResultCallback<List<UserCalendar>>() {
					
					@Override
					public void result(@NonNull List<UserCalendar> calendars) {
						List<Object> items = new ArrayList<>();
						
						for (UserCalendar calendar : calendars) {
							
							// A fresh list per calendar, filled by requestResult below; a null
							// result leaves it empty.
							final List<Advisor> calendarAdvisors = new ArrayList<>();
							
							GetRequestCallBack<ResourcesListResource<Advisor>> cb = new GetRequestCallBack<ResourcesListResource<Advisor>>() {
								
								@Override
								protected void requestResult(@Nullable ResourcesListResource<Advisor> result) {
									if (result != null) {
										calendarAdvisors.addAll(result.resourcesList);
									}
								}
							};
							// The same startIndex and endIndex go to every calendar's request, so
							// the range is applied per calendar, not to the combined list.
							controller.getWebserviceAPI().getAdvisors(startIndex, endIndex, calendar.id, cb);
							// calendarAdvisors is read immediately after this call, so the
							// grouping depends on requestResult having run by the time it returns.
							cb.waitForRequestCompletion();
							
							// Calendars with no advisors, including those whose request gave a
							// null result, get no title row.
							if (!calendarAdvisors.isEmpty()) {
								items.add(calendar.name);
								items.addAll(calendarAdvisors);
							}
						}
						
						// The combined list for all calendars is reported once, with the original
						// range and callbacks.
						onItemsLoaded(startIndex, endIndex, onSuccess, onError, items);
					}
				});
			}
			
		};
		
		listContainer.setAdapter(adapter);
		
		listContainer.getListView().setOnItemClickListener(new AnalyticsListItemClickListener(AnalyticsEvent.ROW_SELECTION) {
			
			@Override
			protected void onListItemClicked(AdapterView<?> parent, View view, int position, long id, ClickTracker realListViewItemClickCallback) {
				// Section titles also pass through here; only Advisor items act on a click.
				Object item = listContainer.getListView().getItemAtPosition(position);
				if (!(item instanceof Advisor)) {
					return;
				}
				
				Advisor advisor = (Advisor)item;
				
				showContactOptions(controller, advisor);
				
				// The advisor id is recorded after the dialog is opened.
				realListViewItemClickCallback.trackItemId(advisor.id);
			}
		});
		
		// Starts the first load as soon as the list is wired up.
		refreshUI();
	}
	
	@Override
	public void refreshUI() {
		// adapter is only set in initComponents, so calling this earlier fails.
		adapter.refreshItems();
	}
	
}
