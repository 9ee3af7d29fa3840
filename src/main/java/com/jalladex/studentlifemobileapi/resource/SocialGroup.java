package com.jalladex.studentlifemobileapi.resource;

import java.util.Comparator;

/** A group of users: a course's calendar group, a club of a store, ... */
public class SocialGroup {

    /**
     * Ignores case. Both names must be non-null, as compareToIgnoreCase is called on them.
     */
    public static final Comparator<SocialGroup> SOCIAL_GROUP_BY_NAME_COMPARATOR = (a, b) -> a.name.compareToIgnoreCase(b.name);

    public long id;
    public String name;
    public int type;
    /** The id of what the group is about: the calendar or the store. */
    public long related_obj_id;
    public String image_url;

    public enum SocialGroupType {
        TYPE_CALENDAR(1),
        TYPE_STORE_CLUB(3);

        public final int code;

        SocialGroupType(int code) {
            this.code = code;
        }

        /** The group's type, or null for a type the app does not know. */
        public static SocialGroupType getSocialGroupType(SocialGroup group) {
            // The first constant whose code matches wins, so codes must stay unique.
            for (SocialGroupType type : values()) {
                if (type.code == group.type) return type;
            }
            return null;
        }

        /**
         * An unknown type gives null, which matches a null among types. With no types given the
         * answer is always false.
         */
        public static boolean isSocialGroupOfType(SocialGroup group, SocialGroupType... types) {
            SocialGroupType groupType = getSocialGroupType(group);
            for (SocialGroupType type : types) {
                if (type == groupType) return true;
            }
            return false;
        }
    }
}
