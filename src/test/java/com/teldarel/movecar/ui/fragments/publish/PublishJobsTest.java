/*
 * A Robolectric test of the compose screen. It covers the photo-picker flow into a new post,
 * appended emoji, mentions of a plate or a followed user, sharing after posting, and refusals made
 * both locally and by the server. Helpers build PublishActivity directly or from Intents captured
 * off shadows, and pass results back by hand with receiveResult. Sending uses the save menu item
 * and then waits for the reply dialog, which has a custom view. Server state is seeded through
 * TestSupport before the screens that read it are built.
 */
package com.teldarel.movecar.ui.fragments.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.activity.base.PublicAct;
import com.teldarel.movecar.ui.activity.picture.ChoosePicAct;
import com.teldarel.movecar.ui.activity.publish.PublishActivity;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /** The compose screen as the picker opens it for a new post ("随手拍"), with n device pictures. */
    private static PublishActivity compose(int pictures) {
        // pos 0 and a "path" list of device pictures match what the picker sends for a new post.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("pos", 0).putExtra("path", new ArrayList<>(TestSupport.devicePictures(pictures)));
        return Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
    }

    private static EditText type(Activity activity, String text) {
        // Setting the text replaces any earlier content; moving the cursor to the end makes
        // inserted emoji and mentions land after the text.
        EditText edit = (EditText) activity.findViewById(R.id.editContent);
        edit.setText(text);
        edit.setSelection(text.length());
        return edit;
    }

    /** Sends and waits for the server's reply dialog; returns it. */
    private static MaterialDialog send(PublishActivity pub) {
        // The wait accepts only a MaterialDialog with a custom view, so a dialog without one that
        // is the latest at that moment is not mistaken for the reply.
        shadowOf(pub).clickMenuItem(R.id.save);
        waitFor("reply", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() != null);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(ChoosePicAct choose, int... positions) {
        // Positions are RecyclerView child indexes, so only laid-out items can be picked.
        RecyclerView rv = (RecyclerView) choose.findViewById(R.id.rv_media);
        for (int i : positions) {
            rv.getChildAt(i).performClick();
        }
        choose.findViewById(R.id.btn_choose_complite).performClick();
    }

    /** Taps "@" and returns the mention list it opens. */
    private static PublicAct mentionList(PublishActivity pub) {
        pub.findViewById(R.id.tv_to_at_list).performClick();
        // Peek leaves the Intent queued; back() later takes it as the request to answer.
        Intent at = shadowOf(pub).peekNextStartedActivity();
        assertEquals(0, at.getIntExtra("pos", -1));
        return Robolectric.buildActivity(PublicAct.class, at).setup().get();
    }

    /** The mention list closed: its answer goes back to the compose screen. */
    private static void back(PublishActivity pub, PublicAct at) {
        // The result is handed over only once the mention screen has finished, using its stored
        // result code and Intent.
        assertTrue(at.isFinishing());
        shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivity(), shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
    }

    private static void click(View view) {
        // A hidden control fails here instead of being clicked unseen.
        assertTrue(view.isShown());
        view.performClick();
    }

    private static boolean shows(Activity activity, String text) {
        // Matches any text under the window's decor view, by substring.
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    @Test
    public void postAStreetPhoto() {
        TestSupport.signIn(TestSupport.newUser());
        // Two pictures are put on the device, and storage permission is granted so the picker can
        // list them.
        TestSupport.devicePictures(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView latest = (ListView) main.findViewById(R.id.lv_games);
        // The Latest list's parent is its refresh layout.
        SwipeRefreshLayoutFinal feed = (SwipeRefreshLayoutFinal) latest.getParent();
        // Latest loads a moment after the screen opens; a reload asked for while that load is out
        // is added after it, not put in its place, so the post goes out once that load is over.
        waitFor("the first load", () -> ReflectionHelpers.getField(feed, "mRefreshListener") != null && !feed.isRefreshing());
        main.findViewById(R.id.tv_to_take_violation).performClick();
        ChoosePicAct choose = Robolectric.buildActivity(ChoosePicAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Picks the first picture and confirms, which starts the compose screen.
        pick(choose, 0);
        PublishActivity pub = Robolectric.buildActivity(PublishActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        assertEquals("随手拍", pub.getTitle().toString());
        EditText edit = type(pub, "路口违停");
        // Four characters typed against a 300 limit: 300 - 4 = 296.
        assertEquals("296/300", ((TextView) pub.findViewById(R.id.tv_clear)).getText().toString());
        pub.findViewById(R.id.btnEmotion).performClick();
        GridView emoji = (GridView) pub.findViewById(R.id.ease_emojicon_grid);
        waitFor("emoji panel", () -> emoji.getChildCount() > 0);
        // The first emoji cell's text is appended at the cursor.
        emoji.performItemClick(emoji.getChildAt(0), 0, 0);
        String text = edit.getText().toString();
        assertEquals("路口违停" + ((TextView) emoji.getChildAt(0)).getText(), text);
        // The cell after the picture opens the picker again, with the picture checked.
        GridView grid = (GridView) pub.findViewById(R.id.gv_edit_user_imgs);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent more = shadowOf(pub).getNextStartedActivity();
        ChoosePicAct choose2 = Robolectric.buildActivity(ChoosePicAct.class, more).setup().get();
        // The second picture is added, so the grid holds 2 pictures plus the add cell, which makes
        // 3.
        pick(choose2, 1);
        // The answer goes back with the same Intent the grid cell started.
        shadowOf(pub).receiveResult(more, shadowOf(choose2).getResultCode(), shadowOf(choose2).getResultIntent());
        assertEquals(3, grid.getAdapter().getCount());

        MaterialDialog reply = send(pub);
        assertTrue(texts(reply.getCustomView()).contains("发布成功"));
        // Declining to share closes the compose screen.
        reply.getCustomView().findViewById(R.id.btn_cancle_share).performClick();
        assertTrue(pub.isFinishing());
        // The new post should head Latest, with the emoji as part of its content.
        waitFor("first in Latest", () -> latest.getAdapter().getCount() > 1
                && text.equals(((Topic) latest.getAdapter().getItem(0)).content));
        // The first row's nine-grid holds both pictures.
        assertEquals(2, ((ViewGroup) latest.getChildAt(0).findViewById(R.id.layout_nine_grid)).getChildCount());
    }

    @Test
    public void mentionAPlateOrSomeoneIFollow() {
        String phone = TestSupport.newUser();
        JsonObject friend = TestSupport.login(TestSupport.newUser());
        TestSupport.signIn(phone);
        PublishActivity pub = compose(1);
        EditText edit = type(pub, "看");
        // Following nobody yet, the plate can still be typed.
        PublicAct at = mentionList(pub);
        assertEquals("提醒谁看", at.getTitle().toString());
        // Index 1 is picked in the province dialog and then in the letter dialog; each reuses the
        // gv_car_p grid in the latest dialog.
        click(at.findViewById(R.id.tv_at_car_place));
        GridView places = (GridView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.gv_car_p);
        places.performItemClick(places.getChildAt(1), 1, 1);
        click(at.findViewById(R.id.tv_at_car_city));
        GridView letters = (GridView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.gv_car_p);
        letters.performItemClick(letters.getChildAt(1), 1, 1);
        ((EditText) at.findViewById(R.id.et_at_last_number)).setText("12345");
        click(at.findViewById(R.id.btn_sure_at));
        back(pub, at);
        // Expected plate: p_short entry 1, then "B", then "12345".
        String plate = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.p_short)[1] + "B12345";
        // The mention is appended as "@", the plate and a space.
        assertEquals("看@" + plate + " ", edit.getText().toString());

        TestSupport.api(NetConfig.ADD_ATTENTION_POST, "access_token", TestSupport.login(phone).get("access_token").getAsString(),
                "uid", friend.get("uid").getAsString());
        at = mentionList(pub);
        ListView follows = (ListView) at.findViewById(R.id.lv_games);
        // Three entries: the test relies on position 0 being the plate form and position 1 the
        // friend.
        waitFor("follows", () -> follows.getAdapter().getCount() == 3);
        follows.performItemClick(follows.getChildAt(0), 0, 0); // the plate form above the list
        // Tapping the form row must not close the screen.
        assertFalse(at.isFinishing());
        follows.performItemClick(follows.getChildAt(1), 1, 1);
        back(pub, at);
        // The second mention follows the first, in the same "@name " form.
        assertEquals("看@" + plate + " @" + friend.get("nickname").getAsString() + " ", edit.getText().toString());
    }

    @Test
    public void sharePostAfterPosting() {
        TestSupport.signIn(TestSupport.newUser());
        PublishActivity pub = compose(1);
        type(pub, "share me");
        // After the reply dialog, the share button opens a dialog titled "分享到"; the share entry
        // inside it then finishes the compose screen with a toast.
        send(pub).getCustomView().findViewById(R.id.btn_sure_share).performClick();
        waitFor("share dialog", () -> "分享到".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.tv_share_wetchat).performClick();
        waitFor("shared", pub::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void composeChecksAndServerRefusals() {
        String phone = TestSupport.newUser();
        TestSupport.signIn(phone);
        PublishActivity pub = compose(0);
        type(pub, "   ");
        // Blank text is refused on the screen itself with a message.
        shadowOf(pub).clickMenuItem(R.id.save);
        assertTrue(shows(pub, "还是说点什么吧~~~~"));
        // The count goes below zero and the text is not cut; the server refuses it.
        String longText = new String(new char[301]).replace('\0', '字');
        assertEquals(301, type(pub, longText).length());
        // 300 - 301 = -1: the counter goes negative and the text keeps all 301 characters.
        assertEquals("-1/300", ((TextView) pub.findViewById(R.id.tv_clear)).getText().toString());
        shadowOf(pub).clickMenuItem(R.id.save);
        waitFor("refusal", () -> shows(pub, "内容不能超过300个字"));

        // A comment on a post deleted meanwhile.
        JsonObject me = TestSupport.login(phone);
        // Creates a real post to get a valid tid.
        String tid = TestSupport.api(NetConfig.SEND_WEIBO, "access_token", me.get("access_token").getAsString(),
                "type", "first", "content", "gone soon").getAsJsonObject("data").get("tid").getAsString();
        Topic topic = new Topic();
        topic.tid = tid;
        // pos 2 opens the screen as a comment on the given topic; only the tid is set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("pos", 2).putExtra("topic", topic);
        PublishActivity comment = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
        // The post is deleted after the screen opens but before sending.
        TestSupport.api(NetConfig.POST_DETELTE_TOPIC, "access_token", me.get("access_token").getAsString(), "id", tid);
        type(comment, "too late");
        shadowOf(comment).clickMenuItem(R.id.save);
        waitFor("refusal", () -> shows(comment, "该动态不存在"));
        // The refusal is shown and the screen stays open.
        assertFalse(comment.isFinishing());
    }

    @Test
    public void mentionedPlateMustMatchThePlateRule() {
        TestSupport.signIn(TestSupport.newUser());
        PublicAct at = mentionList(compose(0));
        ((EditText) at.findViewById(R.id.et_at_last_number)).setText("1234");
        click(at.findViewById(R.id.btn_sure_at));
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        assertFalse(at.isFinishing());
    }
}
