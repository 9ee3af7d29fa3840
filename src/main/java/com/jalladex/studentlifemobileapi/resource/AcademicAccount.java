package com.jalladex.studentlifemobileapi.resource;

/** The user's account on the school's integration. */
public class AcademicAccount {

    public String username;
}
