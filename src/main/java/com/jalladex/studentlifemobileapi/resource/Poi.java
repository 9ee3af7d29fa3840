package com.jalladex.studentlifemobileapi.resource;

/** A campus point of interest, as the API serves it. */
public class Poi extends NamedResource {
}
