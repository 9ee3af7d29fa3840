package com.jalladex.studentlifemobileapi.resource;

/** An advisor of one of the user's calendars (courses), with the contacts the advisor gives. */
public class Advisor {

    public long id;
    public String name;
    public String phone;
    public String email;
}
