/*
 * Tests the ask-the-owner-to-move screen opened from home: building a plate from the province and
 * letter pickers, choosing a prepared message, attaching a gallery picture cropped by uCrop, and
 * posting. A successful post stores the plate under "moveCarNum" and shows a reply dialog. Either
 * dialog button finishes the screen and broadcasts a home refresh; the confirm button also opens
 * the find-the-owner screen with the same plate. The second test checks that a short plate is
 * refused before anything is stored, and that repeating a plate brings the server's
 * wait-ten-minutes alert. openFromHome waits until the completed-count banner holds a number,
 * which marks the screen as loaded.
 */
package com.teldarel.movecar.ui.activity.movecar;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.ui.activity.base.PublicAct;
import com.teldarel.movecar.ui.activity.findMaster.FindMasterActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.teldarel.movecar.TestSupport.click;
import static com.teldarel.movecar.TestSupport.next;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoveCarJobsTest {

    private static MoveCarActivity openFromHome(MainActivity main) {
        click(main.findViewById(R.id.tv_to_move_car));
        MoveCarActivity move = next(main, MoveCarActivity.class);
        // The pattern accepts any number of digits, so the test does not depend on the server's
        // running total.
        waitFor("ranking", () -> texts(move.findViewById(R.id.tv_move_car_ranking)).toString().matches("\\[平台已完成\\d+次挪车使命]"));
        return move;
    }

    @Test
    public void askOwnerToMoveCarFromHomeWithPictureThenFindOwner() throws Exception {
        TestSupport.signIn(TestSupport.newUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MoveCarActivity move = openFromHome(main);
        // Province and letter from the pickers, the rest typed in lower case.
        click(move.findViewById(R.id.tv_choose_car_place));
        GridView places = (GridView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.gv_car_p);
        // The province is looked up by its text in the p_short array, so the grid position follows
        // the resource order.
        int yue = Arrays.asList(move.getResources().getStringArray(R.array.p_short)).indexOf("粤");
        places.performItemClick(null, yue, yue);
        click(move.findViewById(R.id.tv_choose_car_city));
        GridView letters = (GridView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.gv_car_p);
        // Item 1 of the letter grid is the letter that appears after the province in the stored
        // plate, B in the expected value below.
        letters.performItemClick(null, 1, 1);
        ((EditText) move.findViewById(R.id.et_car_last_number)).setText("k2345");
        // A prepared message from the popup list.
        click(move.findViewById(R.id.btn_select));
        ListView lines = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list);
        // Item 2 of the popup list fills the extra-message field with the prepared line checked
        // next.
        lines.performItemClick(null, 2, 2);
        assertEquals("亲,你的车挡道了,过来挪一下,谢谢!", ((EditText) move.findViewById(R.id.et_move_car_extra)).getText().toString());

        // A picture picked from the gallery, then cropped by uCrop.
        Application app = RuntimeEnvironment.getApplication();
        // Mounted storage and the read permission let the gallery choice launch instead of failing
        // or asking.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(move.findViewById(R.id.btn_choose_pic));
        ListView chooser = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 1 of the source chooser is the gallery. A real row view is passed, matching how the
        // dialog reads clicks.
        chooser.performItemClick(chooser.getAdapter().getView(1, null, chooser), 1, 1);
        ShadowActivity shadow = shadowOf(move);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "picked.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picked);
        // The gallery answers with a file Uri. The screen then starts uCrop on that Uri, which is
        // read back as the next intent started for a result.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // uCrop does not run under the test, so the picked file is copied to the output Uri the
        // screen asked for, and that Uri is handed back as uCrop's result.
        Files.copy(picked.toPath(), new File(out.getPath()).toPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // The delete icon is visible only once a picture is attached.
        assertEquals(android.view.View.VISIBLE, move.findViewById(R.id.iv_delete_movecar_pic).getVisibility());

        // The toolbar save item posts the request.
        shadow.clickMenuItem(R.id.save);
        waitFor("reply dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_result_info) != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().findViewById(R.id.tv_result_info)).get(0).contains("挪车信息已发布"));
        // The stored plate is province, letter and upper-cased rest joined: "粤", "B" and "k2345"
        // give "粤BK2345".
        assertEquals("粤BK2345", PdcSpHelper.getString("moveCarNum", null));

        // "confirm" opens the find-the-owner order with that plate and refreshes the home feed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure_share));
        assertTrue(move.isFinishing());
        // anyMatch is used here, unlike get(0) in the other test, so other broadcasts may come
        // before the refresh.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.teldarel.ACTION_REFRESH_HOME".equals(i.getAction())));
        FindMasterActivity master = next(move, FindMasterActivity.class);
        // The find-the-owner screen splits the plate back into its three fields.
        assertEquals(Arrays.asList("粤", "B", "K2345"), Arrays.asList(
                texts(master.findViewById(R.id.tv_choose_car_place)).get(0),
                texts(master.findViewById(R.id.tv_choose_car_city)).get(0),
                texts(master.findViewById(R.id.et_car_last_number)).get(0)));

        // The request shows in "my move-car records", with its picture.
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(2).select();
        waitFor("mine tab", () -> main.findViewById(R.id.tab_move_car_record) != null);
        click(main.findViewById(R.id.tab_move_car_record));
        PublicAct records = next(main, PublicAct.class);
        waitFor("record", () -> texts(records.getWindow().getDecorView()).toString().contains("亲,你的车挡道了"));
        // One nine-grid child stands for the single attached picture.
        assertEquals(1, ((ViewGroup) records.findViewById(R.id.layout_nine_grid)).getChildCount());
    }

    @Test
    public void badPlateIsRefusedAndARepeatedRequestShowsTheServersAlert() {
        TestSupport.signIn(TestSupport.newUser());
        MoveCarActivity move = openFromHome(Robolectric.buildActivity(MainActivity.class).setup().get());
        EditText rest = (EditText) move.findViewById(R.id.et_car_last_number);
        // "K234" has four characters, while the accepted "K2346" has five. It is refused before
        // any post, so no plate is stored.
        rest.setText("K234");
        shadowOf(move).clickMenuItem(R.id.save);
        assertTrue(texts(move.getWindow().getDecorView()).contains("请输入正确的车牌号"));
        assertEquals(null, PdcSpHelper.getString("moveCarNum", null));

        // The same plate twice within ten minutes: the server answers 10920.
        rest.setText("K2346");
        // The first post of "K2346" succeeds and brings up the reply dialog with its cancel
        // button.
        shadowOf(move).clickMenuItem(R.id.save);
        waitFor("reply dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle_share) != null);
        // Cancel also finishes the screen and sends the refresh broadcast, checked with get(0).
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle_share));
        assertTrue(move.isFinishing());
        assertEquals("com.teldarel.ACTION_REFRESH_HOME", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // A fresh home screen and move screen repeat the same plate, and the alert text comes from
        // the server's reply.
        MoveCarActivity again = openFromHome(Robolectric.buildActivity(MainActivity.class).setup().get());
        ((EditText) again.findViewById(R.id.et_car_last_number)).setText("K2346");
        shadowOf(again).clickMenuItem(R.id.save);
        waitFor("alert", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已通知过该车主，请10分钟后再试"));
    }
}
