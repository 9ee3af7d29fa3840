package com.jalladex.studentlifemobileapi.resource;

/** A campus link: a web link (url) or an app-internal link to one of the app's pages (internal_link). */
public class CampusLink {

    public long id;
    public String name;
    public String url;
    public String internal_link;
}
