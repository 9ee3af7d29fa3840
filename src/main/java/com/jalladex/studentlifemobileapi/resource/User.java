package com.jalladex.studentlifemobileapi.resource;

import java.util.ArrayList;
import java.util.List;

/** A user of the campus app, as the API serves it. */
public class User {

    public long id;
    public String firstname;
    public String lastname;
    public String looking_for;
    public String profile_picture_url;
    public String cover_photo_url;
    public long school_persona_id;
    public Long cc_admin_id;
    /** The profile fields that only the school's integration may change. */
    public List<String> read_only_fields = new ArrayList<>();

    public boolean hasCCAdminId() {
        return cc_admin_id != null;
    }

    public boolean hasCustomCoverPhoto() {
        return cover_photo_url != null;
    }

    public boolean hasCustomProfilePicture() {
        return profile_picture_url != null;
    }
}
