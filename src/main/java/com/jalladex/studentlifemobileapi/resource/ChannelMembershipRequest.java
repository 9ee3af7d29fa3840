package com.jalladex.studentlifemobileapi.resource;

/** An invitation to a channel, or a user's request to join it. */
public class ChannelMembershipRequest {

    /**
     * The user who sent the invitation or asked to join.
     */
    public ChannelMember.MemberInfo creator_info;
}
