package com.jalladex.studentlifemobileapi.resource;

/** The school's integration with its own systems. */
public class IntegrationData {

    public String integration_short_name;
    /** Which kinds of data the integration syncs: the user's profile, assignments, courses. */
    public boolean has_user_data;
    public boolean has_user_event_data;
    public boolean has_course_data;
    /** Asked before a sync starts; empty for none. */
    public String app_sync_prompt_text;
    /** Shown above the sign-in button; empty for none. */
    public String app_credential_prompt_text;
    /** 2: the sync is authorized by the app's own sign-in. */
    public int auth_method;
}
