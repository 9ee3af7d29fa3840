package com.jalladex.studentlifemobileapi.resource;

import androidx.annotation.Nullable;

/**
 * One of the user's favorites: an object of the campus app (obj, of kind obj_type). A suggested
 * favorite that the user has not saved has no id.
 */
public class UserFavorite {

    public static final String OBJ_TYPE_CAMPUS_LINK = "campus_link";

    /**
     * Boxed: null marks a suggested favorite that has not been saved.
     */
    public Long id;
    public String obj_type;
    public CampusLink obj;

    /** The favorite's object when it is a campus link, else null. */
    @Nullable
    public CampusLink getObjAsCampusLink() {
        // The constant comes first, so a null obj_type gives null rather than throwing. Any other
        // type hides obj.
        return OBJ_TYPE_CAMPUS_LINK.equals(obj_type) ? obj : null;
    }
}
