package com.jalladex.studentlifemobileapi.resource.request.get;

import java.net.HttpURLConnection;

/** What the API answers to requests for users. */
public final class UserGetRequestParamSet {

    private UserGetRequestParamSet() {
    }

    /** Whether the answer says that only the group's members may see what was asked. */
    public static boolean isNotMemberErrorResponse(int errorCode, String errorMessage) {
        // Both must hold: a 403 with other text is not this error. The literal comes first, so a
        // null message gives false.
        return errorCode == HttpURLConnection.HTTP_FORBIDDEN && "not a member".equals(errorMessage);
    }
}
