/*
 * Shows the details of one user event as a column of UI blocks and keeps them up to date.
 * initComponents creates the blocks, hides the course, calendar, start, end and delete blocks, and
 * subscribes to schedule changes. Each refresh loads the event from the cache, or from the server
 * if the cache has none, then loads its calendar, course and quiz associations and fills the
 * blocks on the UI thread in populateViews. The event and calendar fields are shared by the
 * reminder runnable, the delete and edit buttons and the attendance callback, which stores a
 * changed event and refreshes again.
 */
package ui.userevent;

import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.listeners.ButtonClickListener;
import com.jalladex.androidutils.view.listeners.ClickEventCallback;
import com.jalladex.androidutils.view.uicomponents.RERippleTouchFeedbackView;
import com.jalladex.controller.service.Notifications;
import com.jalladex.studentlifemobileapi.resource.AbstractResourceWithLocation;
import com.jalladex.studentlifemobileapi.resource.CourseQuiz;
import com.jalladex.studentlifemobileapi.resource.SchoolCourse;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.studentlifemobileapi.resource.UserEvent;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;
import com.jalladex.studentlifemobileapi.resource.subresource.RecurringTimeInformation;
import com.jalladex.utils.RETimeFormatter;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;
import com.jalladex.view.uicomponents.uiblock.AbstractUIBAttendance;
import com.jalladex.view.uicomponents.uiblock.UIBAttendanceFeedback;
import com.jalladex.view.uicomponents.uiblock.UIBAttendanceTimeSpent;
import com.jalladex.view.uicomponents.uiblock.UIBButton;
import com.jalladex.view.uicomponents.uiblock.UIBCalendar;
import com.jalladex.view.uicomponents.uiblock.UIBCourse;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;
import com.jalladex.view.uicomponents.uiblock.UIBDueDate;
import com.jalladex.view.uicomponents.uiblock.UIBImageBanner;
import com.jalladex.view.uicomponents.uiblock.UIBLinkPreviewsGroup;
import com.jalladex.view.uicomponents.uiblock.UIBLocation;
import com.jalladex.view.uicomponents.uiblock.UIBReminder;
import com.jalladex.view.uicomponents.uiblock.UIBTimeTitled;
import com.jalladex.view.uicomponents.uiblock.UIBTimeTwoLines;
import com.jalladex.view.uicomponents.uiblock.UIBTitle;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import common.ResultCallback;
import common.StringUtils;
import common.TypedResultCallback;

import analyticsparams.AnalyticsActionParams;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import analytics.AnalyticsAction;
import analytics.AnalyticsContext;

import common.Pair;
import tuples.Triple;

import theme.ColorUtils;

import requests.ReminderUpdate;

import schedule.ScheduleListener;

import recurrence.RecurrenceInfo;

/**
 * Page for one user event; the constructor used decides whether an event is shown before loading
 * and which analytics context is reported.
 */
public class UserEventDetailPage extends Page {

  /**
   * Fixed id used for cache and server lookups, deletion, viewed notifications and page-view
   * logging, even after event has been loaded.
   */
  private final long                   eventId;
  /**
   * Non-null only through the event constructor; it seeds event before the first load and makes
   * populateViews treat the page as read-only.
   */
  @Nullable private final UserEvent    initialEvent;
  /**
   * Null from the id-only constructor; read only by getAnalyticsCurrentContext, never by
   * populateViews.
   */
  @Nullable private final Integer      eventType;
  /**
   * Latest loaded event, replaced on each refresh and by attendance updates; null until the first
   * load unless initialEvent was given.
   */
  @Nullable private       UserEvent    event;
  /**
   * Replaced from the association triple on each refresh; stays null when no user is signed in.
   */
  @Nullable private       UserCalendar calendar;

  //- Searched and loaded at refresh -//
  @Nullable private SchoolCourse  course = null;
  /**
   * Only read when course is non-null, because populateViews checks the quiz inside the course
   * branch.
   */
  @Nullable private CourseQuiz    quiz   = null;

  //- UIBlocks -//
  private UIBImageBanner            imageBanner;
  /**
   * Block fields are assigned in initComponents and used by populateViews, so they must exist
   * before the first refresh fills them.
   */
  private UIBTitle                  titleBlock;
  private UIBAttendanceTimeSpent    attendanceTimeSpent;
  private UIBAttendanceFeedback     attendanceFeedback;
  /**
   * First of two link-preview groups: it shows only the event's virtual location link and is
   * hidden once the event has ended.
   */
  private UIBLinkPreviewsGroup      virtualLocationLinks;
  private UIBTimeTwoLines           timeTwoLines;
  private UIBLocation               locationBlock;
  private UIBCourse courseBlock;
  private UIBCalendar               calendarBlock;
  private UIBDueDate                dueDateBlock;
  /**
   * Two blocks of the same type: this one holds the quiz open time and endDateBlock the close
   * time.
   */
  private UIBTimeTitled startDateBlock;
  private UIBTimeTitled endDateBlock;
  private UIBReminder               reminderBlock;
  /**
   * Second link-preview group, showing the event's metadata links rather than its virtual
   * location.
   */
  private UIBLinkPreviewsGroup      linkPreviews;
  private UIBDescription            descriptionBlock;
  private UIBButton                 deleteButton;

  /**
   * No type and no event are known up front, so the analytics context is USER_EVENT_DISPLAY and
   * the page waits for the cache or server load.
   */
  public UserEventDetailPage(@NonNull MainView mainView, long eventId) {
    super(mainView);
    this.eventId = eventId;
    this.eventType = null;
    this.initialEvent = null;
  }

  /**
   * The known type lets the analytics context be chosen before the event itself is loaded.
   */
  public UserEventDetailPage(@NonNull MainView mainView, long eventId, int eventType) {
    super(mainView);
    this.eventId = eventId;
    this.eventType = eventType;
    this.initialEvent = null;
  }

  /**
   * Id and type are copied from the given event; keeping it as initialEvent makes every
   * populateViews call treat the page as read-only.
   */
  public UserEventDetailPage(MainView mainView, @NonNull UserEvent event) {
    super(mainView);
    this.eventId = event.id;
    this.eventType = event.type;
    this.initialEvent = event;
  }

  @Override
  protected int getLayoutID() {
    return R.layout.subpage_user_event_display;
  }

  @Override
  protected int getTitleStringResId() {
    // Placeholder title until populateViews sets one from the loaded event's type.
    return R.string.loading;
  }

  @Override
  protected void initComponents(View rootView) {
    // Edit stays hidden until populateViews has worked out whether the event is read-only.
    setEditButtonVisible(false);

    UIBlocksContainer container = rootView.findViewById(R.id.subpage_user_event_display_uiblock);

    // A single params instance is reused for every block that needs a separator after it; blocks
    // added without it get the container's default.
    UIBlocksContainer.UIBAddParams addMandatoryParams = new UIBlocksContainer.UIBAddParams().setSeparatorAfter(true);

    this.imageBanner = container.addUIBlockItem(controller.getContext(), UIBImageBanner.class);
    this.titleBlock = container.addUIBlockItem(controller.getContext(), UIBTitle.class);
    this.attendanceTimeSpent = container.addUIBlockItem(controller.getContext(), UIBAttendanceTimeSpent.class, addMandatoryParams);
    this.attendanceFeedback = container.addUIBlockItem(controller.getContext(), UIBAttendanceFeedback.class, addMandatoryParams);
    this.virtualLocationLinks = container.addUIBlockItem(controller.getContext(), UIBLinkPreviewsGroup.class);
    this.timeTwoLines = container.addUIBlockItem(controller.getContext(), UIBTimeTwoLines.class, addMandatoryParams);
    this.locationBlock = container.addUIBlockItem(controller.getContext(), UIBLocation.class);
    this.courseBlock = container.addUIBlockItem(controller.getContext(), UIBCourse.class, addMandatoryParams);
    this.calendarBlock = container.addUIBlockItem(controller.getContext(), UIBCalendar.class, addMandatoryParams);
    this.dueDateBlock = container.addUIBlockItem(controller.getContext(), UIBDueDate.class, addMandatoryParams);
    this.startDateBlock = container.addUIBlockItem(controller.getContext(), UIBTimeTitled.class, addMandatoryParams);
    this.endDateBlock = container.addUIBlockItem(controller.getContext(), UIBTimeTitled.class, addMandatoryParams);
    this.reminderBlock = container.addUIBlockItem(controller.getContext(), UIBReminder.class);
    // A reminder change sends a ReminderUpdate for the loaded event's id with the selected value;
    // it is dropped if no event has loaded yet.
    this.reminderBlock.setOnReminderValueChangedRunnable(new Runnable() {
      @Override
      public void run() {
        if (event == null)
          return;
        controller.getDataController().getRequestSender().send(
          new ReminderUpdate(event.id).withAlertTime(reminderBlock.getSelectedValue()));
      }
    });
    this.linkPreviews = container.addUIBlockItem(controller.getContext(), UIBLinkPreviewsGroup.class, addMandatoryParams);
    this.descriptionBlock = container.addUIBlockItem(controller.getContext(), UIBDescription.class, addMandatoryParams);
    this.deleteButton = container.addUIBlockItem(controller.getContext(), UIBButton.class);
    RERippleTouchFeedbackView.Attrs deleteButtonStyle = new RERippleTouchFeedbackView.Attrs(controller.getContext(), null, 14);
    // RADIUS_AUTO lets the ripple size itself from the button's bounds.
    deleteButtonStyle.rippleRadiusPx = RippleDrawable.RADIUS_AUTO;
    this.deleteButton.setParams(new UIBButton.Params(controller.getContext())
        .setREStyle(deleteButtonStyle)
        .setText(R.string.delete)
        .setTextColor(ColorUtils.getColor(controller.getContext(), R.color.color_palette_red))
        .setOnClickListener(new ButtonClickListener(AnalyticsAction.DELETE_USER_EVENT_BUTTON) {
          @Override
          public void onClickImpl(View v, @NonNull ClickEventCallback callback) {
            // Passes the current event and calendar to the edit page's delete logic; the button is
            // shown only after populateViews has loaded them.
            UserEventEditPage.deleteUserEvent(mainView, UserEventDetailPage.this, eventId, event, calendar);
            callback.complete();
          }
        })
    );

    // These start hidden; populateViews shows them according to course, quiz, calendar and
    // read-only state.
    this.courseBlock.setVisible(false);
    this.calendarBlock.setVisible(false);
    this.startDateBlock.setVisible(false);
    this.endDateBlock.setVisible(false);
    this.deleteButton.setVisible(false);

    // Any schedule change reruns the full refresh, reloading the event and its associations.
    addScheduleListener(new ScheduleListener() {
      @Override
      public void onScheduleChanged() {
        refreshUI();
      }
    });
  }

  @Override
  public synchronized void kill() {
    super.kill();
    // The location block is released through UIBLocation's own static kill after the page itself
    // is torn down.
    UIBLocation.kill(this.locationBlock);
  }

  @Override
  public void viewAdded() {
    super.viewAdded();
    // Refreshes every time the view is added, so returning to the page reloads the event.
    refreshUI();
  }

  /**
   * Cache first, server second: a null cache result, including the no-user case, triggers a server
   * request with the same callback.
   */
  private void loadEvent(@NonNull ResultCallback<UserEvent> callback) {
    loadEventFromCache(new ResultCallback<UserEvent>() {
      @Override
      public void result(@Nullable UserEvent result) {
        if (result == null) {
          loadEventFromServer(callback);
        } else {
          callback.result(result);
        }
      }
    });
  }

  /**
   * With no signed-in user the cache is skipped and null is returned at once, which sends
   * loadEvent to the server.
   */
  private void loadEventFromCache(@NonNull final ResultCallback<UserEvent> callback) {
    if (controller.getSessionController().getUser() == null) {
      callback.result(null);
    } else {
      controller.getDataController().getCache().getUserEvent(eventId, new ResultCallback<UserEvent>() {
        @Override
        public void result(@Nullable UserEvent result) {
          callback.result(result);
        }
      });
    }
  }

  /**
   * On failure the page closes with the HTTP error code and the callback is never called, so the
   * refresh chain stops there.
   */
  private void loadEventFromServer(@NonNull final ResultCallback<UserEvent> callback) {
    controller.getRequestController().requestUserEvent(eventId, new GetRequestCallBack<UserEvent>() {
      @Override
      protected void requestResult(@Nullable UserEvent result, int error, String errMsg) {
        if (result == null) {
          closeSubPageWithHttpErrorCode(error);
        } else {
          callback.result(result);
        }
      }
    });
  }

  /**
   * With no signed-in user the result is a triple of nulls, so populateViews shows neither course
   * nor calendar; otherwise associations are looked up by event.extra_id.
   */
  private void loadCalendarCourseQuiz(@NonNull UserEvent event, TypedResultCallback<Triple<UserCalendar, SchoolCourse, CourseQuiz>> callback) {
    if (controller.getSessionController().getUser() == null) {
      callback.result(new Triple<UserCalendar, SchoolCourse, CourseQuiz>(null, null, null));
    } else {
      controller.getDataController().getCache().getEventAssociations(event.extra_id, new AssociationCallback(event, callback));
    }
  }

  /**
   * Returns null for a null event or an empty recurring list, and populateViews then shows plain
   * start and end times.
   */
  private static RecurrenceInfo buildRecurrenceInfo(@Nullable UserEvent event) {
    if (event == null) {
      return null;
    }

    List<RecurringTimeInformation> recurringTimeInfo = event.recurring_time_info;
    if (recurringTimeInfo.isEmpty()) {
      return null;
    }

    // event.end is in seconds and is converted to milliseconds, e.g. 90 becomes 90000.
    long endDateMS = event.end * 1000L;

    boolean isRecurringOnMonday = false;
    boolean isRecurringOnTuesday = false;
    boolean isRecurringOnWednesday = false;
    boolean isRecurringOnThursday = false;
    boolean isRecurringOnFriday = false;
    boolean isRecurringOnSaturday = false;
    boolean isRecurringOnSunday = false;

    // Each entry's day code is mapped to a Calendar weekday and sets one flag; repeated days just
    // set the same flag again, and codes that map to no weekday are ignored. For example, two
    // Monday slots and one Friday slot leave only Monday and Friday true.
    for (RecurringTimeInformation recurringTime: recurringTimeInfo) {
      if (UserEvent.getGregorianCodeFromDayCode(recurringTime.recurring_day_of_week) == Calendar.MONDAY) {
        isRecurringOnMonday = true;
      } else if (UserEvent.getGregorianCodeFromDayCode(recurringTime.recurring_day_of_week) == Calendar.TUESDAY) {
        isRecurringOnTuesday = true;
      } else if (UserEvent.getGregorianCodeFromDayCode(recurringTime.recurring_day_of_week) == Calendar.WEDNESDAY) {
        isRecurringOnWednesday = true;
      } else if (UserEvent.getGregorianCodeFromDayCode(recurringTime.recurring_day_of_week) == Calendar.THURSDAY) {
        isRecurringOnThursday = true;
      } else if (UserEvent.getGregorianCodeFromDayCode(recurringTime.recurring_day_of_week) == Calendar.FRIDAY) {
        isRecurringOnFriday = true;
      } else if (UserEvent.getGregorianCodeFromDayCode(recurringTime.recurring_day_of_week) == Calendar.SATURDAY) {
        isRecurringOnSaturday = true;
      } else if (UserEvent.getGregorianCodeFromDayCode(recurringTime.recurring_day_of_week) == Calendar.SUNDAY) {
        isRecurringOnSunday = true;
      }
    }

    return new RecurrenceInfo(endDateMS,
                              isRecurringOnMonday,
                              isRecurringOnTuesday,
                              isRecurringOnWednesday,
                              isRecurringOnThursday,
                              isRecurringOnFriday,
                              isRecurringOnSaturday,
                              isRecurringOnSunday);
  }

  /**
   * Fills every block from the given values; with a null event it returns before hiding the wait
   * view.
   */
  private void populateViews(@Nullable UserCalendar calendar, @Nullable UserEvent event, @Nullable SchoolCourse course,
                             @Nullable CourseQuiz quiz) {
    if (event == null) {
      return;
    }

    // A missing session user makes the event read-only, because ownership cannot be checked.
    User user = controller.getSessionController().getUser();
    // Read-only when the page was opened with an event, when the type is one of the listed codes,
    // when the calendar's content is read-only, or when the signed-in user is not the event's
    // owner.
    boolean readOnly = initialEvent != null ||
                       event.type == 3 ||
                       event.type == 15 ||
                       event.type == 20 ||
                       (calendar != null && UserCalendar.isReadOnlyCalendarContent(calendar)) ||
                       user == null ||
                       event.user_id != user.id;

    // Title
    setTitleComponentText(event.type == UserEvent.UserEventType.DUE_DATE ? R.string.due_date_details :
                            event.type == UserEvent.UserEventType.ASSIGNMENT ? R.string.assignment_details :
                            event.type == 39 ? R.string.quiz_details :
                            (event.type == 12 ||
                             event.type == 36) ? R.string.exam_and_quiz_details :
                            R.string.event_details);

    // Image banner
    this.imageBanner.setParams(
      new UIBImageBanner.Params(controller.getContext())
        .setImageUrl(event.image_url));

    // Title
    this.titleBlock.setText(event.title);

    // Attendance
    {
      // One controller is shared by both attendance blocks; when it reports a changed event, the
      // event replaces the field and a full refresh follows, while a null report is ignored.
      AbstractUIBAttendance.EventAttendanceController eventAttendanceController =
        new AbstractUIBAttendance.EventAttendanceController(controller, event, new ResultCallback<UserEvent>() {
          @Override
          public void result(@Nullable UserEvent event) {
            if (event == null) {
              return;
            }
            UserEventDetailPage.this.event = event;
            refreshUI();
          }
        });
      attendanceTimeSpent.locallySetAttendanceDataRun(eventAttendanceController);
      attendanceFeedback.locallySetAttendanceDataRun(eventAttendanceController);
    }

    // Virtual links
    if (event.end * 1000L <= System.currentTimeMillis()) {
      // Hidden once the end time in milliseconds is at or before now; otherwise it shows at most
      // one link, or gets a null list when there is no virtual location metadata.
      virtualLocationLinks.setVisible(false);
    } else {
      virtualLocationLinks.setVisible(true);
      virtualLocationLinks.setParams(
        new UIBLinkPreviewsGroup.Params(controller.getContext())
          .setLinksMetadataList(event.virtual_location_metadata == null ? null : Collections.singletonList(event.virtual_location_metadata))
          .setLinkClickAnalyticsActionParams(new AnalyticsActionParams(eventId)));
    }
    // Time
    final RecurrenceInfo recurrenceInfo = buildRecurrenceInfo(event);
    // The time display is chosen in order: start -1 shows the ongoing text over an empty line,
    // to-dos show the start only, non-recurring events show start, end and all-day, and recurring
    // events get two preformatted strings built with the recurrence info.
    UIBTimeTwoLines.Params timeTwoLinesParams;
    if (event.start == -1) {
      timeTwoLinesParams = new UIBTimeTwoLines.Params(controller.getContext()).setTimeStrings(new Pair<>(controller.getContext().getString(R.string.ongoing), ""));
    } else if (UserEvent.UserEventType.isTodo(event.type)) {
      timeTwoLinesParams = new UIBTimeTwoLines.Params(controller.getContext()).setStartTime(RETimeFormatter.EpochSeconds.toDateTime(event.start));
    } else if (recurrenceInfo == null) {
      timeTwoLinesParams = new UIBTimeTwoLines.Params(controller.getContext())
        .setStartTime(RETimeFormatter.EpochSeconds.toDateTime(event.start))
        .setEndTime(RETimeFormatter.EpochSeconds.toDateTime(event.end))
        .setAllDay(event.is_all_day);
    } else {
      Pair<String, String> timeStrings = RETimeFormatter.dateTimeWithDurationToTwoString(controller.getContext(),
                                                                                        RETimeFormatter.EpochSeconds.toDateTime(event.start),
                                                                                        RETimeFormatter.EpochSeconds.toDateTime(event.end),
                                                                                        event.is_all_day,
                                                                                        recurrenceInfo);
      timeTwoLinesParams = new UIBTimeTwoLines.Params(controller.getContext()).setTimeStrings(timeStrings);
    }
    timeTwoLines.setParams(timeTwoLinesParams);

    // Location
    this.locationBlock.setLocationInfo(controller,
                                       AbstractResourceWithLocation.getLocationString(event),
                                       event.latitude, event.longitude);

    // Course, Calendar, FromDate and ToDate
    UIBCalendar.Params calParams = new UIBCalendar.Params(controller.getContext());
    // Without a course the plain time block is shown; the calendar block appears only when there
    // is a calendar, titled by its name, or by the my_due_dates string when calendar.type is 3.
    if (course == null) {
      this.timeTwoLines.setVisible(true);
      this.courseBlock.setVisible(false);
      this.dueDateBlock.setVisible(false);
      this.startDateBlock.setVisible(false);
      this.endDateBlock.setVisible(false);
      if (calendar != null) {
        this.calendarBlock.setVisible(true);
        calParams.setTitle(calendar.type == 3 ? controller.getContext().getString(R.string.my_due_dates) : calendar.name);
      } else {
        this.calendarBlock.setVisible(false);
      }
    } else {
      UIBCourse.Params courseParams = new UIBCourse.Params(controller.getContext());
      // An empty course name falls back to the course code as title with no description; otherwise
      // the code becomes the description.
      if (StringUtils.isNullOrEmpty(course.course_name)) {
        courseParams.setTitle(course.course_code);
      } else {
        courseParams.setTitle(course.course_name);
        courseParams.setDescription(course.course_code);
      }

      this.courseBlock.setParams(courseParams);
      this.courseBlock.setVisible(true);
      this.calendarBlock.setVisible(false);

      // With a quiz, the due-date block replaces the time block, and the start and end blocks are
      // shown only when the open or close time is not -1.
      if (quiz == null) {
        this.timeTwoLines.setVisible(true);
        this.dueDateBlock.setVisible(false);
        this.startDateBlock.setVisible(false);
        this.endDateBlock.setVisible(false);
      } else {
        this.timeTwoLines.setVisible(false);

        this.dueDateBlock.setVisible(true);
        this.dueDateBlock.setParams(new UIBDueDate.Params(controller.getContext())
                                      .setTitle(R.string.due_date)
                                      .setDescription(RETimeFormatter.dateTimeToString(controller.getContext(), RETimeFormatter.EpochSeconds.toDateTime(quiz.due_epoch_time))));

        if (quiz.open_epoch_time == -1L) {
          this.startDateBlock.setVisible(false);
        } else {
          this.startDateBlock.setParams(new UIBTimeTitled.Params(controller.getContext())
                                          .setTitle(R.string.start_date)
                                          .setDescription(RETimeFormatter.dateTimeToString(controller.getContext(), RETimeFormatter.EpochSeconds.toDateTime(quiz.open_epoch_time))));
          this.startDateBlock.setVisible(true);
        }

        if (quiz.close_epoch_time == -1L) {
          this.endDateBlock.setVisible(false);
        } else {
          this.endDateBlock.setParams(new UIBTimeTitled.Params(controller.getContext())
                                        .setTitle(R.string.end_date)
                                        .setDescription(RETimeFormatter.dateTimeToString(controller.getContext(), RETimeFormatter.EpochSeconds.toDateTime(quiz.close_epoch_time))));
          this.endDateBlock.setVisible(true);
        }
      }
    }
    // Params are applied even when the calendar block is hidden, in which case they carry no
    // title.
    this.calendarBlock.setParams(calParams);

    // Reminder
    long reminderTimeMS = -1L;
    // alert_time is in seconds with -1 meaning no reminder, which is kept as -1; e.g. 600 becomes
    // 600000.
    if (event.alert_time != -1L) {
      reminderTimeMS = event.alert_time * 1000L;
    }

    // The reminder selector is matched on the value cast to int.
    this.reminderBlock.reminderInfo.selectIndexForValue((int) reminderTimeMS);

    // The same analytics params are shared by the metadata links and the description's links.
    AnalyticsActionParams analyticsActionParams = new AnalyticsActionParams(event.id);

    // Metadata
    this.linkPreviews.setParams(new UIBLinkPreviewsGroup.Params(controller.getContext())
                                  .setLinksMetadataList(event.metadata)
                                  .setLinkClickAnalyticsActionParams(analyticsActionParams));

    // Description
    this.descriptionBlock.setText(event.description);
    this.descriptionBlock.setLinkClickAnalyticsActionParams(analyticsActionParams);

    // Apply readOnly (or not) to the UIBlocks
    this.reminderBlock.reminderContainer.setVisibility(readOnly || event.start * 1000L < System.currentTimeMillis() ? View.GONE : View.VISIBLE);
    // Reminder controls also hide once the start has passed (start × 1000 before now); delete
    // needs both a writable event and canDelete's approval.
    this.deleteButton.setVisible(!readOnly && UserEventEditPage.canDelete(eventId, event, calendar));

    setEditButtonVisible(!readOnly);
    // The wait view is hidden only here, so the early null-event return leaves it showing.
    setWaitViewVisible(false);
  }

  /**
   * Refresh chain: load the event, store it, load its associations, store them, then on the UI
   * thread signal completion and populate the views.
   */
  @Override
  protected void refreshUIImpl(@NonNull final Runnable refreshComplete) {
    if (this.event == null) {
      // initialEvent is used only while no event is loaded, so later refreshes keep the most
      // recently loaded event.
      this.event = initialEvent;
    }
    loadEvent(new ResultCallback<UserEvent>() {
      @Override
      public void result(@Nullable UserEvent event) {
        if (event == null) {
          // No event to show, so the page closes instead of calling refreshComplete.
          closeSubPage();
        } else {
          UserEventDetailPage.this.event = event;
          loadCalendarCourseQuiz(event, new TypedResultCallback<Triple<UserCalendar, SchoolCourse, CourseQuiz>>() {
            @Override
            public void result(@NonNull Triple<UserCalendar, SchoolCourse, CourseQuiz> triple) {
              UserEventDetailPage.this.calendar = triple.getFirst();
              UserEventDetailPage.this.course = triple.getSecond();
              UserEventDetailPage.this.quiz = triple.getThird();
              // Views are touched only on the UI thread; refreshComplete runs before the blocks
              // are filled.
              controller.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  refreshComplete.run();
                  // Reads the fields just set from the triple, so the values match what the button
                  // callbacks will see.
                  populateViews(UserEventDetailPage.this.calendar, UserEventDetailPage.this.event, UserEventDetailPage.this.course, UserEventDetailPage.this.quiz);
                }
              });
            }
          });
        }
      }
    });
  }

  /**
   * Marks the event, to-do and exam reminder notifications for this event id as viewed.
   */
  @Override
  protected void getViewedNotification(List<Pair<Notifications.Type, Long>> viewedNotifications) {
    viewedNotifications.add(new Pair<>(Notifications.Type.APP_REMINDER_EVENT, this.eventId));
    viewedNotifications.add(new Pair<>(Notifications.Type.APP_REMINDER_TODO, this.eventId));
    viewedNotifications.add(new Pair<>(Notifications.Type.APP_REMINDER_EXAM, this.eventId));
  }

  @Override
  @Nullable
  protected Long getLogEventPageViewedExtraId() {
    return this.eventId;
  }

  @NonNull
  @Override
  public AnalyticsContext getAnalyticsCurrentContext() {
    // Based on the constructor's eventType, not the loaded event: null gives USER_EVENT_DISPLAY,
    // to-do types give TO_DO_DETAILS, and 36 or 12 give EXAM_DETAILS, in that order of checks.
    return this.eventType == null ? AnalyticsContext.USER_EVENT_DISPLAY :
           (UserEvent.UserEventType.isTodo(this.eventType) ? AnalyticsContext.TO_DO_DETAILS :
            (this.eventType == 36 || this.eventType == 12 ?
             AnalyticsContext.EXAM_DETAILS :
             AnalyticsContext.USER_EVENT_DISPLAY));
  }

  @Override
  protected void actionEditButton(@NonNull ClickEventCallback clickEventCallback) {
    // Does nothing until an event has been loaded.
    if (this.event == null) {
      return;
    }

    // The edit page is opened with the loaded event's id and type rather than the constructor
    // values.
    this.openPage(new UserEventEditPage(this.mainView, this.event.id, this.event.type));
    clickEventCallback.complete();
  }

  /**
   * Wraps a triple callback for the cache's association lookup and forwards the result unchanged.
   */
  private class AssociationCallback extends TypedResultCallback<Triple<UserCalendar, SchoolCourse, CourseQuiz>> {
    @NonNull private final TypedResultCallback<Triple<UserCalendar, SchoolCourse, CourseQuiz>> callback;
    private final UserEvent event;

    AssociationCallback(UserEvent event, @NonNull TypedResultCallback<Triple<UserCalendar, SchoolCourse, CourseQuiz>> callback) {
      this.event = event;
      this.callback = callback;
    }

    @Override
    public void result(@NonNull Triple<UserCalendar, SchoolCourse, CourseQuiz> triple) {
      // The triple is passed on as is, so null entries reach refreshUIImpl directly.
      callback.result(triple);
    }
  }
}
