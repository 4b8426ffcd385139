/*
 * Drives the post feed, the post detail screen and the publish screen end to end in Robolectric,
 * against a server reached through TestSupport.api. Each test first creates users, posts, comments
 * and likes directly through the API with apiPost and api. It then signs a user in, builds
 * MainActivity, and reads the Latest or Recommended list from the home fragment's child fragments.
 * The helpers open the detail screen a row click asks for by building it from the recorded intent,
 * answer MaterialDialog confirmations, and poll with waitFor until list counts or contents match.
 * The app sends likes, deletions and recommendations without waiting for a reply, so tests poll
 * the server (onServer) before building a new screen that would reload a list.
 */
package com.teldarel.movecar.ui.activity.topic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.activity.picture.ChoosePicAct;
import com.teldarel.movecar.ui.activity.picture.PicsActivity;
import com.teldarel.movecar.ui.activity.publish.PublishActivity;
import com.teldarel.movecar.ui.fragments.home.LatestFragment;
import com.teldarel.movecar.ui.fragments.home.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.teldarel.movecar.TestSupport.api;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test finds its newest post as row 0 of Latest, so the tests depend on Latest listing the
 * newest post first.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {
    /**
     * Reads the access_token string from a login response. With Gson, a missing key makes get
     * return null and getAsString throw a NullPointerException.
     */
    private static String token(JsonObject user) {
        return user.get("access_token").getAsString();
    }

    /** Set-up: a post (or, with totid, a comment) of the user, straight to the stand-in; its tid. */
    private static String apiPost(JsonObject user, String text, String totid) {
        // A null totid sends type "first" and an empty totid, which makes a new post. A tid sends
        // type "reply" and that tid, which makes a comment on it. The new item's id is read from
        // data.tid.
        return api(NetConfig.SEND_WEIBO, "access_token", token(user), "content", text,
                "type", totid == null ? "first" : "reply", "totid", totid == null ? "" : totid)
                .getAsJsonObject("data").get("tid").getAsString();
    }

    /** Posts through the publish screen as the signed-in user: the text with n device pictures. */
    private static void post(String text, int pictures) {
        // The path extra holds the device pictures' paths as an ArrayList, so the screen opens
        // with them attached. The readAPost test later expects exactly that many pictures on the
        // detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("pos", 0).putExtra("path", new ArrayList<>(TestSupport.devicePictures(pictures)));
        PublishActivity pub = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        ((EditText) pub.findViewById(R.id.editContent)).setText(text);
        // Sending is done once a MaterialDialog with a custom view is showing; the helper closes
        // it with its btn_cancle_share button.
        shadowOf(pub).clickMenuItem(R.id.save);
        waitFor("post", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() != null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.btn_cancle_share).performClick();
    }

    /** The app's start screen, signed in. */
    private static MainActivity main() {
        // A new MainActivity is built on each call, so its lists load again. The moderation test
        // relies on this to see the server's state after a change.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A feed list of the home screen: Latest or Recommended. */
    private static ListView feed(MainActivity main, Class<? extends Fragment> page) {
        // Only the two feed classes are handled: a matching fragment that is not a LatestFragment
        // is cast to RecommendFragment. If no child fragment matches, the helper throws an
        // AssertionError.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f instanceof LatestFragment ? ((LatestFragment) f).mLvGames : ((RecommendFragment) f).mLvGames;
            }
        }
        throw new AssertionError(page + " not shown");
    }

    /** The Latest list, once its first post has the text. */
    private static ListView latest(MainActivity main, String first) {
        ListView lv = feed(main, LatestFragment.class);
        // The adapter counts one trailing item that is not a post (lists stops before it), so a
        // count above 1 means at least one post. Checking row 0's text also waits out a list shown
        // from an earlier load.
        waitFor("latest", () -> lv.getAdapter().getCount() > 1 && first.equals(topic(lv, 0).content));
        return lv;
    }

    private static Topic topic(ListView lv, int i) {
        return (Topic) lv.getAdapter().getItem(i);
    }

    private static boolean lists(ListView lv, String tid) {
        // The loop stops at count - 1 to skip that trailing non-post item.
        for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) {
            if (tid.equals(topic(lv, i).tid)) {
                return true;
            }
        }
        return false;
    }

    private static View row(ListView lv, int i) {
        // ListView children cover only the visible rows, so position i maps to child i -
        // firstVisible. For a row scrolled out of view this returns null.
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    private static TopicDetailAct open(MainActivity main, ListView lv, int i) {
        // The click only records the intent for the detail screen. TopicDetailAct is built and set
        // up here from the intent the shadow of main saw started.
        lv.performItemClick(row(lv, i), i, i);
        return Robolectric.buildActivity(TopicDetailAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The comments list of the detail screen, once it has n comments. */
    private static ListView comments(TopicDetailAct detail, int n) {
        ListView lv = (ListView) detail.findViewById(R.id.lv_games);
        // Detail lists hold two more items than comments: the post in row 0 (the tests read the
        // first comment at row 1) and one trailing item. For example, n = 10 waits for a count of
        // 12.
        waitFor(n + " comments", () -> lv.getAdapter().getCount() == n + 2);
        return lv;
    }

    /** Answers the shown "提示" dialog with its confirm button, after checking its question. */
    private static void confirm(String question) {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Checking the question first makes sure the positive click answers the intended dialog
        // and not an older one.
        assertEquals(question, d.getContentView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Deletions and recommendations go out unanswered: waits until the stand-in has the post
     * recommended ("1") or not ("0"), or deleted (null), before a new screen asks for a list.
     */
    private static void onServer(String tid, String recommend) {
        // Polls the post's detail. For recommend == null it waits for code 404 (deleted);
        // otherwise it waits for data.recommend to equal the string. For example, "1" passes once
        // the post is recommended.
        waitFor("the post on the server", () -> {
            JsonObject r = api(NetConfig.GET_TOPIC_DETAIL, "id", tid);
            return recommend == null ? r.get("code").getAsInt() == 404
                    : recommend.equals(r.getAsJsonObject("data").get("recommend").getAsString());
        });
    }

    private static boolean shows(Activity activity, String text) {
        // Searches every text under the window's decor view, so it finds the text in any view of
        // the activity.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void readAPostItsLikersAndComments() {
        // Both likers sign in through the API only; the author is the one signed in to the app.
        String author = TestSupport.newUser();
        JsonObject liker1 = TestSupport.login(TestSupport.newUser()), liker2 = TestSupport.login(TestSupport.newUser());
        TestSupport.signIn(author);
        post("readAPost", 2);
        MainActivity main = main();
        ListView lv = latest(main, "readAPost");
        for (JsonObject u : new JsonObject[]{liker1, liker2}) {
            // liker1 likes first, then liker2. The likers grid is later expected to show liker2
            // first.
            api(NetConfig.GET_PRAISE, "access_token", token(u), "tid", topic(lv, 0).tid);
        }
        // Eleven comments is one more than the ten the detail screen's first page shows, so
        // scrolling has a second page to load.
        for (int i = 1; i <= 11; i++) {
            apiPost(liker1, "comment " + i, topic(lv, 0).tid);
        }
        // comments(detail, 10) then waits for 12 items: the post, ten comments and the trailing
        // item.
        TopicDetailAct detail = open(main, lv, 0);
        ListView comments = comments(detail, 10);
        // The post itself (text, likes) comes in a reply of its own.
        waitFor("the post", () -> texts(comments).containsAll(Arrays.asList("readAPost", "2", "comment 1")));
        ViewGroup pictures = (ViewGroup) detail.findViewById(R.id.layout_nine_detail_grid);
        // The two pictures are the ones post("readAPost", 2) attached.
        waitFor("the pictures", () -> pictures.getChildCount() == 2);
        GridView likers = (GridView) detail.findViewById(R.id.gv_dig_list);
        waitFor("the likers", () -> likers.getChildCount() == 2);
        likers.performItemClick(likers.getChildAt(0), 0, 0);
        // Clicking the first liker starts a screen whose uid extra is liker2's, the later of the
        // two likes.
        assertEquals(liker2.get("uid").getAsString(), shadowOf(detail).getNextStartedActivity().getStringExtra("uid"));
        // Scrolling to the end loads the second page.
        comments.setSelection(comments.getAdapter().getCount() - 2);
        // The selection above is count - 2, which is item 10 of 12: the last comment. Reaching it
        // makes the list fetch the eleventh comment.
        comments(detail, 11);
    }

    @Test
    public void tapAPictureToSeeItFullScreen() {
        TestSupport.signIn(TestSupport.newUser());
        post("pictures", 3);
        ListView lv = latest(main(), "pictures");
        ((ViewGroup) row(lv, 0).findViewById(R.id.layout_nine_grid)).getChildAt(1).performClick();
        // The click went to the second of three pictures, and the started intent is taken from the
        // activity hosting the list.
        Intent next = shadowOf((Activity) lv.getContext()).getNextStartedActivity();
        PicsActivity pics = Robolectric.buildActivity(PicsActivity.class, next).setup().get();
        // The full-screen title is the picture's 1-based position over the total: index 1 of 3
        // gives "2/3".
        assertEquals("2/3", pics.getTitle().toString());
    }

    @Test
    public void commentWithPictures() {
        JsonObject author = TestSupport.login(TestSupport.newUser());
        String tid = apiPost(author, "commentOnMe", null);
        TestSupport.signIn(TestSupport.newUser());
        // Four device pictures exist so that the chooser offers more than it accepts.
        TestSupport.devicePictures(4);
        // The chooser needs READ_EXTERNAL_STORAGE granted before it can list the device pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = main();
        ListView lv = latest(main, "commentOnMe");
        // The row's comment button opens the comment screen too.
        row(lv, 0).findViewById(R.id.ll_action_comment).performClick();
        Intent fromRow = shadowOf(main).getNextStartedActivity();
        // The row's comment button sends pos 2 and the whole Topic as a serializable extra.
        assertEquals(2, fromRow.getIntExtra("pos", -1));
        assertEquals(tid, ((Topic) fromRow.getSerializableExtra("topic")).tid);

        TopicDetailAct detail = open(main, lv, 0);
        comments(detail, 0);
        // The detail screen's comment button starts PublishActivity, which is built from that
        // intent.
        detail.findViewById(R.id.tv_detail_commend).performClick();
        Intent compose = shadowOf(detail).getNextStartedActivity();
        PublishActivity pub = Robolectric.buildActivity(PublishActivity.class, compose).setup().get();
        assertEquals("评论", pub.getTitle().toString());
        ((EditText) pub.findViewById(R.id.editContent)).setText("nice");
        GridView grid = (GridView) pub.findViewById(R.id.gv_edit_user_imgs);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pick = shadowOf(pub).getNextStartedActivity();
        ChoosePicAct choose = Robolectric.buildActivity(ChoosePicAct.class, pick).setup().get();
        RecyclerView rv = (RecyclerView) choose.findViewById(R.id.rv_media);
        // Four pictures are clicked; the fourth is refused, and the toast checked below reports
        // the limit of three.
        for (int i = 0; i < 4; i++) {
            rv.getChildAt(i).performClick();
        }
        assertEquals("最多选择3张", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.btn_choose_complite).performClick();
        // Delivers the chooser's result code and intent to the publish screen, which fills its
        // picture grid with the three accepted pictures.
        shadowOf(pub).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        shadowOf(pub).clickMenuItem(R.id.save);
        waitFor("comment sent", pub::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Passing the publish screen's result code to the detail screen makes it reload, so the
        // new comment appears.
        shadowOf(detail).receiveResult(compose, shadowOf(pub).getResultCode(), null);
        ListView comments = comments(detail, 1);
        View row = row(comments, 1);
        assertTrue(texts(row).contains("nice"));
        // The signed-in user here is an ordinary new user, and for them the row's rl_admin_cor
        // block is GONE.
        assertEquals(View.GONE, row.findViewById(R.id.rl_admin_cor).getVisibility());
        // Three pictures reach the comment, the most the chooser accepted.
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.layout_nine_comend_item_grid)).getChildCount());
    }

    @Test
    public void likeAPost() {
        String tid = apiPost(TestSupport.login(TestSupport.newUser()), "likeMe", null);
        TestSupport.signIn(TestSupport.newUser());
        MainActivity main = main();
        ListView lv = latest(main, "likeMe");
        View like = row(lv, 0).findViewById(R.id.ll_btn_like);
        TextView count = (TextView) row(lv, 0).findViewById(R.id.tv_home_item_dig);
        // For an ordinary user, the row's recommend control is hidden.
        assertEquals(View.GONE, row(lv, 0).findViewById(R.id.tv_isSelf_recommand).getVisibility());
        like.performClick();
        // The first like shows a "+1" popup and raises the row's count locally, without waiting
        // for the server.
        assertEquals(Arrays.asList("+1"), texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
        assertEquals("1", count.getText().toString());
        like.performClick();
        // A second click on the same row sends no second like; it only shows a toast.
        assertEquals("已赞", ShadowToast.getTextOfLatestToast());
        // The like goes out unanswered; once the server has it, the detail screen reloads the count.
        waitFor("like sent", () -> api(NetConfig.GET_TOPIC_DIG_USERS, "id", tid).getAsJsonObject("data").getAsJsonArray("users").size() == 1);
        // The detail screen loads the count from the server, so the test waits above until the
        // server lists one liker.
        TopicDetailAct detail = open(main, lv, 0);
        waitFor("count", () -> "1".equals(((TextView) detail.findViewById(R.id.tv_home_item_dig)).getText().toString()));
    }

    @Test
    public void deleteMyPost() {
        JsonObject me = TestSupport.login(TestSupport.newUser());
        // "notMine" is posted before "mine", so once "mine" is gone, "notMine" becomes row 0.
        apiPost(TestSupport.login(TestSupport.newUser()), "notMine", null);
        String mine = apiPost(me, "mine", null);
        TestSupport.signIn(me.get("username").getAsString());
        ListView lv = latest(main(), "mine");
        // On another user's post, the delete control is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row(lv, 1).findViewById(R.id.tv_isSelf_delete).getVisibility());
        row(lv, 0).findViewById(R.id.tv_isSelf_delete).performClick();
        confirm("确认删除？");
        // The deleted row leaves the list at once, before the server has the deletion.
        assertEquals("notMine", topic(lv, 0).content);
        onServer(mine, null);
        // A fresh MainActivity is built only after the server reports 404 for the post, so its
        // Latest list no longer holds "mine".
        latest(main(), "notMine");
    }

    @Test
    public void moderatePostsAndComments() {
        JsonObject author = TestSupport.login(TestSupport.newUser());
        String tid = apiPost(author, "moderateMe", null);
        apiPost(author, "badComment", tid);
        // Signed in as the admin account, the rows show recommend and delete controls.
        TestSupport.signIn(TestSupport.admin());
        ListView lv = latest(main(), "moderateMe");
        TextView recommend = (TextView) row(lv, 0).findViewById(R.id.tv_isSelf_recommand);
        recommend.performClick();
        confirm("确认推荐？");
        // After confirming, the control's label switches at once to the text for removing the
        // recommendation.
        assertEquals("取消推荐", recommend.getText().toString());
        onServer(tid, "1");
        MainActivity main = main();
        ListView recommended = feed(main, RecommendFragment.class);
        // The recommended post must be row 0 of the Recommended feed of a fresh MainActivity.
        waitFor("recommended", () -> recommended.getAdapter().getCount() > 1 && tid.equals(topic(recommended, 0).tid));
        ListView shown = latest(main, "moderateMe");
        // The list the first screen cached shows first; wait for the server's.
        waitFor("recommended in Latest", () -> "1".equals(topic(shown, 0).recommend));
        row(shown, 0).findViewById(R.id.tv_isSelf_recommand).performClick();
        confirm("确认取消推荐？");
        onServer(tid, "0");
        ListView after = feed(main(), RecommendFragment.class);
        // A new MainActivity is built again, so the Recommended feed reflects the server after the
        // post is no longer recommended.
        waitFor("unrecommended", () -> !lists(after, tid));

        // The detail screen is opened through the earlier main, whose Latest list is still shown.
        TopicDetailAct detail = open(main, shown, 0);
        // The admin sees a delete button on the comment row (row 1).
        row(comments(detail, 1), 1).findViewById(R.id.tv_delete_commend).performClick();
        confirm("确认删除？");
        comments(detail, 0);
        // Reloaded, the post has no comment left; then the post goes too.
        ListView reloaded = latest(main(), "moderateMe");
        // The replys count of a freshly loaded list must read "0" before the post itself is
        // deleted.
        waitFor("comment deleted", () -> "0".equals(topic(reloaded, 0).replys));
        row(reloaded, 0).findViewById(R.id.tv_isSelf_delete).performClick();
        confirm("确认删除？");
        onServer(tid, null);
        ListView last = feed(main(), LatestFragment.class);
        // The post must also be gone from the Latest feed of yet another fresh MainActivity.
        waitFor("post deleted", () -> !lists(last, tid));
    }

    @Test
    public void awardAPaidFindOwnerJob() {
        JsonObject owner = TestSupport.login(TestSupport.newUser()), helper = TestSupport.login(TestSupport.newUser());
        // The job's price is the first entry of the qidong array in data.moveprice of the price
        // endpoint's reply.
        String base = api(NetConfig.GET_FIND_PRICE).getAsJsonObject("data").getAsJsonObject("moveprice")
                .getAsJsonArray("qidong").get(0).getAsString();
        // paymoney and totalmoney are both that base price and fee is "0", which makes this a paid
        // find-owner job.
        api(NetConfig.SUBMIT_POST_FIND_CAR, "access_token", token(owner), "tonickname", "京A12345", "content", "awardMe",
                "paymoney", base, "totalmoney", base, "fee", "0");
        TestSupport.signIn(TestSupport.admin());
        MainActivity main = main();
        // The feed shows such a job as "@" plus the tonickname, a space, then the content.
        ListView lv = latest(main, "@京A12345 awardMe");
        apiPost(helper, "I found the owner", topic(lv, 0).tid);
        TopicDetailAct detail = open(main, lv, 0);
        View row = row(comments(detail, 1), 1);
        // The award tag on the helper's comment stays hidden until the award succeeds.
        assertEquals(View.GONE, row.findViewById(R.id.tv_isBid_tag).getVisibility());
        row.findViewById(R.id.btn_submit_bid).performClick();
        confirm("确认中标？");
        waitFor("awarded", () -> shows(detail, "中标成功"));
        // The tag shows only after the comments list is read again, so each poll looks up row 1
        // anew.
        waitFor("tag", () -> row(comments(detail, 1), 1).findViewById(R.id.tv_isBid_tag).getVisibility() == View.VISIBLE);
    }

    @Test
    public void awardRefusedOutsideAPaidJob() {
        JsonObject author = TestSupport.login(TestSupport.newUser());
        // The inner call creates an ordinary post, and its tid becomes the target of the comment.
        apiPost(author, "a comment", apiPost(author, "notPaid", null));
        TestSupport.signIn(TestSupport.admin());
        MainActivity main = main();
        TopicDetailAct detail = open(main, latest(main, "notPaid"), 0);
        row(comments(detail, 1), 1).findViewById(R.id.btn_submit_bid).performClick();
        confirm("确认中标？");
        // Awarding a comment on an ordinary post gets a failure message on the detail screen.
        waitFor("refused", () -> shows(detail, "中标失败"));
    }
}
