package com.jalladex.studentlifemobileapi.resource;

/** A course of the school. */
public class SchoolCourse {

    /**
     * No defaults: id is 0 and both texts are null until set.
     */
    public long id;
    public String course_name;
    public String course_code;
}
