package model;

import com.jalladex.studentlifemobileapi.resource.SocialGroup;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's social groups as the last refresh stored them. */
public class GroupsModel {

    /**
     * Volatile, so a list stored on one thread is seen by readers on another.
     */
    private volatile List<SocialGroup> userSocialGroups = new ArrayList<>();

    public Iterable<SocialGroup> getUserSocialGroups() {
        return userSocialGroups;
    }

    void setUserSocialGroups(List<SocialGroup> groups) {
        // Copies the list, so later changes to the caller's list do not reach the stored groups.
        userSocialGroups = new ArrayList<>(groups);
    }
}
