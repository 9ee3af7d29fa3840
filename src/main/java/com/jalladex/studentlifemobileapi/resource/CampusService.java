package com.jalladex.studentlifemobileapi.resource;

/** A campus service of the directory, as the API serves it. */
public class CampusService extends NamedResource {

    public String logo_url;
}
