package com.jalladex.studentlifemobileapi.resource;

/** The app's configuration for the signed-in user's school. */
public class AppConfig {

    public boolean persona_selection_disabled;
}
