package com.jalladex.studentlifemobileapi.resource;

import androidx.annotation.Nullable;

/** A resource that takes place somewhere: its location's name and coordinates. */
public abstract class AbstractResourceWithLocation {

    public String location;
    public double latitude;
    public double longitude;

    /** The location's name, or null when it has none. */
    @Nullable
    public static String getLocationString(AbstractResourceWithLocation resource) {
        // An empty name counts as none, so callers need check only for null.
        return resource.location == null || resource.location.isEmpty() ? null : resource.location;
    }
}
