package com.jalladex.studentlifemobileapi.resource;

/** A category of the campus directory's services. */
public class CampusServiceCategory {

    public long id;
    public String name;
}
