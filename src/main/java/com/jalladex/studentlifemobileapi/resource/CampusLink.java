package com.jalladex.studentlifemobileapi.resource;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

/** A link of the campus app: to a web page, or (app-internal) to one of the app's own pages. */
public class CampusLink {

    /** The kinds of link, by their link_type value. */
    public enum CampusLinkType {
        /**
         * Only the app-internal kind is named; every other link_type value is not app-internal.
         */
        TYPE_APP_INTERNAL(1);

        private final int value;

        CampusLinkType(int value) {
            this.value = value;
        }

        public boolean isType(int linkType) {
            return value == linkType;
        }
    }

    /** The app-internal links the app knows; each one's link_url is its name in lower case. */
    public enum CampusLinkAppInternalURLS {
        COURSES,
        TIMETABLE,
        CAMPUS_POI_LIST,
        EVENTS,
        STORE_LIST,
        FRIENDS,
        INT_WEB_DIRECTORY,
        ORIENTATION,
        CAMPUS_POI_LIST_DINING,
        JOBS,
        CAMPUS_SERVICE_LIST;

        /** Whether the link is the app-internal link to this page. */
        public boolean matches(@Nullable CampusLink link) {
            // Example: JOBS matches link_type 1 with link_url "jobs". Locale.ROOT keeps the
            // lower-casing the same under every device locale.
            return link != null && CampusLinkType.TYPE_APP_INTERNAL.isType(link.link_type)
                    && name().toLowerCase(Locale.ROOT).equals(link.link_url);
        }
    }

    public long id;
    public String name;
    public int link_type;
    public String link_url;
    /** For a CAMPUS_SERVICE_LIST link: the service categories it lists and those it leaves out. */
    public List<Long> include_ids;
    public List<Long> exclude_ids;
}
