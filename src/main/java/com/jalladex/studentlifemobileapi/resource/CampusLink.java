package com.jalladex.studentlifemobileapi.resource;

import java.util.List;

/** A campus link: a web link (url) or an app-internal link to one of the app's pages (internal_link). */
public class CampusLink {

    public long id;
    public String name;
    public String url;
    public String internal_link;
    /** For a CAMPUS_SERVICE_LIST link: the service categories it lists and those it leaves out. */
    public List<Long> include_ids;
    public List<Long> exclude_ids;
}
