package com.jalladex.studentlifemobileapi.resource;

/** A member of a channel. */
public class ChannelMember {

    public MemberInfo member_info;

    /** A user as a channel shows them: with their full name. */
    public static class MemberInfo extends User {
        /**
         * The full name, besides the User fields it inherits.
         */
        public String name;
    }
}
