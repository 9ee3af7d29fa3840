package com.jalladex.studentlifemobileapi.resource;

/** A resource (a document or a link) of the campus, as the API serves it. */
public class Resource extends NamedResource {
}
