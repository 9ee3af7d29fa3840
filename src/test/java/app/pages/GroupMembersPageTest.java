package app.pages;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.blackboard.android.central.cameron.R;
import com.jalladex.androidutils.view.uicomponents.recyclerview.REPullRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import testing.AppTest;

public class GroupMembersPageTest extends AppTest {

    private void openMembers() {
        click("Members");
        await(() -> page().findViewById(R.id.subpage_group_members_listview) != null);
    }

    @Test
    public void leadersThenMembersOrOnlyATitleForNonMembers() {
        openFromSearch("Club", "Chess Club");
        openMembers();
        await(() -> texts().equals(List.of("Close", "Members", "Members - visible to members")));
        click("Close");
        click("Close");
        click("Climbing Club");
        openMembers();
        await(() -> texts().equals(List.of("Close", "Members", "Executives", "Priya Nair", "President", "Members", "Alex Morgan")));
        click("Priya Nair");
        await(() -> title().equals("Profile") && texts().contains("Campus radio host."));
    }

    @Test
    public void headersTakeTwoSlotsAndPagesAreTrimmedToTheirRange() throws Exception {
        JSONArray ids = new JSONArray("[2, 3, 1]");
        for (int id = 100; id < 125; id++) {
            server.data().getJSONArray("users").put(new JSONObject().put("id", id).put("firstname", "Member").put("lastname", "N" + id));
            ids.put(id);
        }
        server.data().getJSONArray("social_groups").put(new JSONObject().put("id", 13).put("type", 3).put("related_obj_id", 71).put("member_ids", ids));
        server.data().getJSONArray("group_leaders").put(new JSONObject("{group_id: 13, user_id: 2, member_position: Captain}"))
                .put(new JSONObject("{group_id: 13, user_id: 3, member_position: ''}"));
        openFromSearch("rowing", "Campus rowing club");
        openMembers();
        await(() -> texts().containsAll(List.of("Players", "Jamie Chen", "Captain", "Priya Nair", "Fans", "Alex Morgan")));
        RecyclerView list = ((REPullRecyclerView) page().findViewById(R.id.subpage_group_members_listview)).getRecyclerView();
        await(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        await(() -> list.getAdapter().getItemCount() == 30);
        for (int i = 0; i < 30; i++) assertEquals(i < 6 ? new long[] {0, 2, 3, 0, 1, 100}[i] : 95 + i, list.getAdapter().getItemId(i));
    }
}
