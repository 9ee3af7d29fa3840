package com.jalladex.studentlifemobileapi.resource;

/** An event of a user's schedule (a class, a due date, an exam, an event of their own...). */
public class UserEvent {

    public long id;
    public int type;
    public String title;
    public String description;
}
