package com.jalladex.studentlifemobileapi.resource;

/** A community channel, with the signed-in user's membership of it. */
public class Channel extends NamedResource {

    public String img_url;
    public MembershipData membership_data;

    /** role_type -1: not a member; pending request id -1: none, else its type 1 (invited) or 2 (asked to join). */
    public static class MembershipData {
        public int role_type;
        /**
         * -1 when no request is pending; pending_membership_request_type then has no meaning.
         */
        public long pending_membership_request_id;
        public int pending_membership_request_type;
        public boolean can_join_without_approval;
    }
}
