/*
 * Drives the chat screen through Robolectric against the live backend. One test opens a chat from
 * another user's profile, sends a line, and checks that the line is still listed when the chat is
 * reopened. The other test taps the home toolbar's service entry over and over until it has seen
 * both agents the server can assign, then checks that the stored agent is reused. Both tests first
 * sign in a fresh user. chatFromProfile is the shared step that taps the profile's chat button and
 * takes the activity this starts.
 */
package com.teldarel.movecar.support.chat;

import android.content.Intent;
import android.widget.EditText;

import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.ui.activity.account.UserCenterAct;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.teldarel.movecar.TestSupport.click;
import static com.teldarel.movecar.TestSupport.next;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Each call taps the chat button again and returns the newly started ChatActivity, so the
     * second call yields a fresh screen for the same peer.
     */
    private static ChatActivity chatFromProfile(UserCenterAct profile) {
        click(profile.findViewById(R.id.btn_to_chat));
        return next(profile, ChatActivity.class);
    }

    @Test
    public void chatWithAUserFromTheirProfile() {
        String other = TestSupport.newUser();
        // The peer logs in only so its uid can be read. The device then signs in as a second fresh
        // account, so the chat is between two distinct users.
        String otherUid = TestSupport.login(other).get("uid").getAsString();
        TestSupport.signIn(TestSupport.newUser());
        UserCenterAct profile = Robolectric.buildActivity(UserCenterAct.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCenterAct.class).putExtra("uid", otherUid)).setup().get();
        // The expected title is the fixed prefix followed by the peer string from index 7 on.
        // Waiting for it makes sure the profile has loaded before its chat button is tapped.
        waitFor("profile", () -> ("车友" + other.substring(7)).equals(String.valueOf(profile.getTitle())));

        ChatActivity chat = chatFromProfile(profile);
        assertEquals("车友" + other.substring(7), chat.getTitle().toString());
        ((EditText) chat.findViewById(R.id.et_chat_content)).setText("你的车灯没关");
        click(chat.findViewById(R.id.btn_chat_send));
        waitFor("message", () -> texts(chat.findViewById(R.id.lv_chat_messages)).contains("你的车灯没关"));
        // The first chat is finished and a new one is opened from the same profile, so the message
        // must come back without the old screen's list.
        chat.finish();

        ChatActivity again = chatFromProfile(profile);
        waitFor("kept message", () -> texts(again.findViewById(R.id.lv_chat_messages)).contains("你的车灯没关"));
    }

    @Test
    public void customerServiceFromTheHomeToolbarKeepsTheAgent() {
        TestSupport.signIn(TestSupport.newUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each fresh request picks one of the server's two agents at random: both come up.
        Set<String> agents = new HashSet<>();
        String agent = null;
        // The loop makes at most 40 tries and stops as soon as both agents have been seen. If each
        // pick is even, the chance of seeing only one agent in 40 picks is 2 to the power of minus
        // 39.
        for (int i = 0; i < 40 && agents.size() < 2; i++) {
            // Clearing the stored agent before each tap forces a fresh server request. The wait
            // below ends once the app has written the new agent back.
            PdcSpHelper.putString("last_kefu", null);
            shadowOf(main).clickMenuItem(R.id.public_menu_home);
            waitFor("agent from the server", () -> PdcSpHelper.getString("last_kefu", null) != null);
            agent = next(main, ChatActivity.class).getTitle().toString();
            agents.add(agent);
        }
        assertEquals(new HashSet<>(Arrays.asList("挪车客服小蓝", "挪车客服小橙")), agents);

        // The kept agent opens at once, without asking the server.
        shadowOf(main).clickMenuItem(R.id.public_menu_home);
        // agent holds the title from the last loop pass, which is the agent left in storage, so
        // the reopened chat must carry that same name.
        assertEquals(agent, next(main, ChatActivity.class).getTitle().toString());
    }
}
