package com.jalladex.studentlifemobileapi.resource;

/** A kind of member of the school (student, staff, ...), which a user chooses. */
public class SchoolPersona {

    /**
     * id is 0 and name is null until set.
     */
    public long id;
    public String name;
    /** -1 when the persona is not offered for choosing. */
    public int login_requirement;
}
