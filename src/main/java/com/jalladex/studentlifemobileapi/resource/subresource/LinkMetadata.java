package com.jalladex.studentlifemobileapi.resource.subresource;

/** A link with its title. */
public class LinkMetadata {

    /**
     * Both are plain fields with no checks, so either may be null.
     */
    public String url;
    public String title;
}
