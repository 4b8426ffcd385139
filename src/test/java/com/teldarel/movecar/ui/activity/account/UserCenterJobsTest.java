/*
 * Checks a user's profile screen against the server in three ways: it shows the owner's nickname,
 * intro line, follow counts and posts; the follow button flips at once while the counts change
 * only after a reload; and an unknown uid gives an offline message and an empty list. open starts
 * the profile with the target passed as the "uid" extra. pullUntil drives the swipe-refresh layout
 * until the list shows an expected line, because the follow counts only change on the server. The
 * tall-screen qualifier gives the list room so more rows are laid out and can be read.
 */
package com.teldarel.movecar.ui.activity.account;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.teldarel.movecar.TestSupport.api;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 25 and 26: someone's profile with their posts; follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class UserCenterJobsTest {

    /**
     * The profile goes through the full create, start and resume cycle before it is returned.
     */
    private static UserCenterAct open(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterAct.class).putExtra("uid", uid);
        return Robolectric.buildActivity(UserCenterAct.class, intent).setup().get();
    }

    /** Pulls the profile down to reload it until the header shows the text. */
    private static void pullUntil(UserCenterAct act, String text) {
        SwipeRefreshLayoutFinal refresh = act.findViewById(R.id.refresh_layout);
        waitFor(text, () -> {
            // A new refresh starts only when none is running and the text is still missing, so
            // repeated polls don't stack refreshes.
            if (!refresh.isRefreshing() && !texts(act.findViewById(R.id.list_topic)).contains(text)) {
                refresh.autoRefresh();
            }
            // The wait ends on the list contents, not on the refresh finishing.
            return texts(act.findViewById(R.id.list_topic)).contains(text);
        });
    }

    @Test
    public void profileShowsTheUserAndTheirPosts() {
        String owner = TestSupport.newUser();
        JsonObject me = TestSupport.login(owner);
        // The owner's token is used to post two entries straight to the API before the viewer
        // signs in.
        String token = me.get("access_token").getAsString(), uid = me.get("uid").getAsString();
        api(NetConfig.SEND_WEIBO, "access_token", token, "type", "first", "content", "路口那辆车停得真好");
        api(NetConfig.SEND_WEIBO, "access_token", token, "type", "first", "content", "今天堵车");
        // The viewer is a second fresh account, so the profile belongs to someone it does not
        // follow and the counts start at zero.
        TestSupport.signIn(TestSupport.newUser());

        UserCenterAct act = open(uid);
        // The profile and the posts come in two replies, in either order.
        waitFor("profile and posts", () -> texts(act.getWindow().getDecorView()).contains("今天堵车")
                && ("车友" + owner.substring(7)).equals(String.valueOf(act.getTitle())));
        // shown is read from the list alone, so the intro, the counts line and the first post must
        // all be rows of that list.
        List<String> shown = texts(act.findViewById(R.id.list_topic));
        // The failure message is the whole list, so a failed run shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("此处应该有简介", "关注  0   粉丝0", "路口那辆车停得真好")));
    }

    @Test
    public void followAndUnfollowFollowTheServer() {
        String uid = TestSupport.login(TestSupport.newUser()).get("uid").getAsString();
        TestSupport.signIn(TestSupport.newUser());
        UserCenterAct act = open(uid);
        // The first pull makes sure the header has loaded with zero followers before the button's
        // label is read.
        pullUntil(act, "关注  0   粉丝0");
        View follow = act.findViewById(R.id.btn_to_attention);
        assertEquals(Collections.singletonList("关注"), texts(follow));

        follow.performClick();
        // The label changes right after the click, before any server reply. The follower count is
        // checked only after a reload.
        assertEquals(Collections.singletonList("取消关注"), texts(follow));
        // Following moves the target's follower count from 0 to 1. Unfollowing below brings it
        // back to 0.
        pullUntil(act, "关注  0   粉丝1");
        assertEquals(Collections.singletonList("取消关注"), texts(follow));

        follow.performClick();
        assertEquals(Collections.singletonList("关注"), texts(follow));
        pullUntil(act, "关注  0   粉丝0");
        assertEquals(Collections.singletonList("关注"), texts(follow));
    }

    @Test
    public void unknownUserIsReportedOfflineWithNoPosts() {
        TestSupport.signIn(TestSupport.newUser());
        // The test treats this uid as belonging to no account.
        UserCenterAct act = open("999999");
        waitFor("the failure", () -> texts(act.getWindow().getDecorView()).contains("该用户已被下线"));
        // The message and the empty view are waited on separately because each is set on its own.
        waitFor("the empty list", () -> act.findViewById(R.id.tv_empty_message).getVisibility() == View.VISIBLE);
    }
}
