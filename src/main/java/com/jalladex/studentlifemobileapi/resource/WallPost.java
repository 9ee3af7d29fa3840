package com.jalladex.studentlifemobileapi.resource;

/** A post of a channel's wall: a top-level post or a reply under one. */
public class WallPost extends NamedResource {

    /**
     * The channel the post is on, by id and by name.
     */
    public long channel_id;
    public String channel_name;
}
