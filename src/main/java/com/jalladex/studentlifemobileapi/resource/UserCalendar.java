package com.jalladex.studentlifemobileapi.resource;

/** A calendar of the user: a course's, a club's, the school's. */
public class UserCalendar {

    public long id;
    public String name;
    public String description;
}
