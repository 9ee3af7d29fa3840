package com.jalladex.studentlifemobileapi.resource;

/** The school's configuration of the app: which of its features the school enables. */
public class AppConfig {

    public boolean push_notifications;
    public boolean health_pass;
    public boolean safety_summary;
    public boolean exposure_notification;
    /**
     * Unlike the other flags, true turns a feature off.
     */
    public boolean persona_selection_disabled;
}
