package com.jalladex.studentlifemobileapi.resource;

import java.util.List;

/** A page of resources, as the API lists them. */
public class ResourcesListResource<T> {

    /**
     * Holds the given list itself, with no copy made.
     */
    public final List<T> resourcesList;

    public ResourcesListResource(List<T> resourcesList) {
        this.resourcesList = resourcesList;
    }
}
