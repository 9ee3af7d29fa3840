package app.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

import testing.AppTest;

public class GroupMembersPageTest extends AppTest {

    private void openMembers(String store) {
        awaitText("Alex Morgan");
        click("Search");
        type(store.split(" ")[0]);
        click(store);
        click("Members");
        await(() -> page().findViewById(R.id.subpage_group_members_listview) != null);
    }

    @Test
    public void leadersThenMembersAndAMemberOpensTheirProfile() {
        openMembers("Climbing Club");
        await(() -> texts().equals(List.of("Close", "Members", "Executives", "Priya Nair", "President", "Members", "Alex Morgan")));
        click("Priya Nair");
        await(() -> title().equals("Profile") && texts().contains("Campus radio host."));
    }

    @Test
    public void notAMemberSeesOnlyTheTitleRow() {
        openMembers("Chess Club");
        await(() -> texts().equals(List.of("Close", "Members", "Members - visible to members")));
    }

    @Test
    public void headersTakeTwoSlotsAndPagesAreTrimmedToTheirRange() throws Exception {
        JSONArray memberIds = new JSONArray().put(2).put(3).put(1);
        for (int id = 100; id < 125; id++) {
            server.data().getJSONArray("users").put(new JSONObject().put("id", id).put("firstname", "Member").put("lastname", "N" + id));
            memberIds.put(id);
        }
        server.data().getJSONArray("social_groups").put(new JSONObject().put("id", 13).put("type", 3).put("related_obj_id", 71).put("member_ids", memberIds));
        server.data().getJSONArray("group_leaders").put(new JSONObject().put("group_id", 13).put("user_id", 2).put("member_position", "Captain"));
        server.data().getJSONArray("group_leaders").put(new JSONObject().put("group_id", 13).put("user_id", 3).put("member_position", ""));
        openMembers("Campus rowing club");
        await(() -> texts().containsAll(List.of("Players", "Jamie Chen", "Captain", "Priya Nair", "Fans", "Alex Morgan")));
        RecyclerView list = ((REPullRecyclerView) page().findViewById(R.id.subpage_group_members_listview)).getRecyclerView();
        await(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        await(() -> list.getAdapter().getItemCount() == 30);
        list.scrollToPosition(29);
        await(() -> texts().contains("Member N124"));
        assertEquals(1, Collections.frequency(texts(), "Member N118"));
        assertTrue(list.getAdapter().getItemId(29) == 124);
    }
}
