package com.jalladex.studentlifemobileapi.resource;

/** The school's integration with its own systems. */
public class IntegrationData {

    public String integration_short_name;
}
