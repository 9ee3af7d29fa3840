package com.jalladex.studentlifemobileapi.resource;

/** A resource shown by its name and description. */
public class NamedResource {

    public long id;
    public String name;
    public String description;
}
