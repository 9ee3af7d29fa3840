/*
 * Holds the school's personas, as the school_personas field and a getter over it.
 */
package com.jalladex.studentlifemobileapi.resource;

import java.util.List;

/** The signed-in user's school. */
public class School {

    public List<SchoolPersona> school_personas;

    /**
     * Returns the field's own list, not a copy, so changes to it show here.
     */
    public List<SchoolPersona> getSchoolPersonas() {
        return school_personas;
    }
}
