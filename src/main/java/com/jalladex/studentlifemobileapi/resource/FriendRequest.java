package com.jalladex.studentlifemobileapi.resource;

/** A friend request from one user to another. */
public class FriendRequest {
}
