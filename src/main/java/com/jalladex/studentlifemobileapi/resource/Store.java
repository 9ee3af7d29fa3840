package com.jalladex.studentlifemobileapi.resource;

/** A store of the campus: a shop, a club, a team. */
public class Store {

    public long id;
    public String name;
    public String description;
}
