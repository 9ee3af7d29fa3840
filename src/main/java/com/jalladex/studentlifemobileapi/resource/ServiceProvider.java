package com.jalladex.studentlifemobileapi.resource;

/** A campus service provider (an office, a desk), as the API serves it. */
public class ServiceProvider extends NamedResource {

}
