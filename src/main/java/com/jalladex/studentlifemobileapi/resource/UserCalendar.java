package com.jalladex.studentlifemobileapi.resource;

/** A calendar (a course or a programme) of the user. */
public class UserCalendar {

    public long id;
    public String name;
}
