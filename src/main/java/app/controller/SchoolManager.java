package app.controller;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.School;

/** The signed-in user's school. */
public class SchoolManager extends LoadedResource<School> {

    SchoolManager(SLMAPIWebServiceCaller api) {
        super(api::getSchool);
    }

    /** The school as last loaded; an empty one until then. */
    public School getSchoolData() {
        School school = get();
        return school != null ? school : new School();
    }
}
