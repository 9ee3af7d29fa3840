package app.controller;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.studentlifemobileapi.resource.School;
import com.jalladex.studentlifemobileapi.resource.request.get.callback.GetRequestCallBack;

/** The signed-in user's school, loaded from the API at start and kept. */
public class SchoolManager {

    private final SLMAPIWebServiceCaller api;
    /**
     * Volatile because the load's callback writes it and readers on other threads must see the new
     * value.
     */
    private volatile School school;

    SchoolManager(SLMAPIWebServiceCaller api) {
        this.api = api;
    }

    public void refresh() {
        api.getSchool(new GetRequestCallBack<School>() {
            @Override
            protected void requestResult(@Nullable School loaded) {
                // A failed load stores null, which drops any school loaded earlier.
                school = loaded;
            }
        });
    }

    /** The school as last loaded; an empty one until then. */
    public School getSchoolData() {
        // A new empty School on each call until one is loaded; changes to it are not kept.
        return school != null ? school : new School();
    }
}
