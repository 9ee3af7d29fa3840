package com.jalladex.studentlifemobileapi.resource;

/** A campus event, as the API serves it. */
public class Event extends NamedResource {
}
