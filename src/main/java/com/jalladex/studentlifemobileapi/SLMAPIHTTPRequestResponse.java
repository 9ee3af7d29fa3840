package com.jalladex.studentlifemobileapi;

/**
 * The raw answer of the campus web API to one request: its HTTP status code (-1 when the server
 * could not be reached) and its body.
 */
public class SLMAPIHTTPRequestResponse {

    public final int responseCode;
    public final String responseBody;

    public SLMAPIHTTPRequestResponse(int responseCode, String responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public boolean isSuccess() {
        // Only 2xx counts as success. A redirect that HttpURLConnection did not follow fails, and
        // so does -1 for an unreachable server.
        return responseCode >= 200 && responseCode < 300;
    }
}
