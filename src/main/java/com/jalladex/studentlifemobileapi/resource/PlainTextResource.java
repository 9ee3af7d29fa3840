package com.jalladex.studentlifemobileapi.resource;

/** An answer of the API that the app only checks for success. */
public class PlainTextResource {
}
