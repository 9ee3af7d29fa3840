package com.jalladex.studentlifemobileapi.resource;

/** A global search result: an object of some type (obj_type) with its name, description and image. */
public class Search {

    public long id;
    public String obj_type;
    public String name;
    public String description;
    public String img_url;
    /**
     * Starts at -1, so a result that never gets a category reads -1, not 0.
     */
    public long category = -1;
}
