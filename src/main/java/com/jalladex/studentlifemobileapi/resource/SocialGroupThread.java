package com.jalladex.studentlifemobileapi.resource;

/** A thread of a social group's wall. */
public class SocialGroupThread extends NamedResource {
}
