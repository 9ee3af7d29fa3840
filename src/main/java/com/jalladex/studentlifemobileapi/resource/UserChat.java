package com.jalladex.studentlifemobileapi.resource;

/** The chat of the signed-in user with another user. */
public class UserChat {

    public long id;
}
