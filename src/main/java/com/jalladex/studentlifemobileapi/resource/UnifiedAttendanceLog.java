package com.jalladex.studentlifemobileapi.resource;

import androidx.annotation.Nullable;

/** One check-in of the signed-in user at a campus event, a service provider or a user event. */
public class UnifiedAttendanceLog {

    /** The kinds of activity a check-in is made at: the API's id and resource path of each. */
    public enum UnifiedAttendanceLogType {
        /**
         * resourcePath is the API's path segment for the kind. Ids must stay unique, because
         * getById returns the first match.
         */
        ATTENDANCE_ACTIVITY_TYPE_CAMPUS_EVENT(1L, "events"),
        ATTENDANCE_ACTIVITY_TYPE_SERVICE_PROVIDER(2L, "service_providers"),
        ATTENDANCE_ACTIVITY_TYPE_USER_EVENT(3L, "user_events"),
        ;

        /**
         * Boxed, so getById can compare it with equals against an id that may be null.
         */
        public final Long id;
        public final String resourcePath;

        UnifiedAttendanceLogType(Long id, String resourcePath) {
            this.id = id;
            this.resourcePath = resourcePath;
        }

        /** The type with that id, or null (for a null id too). */
        @Nullable
        public static UnifiedAttendanceLogType getById(@Nullable Long id) {
            for (UnifiedAttendanceLogType type : values()) {
                // type.id is never null, so equals is called on it and a null id gives false
                // rather than throwing.
                if (type.id.equals(id)) return type;
            }
            return null;
        }
    }

    /** What the check-in was made at. */
    public static class RelatedObject {
        public long id;
        public long parent_id;
        public String name;
    }

    public long checkin_epoch;
    public String attendance_type;
    public RelatedObject related_obj;
}
