package com.jalladex.studentlifemobileapi.resource;

/** A user of the campus app, as the API serves it. */
public class User {

    public long id;
    public String firstname;
    public String lastname;
    public String looking_for;
    public String profile_picture_url;
    public String cover_photo_url;
}
