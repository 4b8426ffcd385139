/*
 * A Robolectric test of the "me" tab. It seeds follows, posts, move-car requests and orders
 * through the API, then signs in and opens tab index 2 via mineTab. openFirst clicks an entry,
 * checks the "pos" and title of the shared list screen it opens, waits for the first row's text,
 * taps that row and returns the Intent the row started. The tests cover the fan and follow counts
 * and lists, the four record lists, and a second page of fans loaded by scrolling.
 */
package com.teldarel.movecar.ui.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.activity.account.UserCenterAct;
import com.teldarel.movecar.ui.activity.base.PublicAct;
import com.teldarel.movecar.ui.activity.topic.TopicDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.teldarel.movecar.TestSupport.api;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 31 and 32: my fans, who I follow, and my records, from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentJobsTest {

    private static MainActivity mineTab(String phone) {
        // Signing in must come before the activity is built, so the tab loads this user's data.
        TestSupport.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(2).select();
        // The fans entry exists only once the tab's layout is in place.
        waitFor("the me tab", () -> main.findViewById(R.id.ll_to_fens) != null);
        return main;
    }

    /**
     * Clicks the entry, checks the list screen it opens, waits for the text in its first row and
     * taps that row; returns the screen the row opens.
     */
    private static Intent openFirst(Activity main, int entry, int pos, String title, int listId, String text) {
        main.findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A default of -1 makes a missing "pos" extra fail rather than match.
        assertEquals(pos, next.getIntExtra("pos", -1));
        PublicAct act = Robolectric.buildActivity(PublicAct.class, next).setup().get();
        assertEquals(title, act.getTitle().toString());
        ListView list = act.findViewById(listId);
        // The child-count check keeps getChildAt(0) from returning null while the list is still
        // empty.
        waitFor(text, () -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains(text));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The Intent is taken off the list screen's shadow, not the main screen's.
        return shadowOf(act).getNextStartedActivity();
    }

    private static String token(JsonObject user) {
        return user.get("access_token").getAsString();
    }

    @Test
    public void fansAndFollowsListTheirUsers() {
        JsonObject fan = TestSupport.login(TestSupport.newUser()), idol = TestSupport.login(TestSupport.newUser());
        String me = TestSupport.newUser();
        JsonObject mine = TestSupport.login(me);
        api(NetConfig.ADD_ATTENTION_POST, "access_token", token(fan), "uid", mine.get("uid").getAsString());
        api(NetConfig.ADD_ATTENTION_POST, "access_token", token(mine), "uid", idol.get("uid").getAsString());

        MainActivity main = mineTab(me);
        // Only the fans count is polled; the follows count is then read at once, so it must be
        // filled by the same load.
        waitFor("counts", () -> "1".equals(((TextView) main.findViewById(R.id.tv_fens_count)).getText().toString()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_attention_count)).getText().toString());

        // Fans open with pos 1 and follows with pos 2; each first row should lead to that user's
        // profile.
        Intent profile = openFirst(main, R.id.ll_to_fens, 1, "我的粉丝", R.id.list_user, fan.get("nickname").getAsString());
        assertEquals(UserCenterAct.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan.get("uid").getAsString(), profile.getStringExtra("uid"));
        profile = openFirst(main, R.id.ll_to_follows, 2, "我关注的", R.id.list_user, idol.get("nickname").getAsString());
        assertEquals(idol.get("uid").getAsString(), profile.getStringExtra("uid"));
    }

    @Test
    public void recordsListMyRequestsPostsOrdersAndGrabbedOrders() {
        // The key's characters from index 7 on make this run's plates and texts distinct from
        // other runs sharing the server.
        String me = TestSupport.newUser(), digits = me.substring(7);
        JsonObject mine = TestSupport.login(me), other = TestSupport.login(TestSupport.newUser());
        // A move-car request aimed at the plate ending in 1.
        api(NetConfig.POST_FIND_ORDER, "access_token", token(mine), "tonickname", "沪M" + digits + "1", "content", "请挪车");
        // A post of type "first", with the digits in its text.
        api(NetConfig.SEND_WEIBO, "access_token", token(mine), "type", "first", "content", "随手拍" + digits);
        // An order placed by me, on the plate ending in 2.
        api(NetConfig.SUBMIT_POST_FIND_CAR, "access_token", token(mine), "tonickname", "沪M" + digits + "2",
                "content", "找车主", "paymoney", "5", "totalmoney", "5");
        // The other user places an order on the plate ending in 3.
        api(NetConfig.SUBMIT_POST_FIND_CAR, "access_token", token(other), "tonickname", "沪M" + digits + "3",
                "content", "谁认识这车", "paymoney", "5", "totalmoney", "5");
        // Takes the tid of the first topic in the other user's order list, which the test expects
        // to be the order just placed.
        String tid = api(NetConfig.GET_ORDER_LIST, "access_token", token(other)).getAsJsonObject("data")
                .getAsJsonArray("topics").get(0).getAsJsonObject().get("tid").getAsString();
        // My reply to that order is what the fourth list, the grabbed orders, is expected to show.
        api(NetConfig.SEND_WEIBO, "access_token", token(mine), "type", "reply", "totid", tid, "content", "我认识");

        MainActivity main = mineTab(me);
        String[] titles = {"我的挪车记录", "我的随手拍记录", "我的订单", "我的抢单"};
        // Rows aimed at a plate are expected to show "@", the plate, a space, then the content;
        // the plain post shows only its text.
        String[] texts = {"@沪M" + digits + "1 请挪车", "随手拍" + digits, "@沪M" + digits + "2 找车主", "@沪M" + digits + "3 谁认识这车"};
        int[] tabs = {R.id.tab_move_car_record, R.id.tab_take_pic_record, R.id.tab_order_record, R.id.tab_get_order_record};
        for (int i = 0; i < 4; i++) {
            // The four entries send pos 6 to 9 in the order of the arrays, and each first row
            // should open TopicDetailAct.
            Intent detail = openFirst(main, tabs[i], 6 + i, titles[i], R.id.list_topic, texts[i]);
            assertEquals(TopicDetailAct.class.getName(), detail.getComponent().getClassName());
        }
    }

    @Test
    public void fansArriveTenAPageAsTheListIsScrolledToItsEnd() {
        String me = TestSupport.newUser();
        String uid = TestSupport.login(me).get("uid").getAsString();
        // Eleven fans: one more than the first page holds.
        for (int i = 0; i < 11; i++) {
            api(NetConfig.ADD_ATTENTION_POST, "access_token", token(TestSupport.login(TestSupport.newUser())), "uid", uid);
        }
        MainActivity main = mineTab(me);
        main.findViewById(R.id.ll_to_fens).performClick();
        PublicAct act = Robolectric.buildActivity(PublicAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = act.findViewById(R.id.list_user);
        // Ten user rows plus the load-more footer.
        waitFor("the first page", () -> list.getAdapter().getCount() == 10 + 1); // rows + footer
        // Selecting row 9 brings the last row and the footer into view, which should trigger the
        // next page.
        list.setSelection(9); // the last row and the load-more footer come into view
        // The eleventh fan arrives, again with the footer counted.
        waitFor("the second page", () -> list.getAdapter().getCount() == 11 + 1);
    }
}
