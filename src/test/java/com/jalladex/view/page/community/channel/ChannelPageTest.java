/*
 * Checks a channel page reached from a post in global search: joining and leaving an open channel,
 * requesting and cancelling on a private one, and answering an invitation. The channel is record
 * 50 on the test server, and tests change its open flag before opening it. isMember and requests
 * read back its member_ids and the membership_requests array after each action.
 */
package com.jalladex.view.page.community.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import testing.AppTest;

/** On a tall screen, so that the channel's whole list is laid out. */
@Config(qualifiers = "h1000dp")
public class ChannelPageTest extends AppTest {

    /** Opens the channel from the post that global search finds. */
    private void openChannel() {
        // The post found by search links to its channel, and tapping the channel name opens the
        // channel page.
        openFromSearch("radio", "Campus radio schedule");
        click("Campus radio");
        await(() -> title().equals("Channel"));
    }

    private JSONObject channel() {
        return server.record("channels", 50);
    }

    private boolean isMember() {
        // Reads the signed-in user's membership from the channel's stored member_ids.
        return channel().optJSONArray("member_ids").toString().contains("1");
    }

    private JSONArray requests() throws Exception {
        return server.data().getJSONArray("membership_requests");
    }

    @Test
    public void channelShowsDetailsMembersAndJoinsAndLeaves() {
        openChannel();
        awaitText("Join");
        assertTrue(texts().containsAll(List.of("Campus radio", "Shows, schedules and open mic nights.", "Members", "Priya Nair", "Jamie Chen", "Sam Okafor")));
        click("Join");
        awaitText("Leave");
        assertTrue(isMember());
        // The member preview on the channel page does not list the new member, while the full list
        // under View all does.
        assertFalse(texts().contains("Alex Morgan"));
        click("View all");
        await(() -> title().equals("Members") && texts().contains("Alex Morgan"));
        click("Close");
        click("Jamie Chen");
        await(() -> title().equals("Profile") && texts().contains("Jamie Chen"));
        click("Close");
        click("Leave");
        // Leaving removes the membership only after the dialog is confirmed.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        awaitText("Join");
        assertFalse(isMember());
    }

    @Test
    public void closedChannelRequestsAndCancelsAfterConfirming() throws Exception {
        channel().put("open", false);
        openChannel();
        awaitText("This channel is private: the admins approve new members.");
        click("Request to join");
        awaitText("Cancel request");
        assertTrue(texts().contains("You asked to join this channel."));
        // A join request is stored with type 2, while the invitation in the next test is stored
        // with type 1.
        assertEquals(2, requests().getJSONObject(0).getInt("type"));
        assertFalse(isMember());
        click("Cancel request");
        // The negative button keeps the request, and the positive button deletes it.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, requests().length());
        click("Cancel request");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        awaitText("Request to join");
        assertEquals(0, requests().length());
    }

    @Test
    public void invitationNamesInviterAndIsDeclinedAfterConfirmingOrAccepted() throws Exception {
        channel().put("open", false);
        // The invitation's creator_id 3 is shown on the page as Priya Nair.
        JSONObject invitation = new JSONObject().put("id", 7).put("channel_id", 50).put("user_id", 1).put("type", 1).put("creator_id", 3);
        requests().put(invitation);
        openChannel();
        awaitText("Priya Nair invited you to join this channel.");
        assertFalse(texts().contains("Request to join"));
        click("Decline");
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        awaitText("Request to join");
        assertEquals(0, requests().length());
        assertFalse(isMember());

        // The same invitation is stored again, and the channel is reopened from the post so the
        // page loads it. Accepting then makes the user a member and removes the request.
        requests().put(invitation);
        click("Close");
        click("Campus radio");
        click("Accept");
        awaitText("Leave");
        assertTrue(isMember());
        assertEquals(0, requests().length());
    }
}
