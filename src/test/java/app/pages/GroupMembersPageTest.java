/*
 * Covers the group members subpage: a title alone for a user outside the group, leaders under
 * their header before the other members, and paging through a large group. Tests build groups of
 * generated users in the server data and then compare the recycler adapter's item ids, where every
 * header row has id 0.
 */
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
        // Members opens a subpage, so the test waits for its list to exist.
        await(() -> page().findViewById(R.id.subpage_group_members_listview) != null);
    }

    @Test
    public void leadersThenMembersOrOnlyATitleForNonMembers() {
        openFromSearch("Club", "Chess Club");
        openMembers();
        // The signed-in user is not in Chess Club, so only the title row shows.
        await(() -> texts().equals(List.of("Close", "Members", "Members - visible to members")));
        click("Close");
        click("Close");
        click("Climbing Club");
        openMembers();
        // Climbing Club shows its leaders with their positions under Executives, then the other
        // members under Members.
        await(() -> texts().equals(List.of("Close", "Members", "Executives", "Priya Nair", "President", "Members", "Alex Morgan")));
        click("Priya Nair");
        await(() -> title().equals("Profile") && texts().contains("Campus radio host."));
    }

    /** Opens the members of a new club group of the rowing club (those users, then N100 up to lastId, excluded), once its first page is in. */
    private RecyclerView openGroup(String firstIds, int lastId) throws Exception {
        // Members are the given ids, then one generated user for each id from 100 up to lastId
        // minus one.
        JSONArray ids = new JSONArray(firstIds);
        for (int id = 100; id < lastId; id++) {
            server.data().getJSONArray("users").put(new JSONObject().put("id", id).put("firstname", "Member").put("lastname", "N" + id));
            ids.put(id);
        }
        server.data().getJSONArray("social_groups").put(new JSONObject().put("id", 13).put("type", 3).put("related_obj_id", 71).put("member_ids", ids));
        openFromSearch("rowing", "Campus rowing club");
        openMembers();
        RecyclerView list = ((REPullRecyclerView) page().findViewById(R.id.subpage_group_members_listview)).getRecyclerView();
        // The first page fills 22 adapter items before the helper returns.
        await(() -> list.getAdapter().getItemCount() == 22);
        return list;
    }

    @Test
    public void headersTakeTwoSlotsAndPagesAreTrimmedToTheirRange() throws Exception {
        // Two leaders are added: user 2 with a position and user 3 with an empty one.
        server.data().getJSONArray("group_leaders").put(new JSONObject("{group_id: 13, user_id: 2, member_position: Captain}"))
                .put(new JSONObject("{group_id: 13, user_id: 3, member_position: ''}"));
        RecyclerView list = openGroup("[2, 3, 1]", 125);
        await(() -> texts().containsAll(List.of("Players", "Jamie Chen", "Captain", "Priya Nair", "Fans", "Alex Morgan")));
        list.scrollToPosition(21);
        await(() -> list.getAdapter().getItemCount() == 30);
        // Ids run header 0, leaders 2 and 3, header 0, then 1 and 100; from index 6 on the id is
        // 95 plus the index, so 29 gives 124, the last member, and leaders never repeat below.
        for (int i = 0; i < 30; i++) assertEquals(i < 6 ? new long[] {0, 2, 3, 0, 1, 100}[i] : 95 + i, list.getAdapter().getItemId(i));
    }

    @Test
    public void aGroupWithoutLeadersPagesOnWithNoRepeatedMember() throws Exception {
        RecyclerView list = openGroup("[1]", 124);
        list.scrollToPosition(21);
        await(() -> list.getAdapter().getItemCount() > 22);
        // Without leaders there are no headers: index 0 is user 1 and index i is 99 plus i, so 24
        // gives 123, the last generated user, and 25 items in all.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) assertEquals(i == 0 ? 1 : 99 + i, list.getAdapter().getItemId(i));
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
