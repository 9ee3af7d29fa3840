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
    /**
     * Boxed: null means the user has no admin id, and hasCCAdminId tests exactly that.
     */
    public Long cc_admin_id;
    /** The profile fields that only the school's integration may change. */
    public List<String> read_only_fields = new ArrayList<>();

    public boolean hasCCAdminId() {
        return cc_admin_id != null;
    }

    public boolean hasCustomCoverPhoto() {
        // Only null counts as no custom photo. An empty url still counts as custom.
        return cover_photo_url != null;
    }

    public boolean hasCustomProfilePicture() {
        return profile_picture_url != null;
    }

    public String username;
    /** Whether this user takes friend requests. */
    public boolean allow_friend_requests;
    /** This user as the signed-in user sees them. */
    public Boolean is_friend;
    public Boolean pending_friend_request_received;
    public Boolean pending_friend_request_sent;
    public Boolean is_blocked;
    /** Whether the signed-in user may send chat messages. */
    public boolean can_message;
    /** In a group's member list: whether this user is one of its leaders, and their position. */
    public boolean is_special_member;
    public String member_position;

    public boolean isSpecialMember() {
        return is_special_member;
    }
}
