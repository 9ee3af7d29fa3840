package com.jalladex.studentlifemobileapi.resource;

/** A store: a shop or a club of the campus, as the API serves it. */
public class Store extends NamedResource {

    /** The store's kind: 16 is an athletics club. */
    public int category_id;
}
