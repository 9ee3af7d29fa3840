package com.jalladex.studentlifemobileapi.resource;

/** A message of a chat: a text or an image, sent at `time` (seconds) by a user. */
public class UserChatMessage {

    public long id;
    /** The id the sending app gave the message before the server stored it. */
    public String message_ref_id;
    public long user_id;
    /**
     * Seconds: multiply by 1000 before making a Date or DateTime from it.
     */
    public long time;
    public String message;
    public String image_url;
}
