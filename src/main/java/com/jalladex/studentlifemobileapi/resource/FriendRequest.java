package com.jalladex.studentlifemobileapi.resource;

/** A friend request from one user to another. */
public class FriendRequest {

    public long id;
    public long from_user_id;
    public long to_user_id;
}
