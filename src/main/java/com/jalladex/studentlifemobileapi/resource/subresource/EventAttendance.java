package com.jalladex.studentlifemobileapi.resource.subresource;

/** The user's attendance at an event: check-in and check-out (epoch seconds, 0 for none) and feedback (1..5, 0 for none). */
public class EventAttendance {

    /**
     * 0, the default, means none, so a new object has no check-in.
     */
    public long checkin_epoch;
    public long checkout_epoch;
    public int feedback_rating;
}
