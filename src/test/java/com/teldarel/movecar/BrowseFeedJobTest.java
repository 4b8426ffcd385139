package com.teldarel.movecar;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.activity.topic.TopicDetailAct;
import com.teldarel.movecar.ui.fragments.home.LatestFragment;
import com.teldarel.movecar.ui.fragments.home.RecommendFragment;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.teldarel.movecar.TestSupport.api;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseFeedJobTest {

    /**
     * getAsJsonObject gives null when the reply has no "data" object, so a failed call shows up
     * here as a NullPointerException.
     */
    private static String data(JsonObject envelope, String key) {
        return envelope.getAsJsonObject("data").get(key).getAsString();
    }

    /**
     * Returns the new topic's tid. The device "Pixel" is what later shows in a row as "来自  Pixel".
     */
    private static String post(String token, String content, String lat, String lng) {
        return data(api(NetConfig.SEND_WEIBO, "access_token", token, "type", "first", "content", content,
                "fromdevice", "Pixel", "lat", lat, "lng", lng), "tid");
    }

    /**
     * Builds the row with no recycled view and collects its shown texts in layout order, so each
     * row is checked as one list of strings.
     */
    private static List<String> row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void browseTheFeedFromTheStart() throws Exception {
        String me = TestSupport.newUser();
        String poster = TestSupport.newUser();
        String pt = TestSupport.token(poster), mt = TestSupport.token(me), admin = TestSupport.adminToken();
        String meUid = data(api(NetConfig.GET_PERSON_INFO_URL, "access_token", mt), "uid");
        api(NetConfig.POST_CAR_DETAIL, "access_token", pt, "chepinpai", "1", "chexinhao", "101", "chepaihao", "京B" + poster.substring(6));
        api(NetConfig.POST_CAR_DETAIL, "access_token", mt, "chepinpai", "2", "chexinhao", "201", "chepaihao", "京C" + me.substring(6));
        // The poster follows me, which is why my header later expects 1 under "粉丝".
        api(NetConfig.ADD_ATTENTION_POST, "access_token", pt, "uid", meUid);
        // Near the device (Beijing): a post with a picture, ten more and a paid order that I win;
        // one post far away (Shanghai).
        RequestBody pic = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("access_token", pt).addFormDataPart("type", "first").addFormDataPart("content", "第1条")
                .addFormDataPart("fromdevice", "Pixel").addFormDataPart("lat", "39.91").addFormDataPart("lng", "116.41")
                .addFormDataPart("piccount", "1")
                .addFormDataPart("pic0", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2}))
                .build();
        // api only sends url-encoded forms, so the picture post goes as multipart. It is made
        // first, so it is the oldest nearby post and lands on the second page.
        new OkHttpClient().newCall(new Request.Builder().url(NetConfig.SEND_WEIBO).post(pic).build()).execute().close();
        // Posts 第2条 to 第11条. With the picture post that makes eleven nearby posts, one more than a
        // page.
        for (int i = 2; i <= 11; i++) {
            String tid = post(pt, "第" + i + "条", "39.9", "116.4");
            // The admin recommends the fifth post, so the Recommended list is expected to start
            // with 第5条.
            if (i == 5) {
                api(NetConfig.POST_RECOMMAND, "access_token", admin, "tid", tid);
            }
        }
        post(pt, "上海的帖子", "31.2", "121.5");
        api(NetConfig.SUBMIT_POST_FIND_CAR, "access_token", pt, "tonickname", "京A99999", "content", "挡路了",
                "paymoney", "5", "totalmoney", "5", "Lat", "39.9", "Lng", "116.4");
        // The poster is a new user, so the first topic in their order list is the order just
        // submitted.
        String order = api(NetConfig.GET_ORDER_LIST, "access_token", pt).getAsJsonObject("data")
                .getAsJsonArray("topics").get(0).getAsJsonObject().get("tid").getAsString();
        api(NetConfig.GET_PRAISE, "access_token", mt, "tid", order);
        String bid = data(api(NetConfig.SEND_WEIBO, "access_token", mt, "type", "reply", "totid", order, "content", "我来"), "tid");
        api(NetConfig.POST_BID_TOPIC, "access_token", admin, "tid", bid, "status", "3");

        TestSupport.signIn(me);
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted and GPS enabled before MainActivity starts, so a location
        // request made during its set-up can receive this fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = main.findViewById(R.id.home_banner_viewpager);
        waitFor("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        LatestFragment latestPage = null;
        RecommendFragment recommendPage = null;
        // Keeps the last page of each type among the home fragment's children. If a page is not
        // attached, its variable stays null and reading mLvGames below throws.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager().getFragments()) {
            latestPage = f instanceof LatestFragment ? (LatestFragment) f : latestPage;
            recommendPage = f instanceof RecommendFragment ? (RecommendFragment) f : recommendPage;
        }
        // Latest: the newest posts near me, ten a page (+ the load-more footer).
        ListViewFinal latest = latestPage.mLvGames, recommended = recommendPage.mLvGames;
        // The list cached by an earlier start shows first; wait for the server's page.
        waitFor("latest posts", () -> latest.getCount() == 11 && row(latest, 0).contains("@京A99999 挡路了"));
        List<String> first = row(latest, 0);
        // The time has minute precision in a fixed-width, zero-padded form.
        assertTrue(first.get(1), first.get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The expected nickname is "车友" followed by the poster's last four phone digits.
        String nick = "车友" + poster.substring(7);
        // The order is newest, having been submitted after every nearby post, so it heads the
        // list.
        assertEquals(Arrays.asList(nick, first.get(1), "北京", "大众 帕萨特", "@京A99999 挡路了", "助:付费找车主 5", "完成",
                "来自  ", "1", "1"), first);
        // Set-up may cross a minute: the older post shows the same minute or an earlier one.
        List<String> tenth = row(latest, 9);
        // A fixed-width, zero-padded time string sorts as text in time order, so compareTo can
        // compare the two times.
        assertTrue(tenth.get(1), tenth.get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")
                && tenth.get(1).compareTo(first.get(1)) <= 0);
        // Counting back from the top: row 0 is the order, row 1 is 第11条, and row 9 is 第3条. Plain
        // posts show the labels "赞" and "评论" where the order shows counts.
        assertEquals(Arrays.asList(nick, tenth.get(1), "北京", "大众 帕萨特", "第3条", "来自  Pixel", "赞", "评论"), tenth);
        waitFor("recommended posts", () -> recommended.getCount() > 1 && "第5条".equals(row(recommended, 0).get(4)));
        // The next page at the end of the list: the oldest posts, the first with its picture.
        latest.setSelection(9);
        waitFor("the next page", () -> latest.getCount() >= 13);
        assertEquals("第2条", row(latest, 10).get(4));
        // Row 11 is the picture post 第1条. Its nine-grid holds one child for its single picture.
        View withPicture = latest.getAdapter().getView(11, null, latest);
        assertEquals(1, ((ViewGroup) withPicture.findViewById(R.id.layout_nine_grid)).getChildCount());
        // The loop stops before the last position to skip the footer. The Shanghai post must not
        // appear on either page.
        for (int i = 0; i < latest.getCount() - 1; i++) {
            assertFalse(row(latest, i).contains("上海的帖子"));
        }
        // Back at the top, a pull reloads the first page.
        post(pt, "第12条", "39.9", "116.4");
        latest.setSelection(0);
        waitFor("the top", () -> latest.getFirstVisiblePosition() == 0);
        SwipeRefreshLayoutFinal pull = latestPage.mRefreshLayout;
        // A downward drag from y 50 to 600 in steps 50 ms apart, with the up event at 200 ms.
        float[] ys = {50, 70, 300, 600};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, 600, 0));
        // Robolectric runs the spinner's animation but not View.onAnimationEnd, where the layout
        // hears that the spinner has settled and calls its refresh listener: done as the framework would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(pull, "mCircleView"), "onAnimationEnd");
        waitFor("the refresh", () -> latest.getCount() == 11 && row(latest, 0).contains("第12条"));
        // A tap opens the post with its comments.
        latest.performItemClick(latest.getChildAt(1), 1, 1);
        // Robolectric only records the started intent, so the test builds TopicDetailAct from it.
        TopicDetailAct detail = Robolectric.buildActivity(TopicDetailAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor("the post's comment", () -> texts(detail.getWindow().getDecorView()).contains("我来"));

        TabLayout tabs = main.findViewById(R.id.main_tab);
        View screen = main.getWindow().getDecorView();
        tabs.getTabAt(1).select();
        waitFor("recommended users", () -> texts(screen).containsAll(Arrays.asList("新加入的车友", nick)));
        tabs.getTabAt(2).select();
        // The header expects my nickname, the default signature, 0 following and 1 fan.
        List<String> header = Arrays.asList("车友" + me.substring(7), "这个人很懒,什么都没留下", "0", "关注", "1", "粉丝", "5.00");
        // The size check comes first because subList throws while fewer than seven texts are
        // shown. My car was never approved by the admin, so it is expected with "审核中".
        waitFor("my header and cars", () -> texts(screen).size() > 7 && texts(screen).subList(0, 7).equals(header)
                && texts(screen).containsAll(Arrays.asList("京C" + me.substring(6), "审核中")));
    }
}
