package com.jalladex.studentlifemobileapi.resource;

/** An answer of the API that is only a text. */
public class PlainTextResource {
}
