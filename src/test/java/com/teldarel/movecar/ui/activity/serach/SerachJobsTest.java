/*
 * Checks plate search reached from the contacts tab. A friend account registers a car whose plate
 * contains the friend's own digits and posts a line mentioning that plate. A second account then
 * searches those digits, and the results list users, then cars, then posts; the user and car rows
 * open the matching profile and car pages. A search with no match leaves the list empty and shows
 * a no-more-content notice. The search helper signs in, builds the search screen from the intent
 * the contacts field starts, and submits the query.
 */
package com.teldarel.movecar.ui.activity.serach;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.google.gson.JsonObject;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.activity.aboutCar.CarCenterAct;
import com.teldarel.movecar.ui.activity.account.UserCenterAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.teldarel.movecar.TestSupport.api;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: search by plate from the contacts tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class SerachJobsTest {

    /** Signs in, opens the contacts tab's search and submits the keyword. */
    private static SerachAct search(String phone, String keyword) {
        TestSupport.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(1).select();
        // Idling the main looper lets the tab switch finish, so the contacts search field exists
        // before it is clicked.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.et_serach_contact).performClick();
        // Robolectric records the start without running it, so the search activity is built by
        // hand from the captured intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        SerachAct act = Robolectric.buildActivity(SerachAct.class, next).setup().get();
        ((SearchView) act.findViewById(R.id.searchView)).setQuery(keyword, true);
        return act;
    }

    @Test
    public void plateSearchListsUsersCarsAndPosts() {
        // The plate wraps the friend's digits between fixed letters. Searching the digits alone
        // can then match the plate as well as the nickname, which ends in the same digits.
        String friend = TestSupport.newUser(), digits = friend.substring(7), plate = "京S" + digits + "W";
        JsonObject other = TestSupport.login(friend);
        String token = other.get("access_token").getAsString();
        // The brand and model values are fixed; only the plate is checked below.
        api(NetConfig.POST_CAR_DETAIL, "access_token", token, "chepinpai", "2", "chexinhao", "201", "chepaihao", plate);
        api(NetConfig.SEND_WEIBO, "access_token", token, "type", "first", "content", "@" + plate + " 我的新车");

        SerachAct act = search(TestSupport.newUser(), digits);
        RecyclerView list = act.findViewById(R.id.recyclerView);
        waitFor("results", () -> texts(list).contains(plate));
        // Users first, then cars, then posts.
        assertTrue(texts(list.getChildAt(0)).contains("车友" + digits));
        // The car row holds exactly the plate and a counts line. The expected counts are one
        // follower and one search.
        assertEquals(Arrays.asList(plate, "1人关注   1人搜索  "), texts(list.getChildAt(1)));
        assertTrue(texts(list.getChildAt(2)).contains("@" + plate + " 我的新车"));

        list.getChildAt(0).performClick();
        Intent profile = shadowOf(act).getNextStartedActivity();
        assertEquals(UserCenterAct.class.getName(), profile.getComponent().getClassName());
        // The profile is opened with the friend's uid as the "uid" extra.
        assertEquals(other.get("uid").getAsString(), profile.getStringExtra("uid"));
        list.getChildAt(1).performClick();
        assertEquals(CarCenterAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchWithNoMatchSaysNothingMore() {
        SerachAct act = search(TestSupport.newUser(), "无此车牌");
        waitFor("the warning", () -> texts(act.getWindow().getDecorView()).contains("暂无更多内容"));
        // The adapter holds no items at all, not even a placeholder row.
        assertEquals(0, ((RecyclerView) act.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
