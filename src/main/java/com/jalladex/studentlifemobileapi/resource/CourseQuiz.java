package com.jalladex.studentlifemobileapi.resource;

/** A quiz of a course: its due, open and close times (epoch seconds, -1 for none). */
public class CourseQuiz {

    public long id;
    /**
     * Each time stays -1, meaning none, until a value is set.
     */
    public long due_epoch_time = -1;
    public long open_epoch_time = -1;
    public long close_epoch_time = -1;
}
