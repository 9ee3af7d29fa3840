package com.jalladex.studentlifemobileapi.resource;

/** A comment in a thread of a social group's wall. */
public class SocialGroupComment extends NamedResource {

    /**
     * The thread the comment is in.
     */
    public long group_thread_id;
}
