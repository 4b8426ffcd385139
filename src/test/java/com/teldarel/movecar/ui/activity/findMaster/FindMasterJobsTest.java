/*
 * Exercises the paid find-the-owner order screen opened from home: filling in plate, car type,
 * reason and pictures, raising the fee, submitting, and handling the payment answer. Payment goes
 * through BCPay, whose resultProvider the tests can swap. The default, BCPay.UNPAID, yields a
 * failed payment so the order stays open. One test makes payment succeed and restores the default
 * in a finally block. openFromHome waits for the default fee line before returning, and
 * submitAndPay taps submit and then the first channel of the payment dialog. Native graphics mode
 * lets the written JPEG files be decoded as real images.
 */
package com.teldarel.movecar.ui.activity.findMaster;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.ui.activity.base.PublicAct;
import com.teldarel.movecar.ui.activity.picture.ChoosePicAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import cn.beecloud.BCPay;
import cn.beecloud.entity.BCPayResult;

import static com.teldarel.movecar.TestSupport.click;
import static com.teldarel.movecar.TestSupport.next;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindMasterJobsTest {

    private static FindMasterActivity openFromHome(MainActivity main) {
        click(main.findViewById(R.id.tv_find_master));
        FindMasterActivity find = next(main, FindMasterActivity.class);
        // The fee line is filled in once the screen has its price, so this wait marks the screen
        // as ready. The default total reads 5.
        waitFor("price", () -> texts(find.findViewById(R.id.tv_find_total_fee)).contains("付费  5元"));
        return find;
    }

    private static void pickInList(ListView list, int position) {
        // The row view is built from the adapter and passed in, so any listener that reads the
        // clicked view gets a real one. The position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void submitAndPay(FindMasterActivity find) {
        click(find.findViewById(R.id.btn_find_submit));
        // Row 0 of the payment dialog's list is its first channel.
        pickInList(((MaterialDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
    }

    @Test
    public void payToFindOwnerFromHomeStaysUnpaid() throws Exception {
        TestSupport.signIn(TestSupport.newUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FindMasterActivity find = openFromHome(main);
        click(find.findViewById(R.id.tv_choose_car_place));
        GridView places = (GridView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.gv_car_p);
        // Grid item 2, the third province, is the one the order record later shows at the start of
        // the plate.
        places.performItemClick(null, 2, 2);
        ((EditText) find.findViewById(R.id.et_car_last_number)).setText("c8888");
        click(find.findViewById(R.id.tv_choose_carshape));
        // Row 1 of the car-type list is the choice the record later shows as a note after the
        // reason.
        pickInList(((MaterialDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        ((EditText) find.findViewById(R.id.et_find_reason)).setText("车门没关");

        // Two pictures from the picker (its result fed as the picker gives it).
        Application app = RuntimeEnvironment.getApplication();
        // With storage read granted, tapping the picture slot launches the picker rather than
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView pics = (GridView) find.findViewById(R.id.gv_edit_user_imgs);
        // Item 0 of the picture grid is the slot that opens the picker.
        pics.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(find);
        // The picker was started for a result, so its answer is fed back to this screen with
        // receiveResult.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ChoosePicAct.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(app.getCacheDir(), "car" + i + ".jpg");
            // Each file is a real 16 by 16 JPEG so that the screen can decode it.
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", f);
            chosen.add(f.getPath());
        }
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedImg", chosen));
        // The two chosen pictures plus the picker slot make three grid items.
        assertEquals(3, pics.getAdapter().getCount());

        // Ticking the box and then choosing row 1 of the extra-fee list raises the total from 5 to
        // 7.
        click(find.findViewById(android.R.id.checkbox));
        click(find.findViewById(R.id.rl_add_fee));
        pickInList((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_list_items), 1);
        assertTrue(texts(find.findViewById(R.id.tv_find_total_fee)).contains("付费  7元"));

        submitAndPay(find);
        // Only the failure prefix is matched, because the reason after it can vary. Matching runs
        // on the joined string of all texts.
        waitFor("payment answer", () -> texts(find.getWindow().getDecorView()).toString().contains("支付失败, 原因: "));
        // A failed payment leaves the order screen open.
        assertFalse(find.isFinishing());

        // The order is on the server, unpaid, with its pictures.
        find.finish();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(2).select();
        // The mine tab's views exist only after the tab is shown, hence the wait.
        waitFor("mine tab", () -> main.findViewById(R.id.tab_order_record) != null);
        click(main.findViewById(R.id.tab_order_record));
        PublicAct orders = next(main, PublicAct.class);
        waitFor("order", () -> texts(orders.getWindow().getDecorView()).contains("未完成"));
        assertTrue(texts(orders.getWindow().getDecorView()).contains("@沪AC8888 车门没关 注:黄牌车"));
        assertTrue(texts(orders.getWindow().getDecorView()).contains("助:付费找车主 7"));
        // The nine-grid has two children, one for each chosen picture, so both pictures reached
        // the order.
        assertEquals(2, ((ViewGroup) orders.findViewById(R.id.layout_nine_grid)).getChildCount());
    }

    @Test
    public void paidOrderShowsSuccessAndRefreshesHome() {
        TestSupport.signIn(TestSupport.newUser());
        FindMasterActivity find = openFromHome(Robolectric.buildActivity(MainActivity.class).setup().get());
        ((EditText) find.findViewById(R.id.et_car_last_number)).setText("D1234");
        ((EditText) find.findViewById(R.id.et_find_reason)).setText("挡住出口");
        // The provider ignores the channel and other fields and reports success, carrying the bill
        // number it was given.
        BCPay.resultProvider = (channel, title, fee, billNum, optional) ->
                new BCPayResult(BCPayResult.RESULT_SUCCESS, 0, "", "", billNum);
        try {
            submitAndPay(find);
            waitFor("paid", () -> find.isFinishing());
        } finally {
            BCPay.resultProvider = BCPay.UNPAID;
        }
        assertTrue(texts(find.getWindow().getDecorView()).contains("支付成功"));
        // get(0) requires the refresh broadcast to be the first one sent in this test.
        assertEquals("com.teldarel.ACTION_REFRESH_HOME", shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void submitChecksPlateAndReason() {
        TestSupport.signIn(TestSupport.newUser());
        FindMasterActivity find = openFromHome(Robolectric.buildActivity(MainActivity.class).setup().get());
        EditText rest = (EditText) find.findViewById(R.id.et_car_last_number);
        // A blank rest keeps submit disabled. "D12" enables it but fails the plate check. "D1234"
        // passes that check, so the missing reason is reported next.
        rest.setText(" ");
        assertFalse(find.findViewById(R.id.btn_find_submit).isEnabled());
        rest.setText("D12");
        click(find.findViewById(R.id.btn_find_submit));
        assertTrue(texts(find.getWindow().getDecorView()).contains("请输入正确车牌号"));
        rest.setText("D1234");
        click(find.findViewById(R.id.btn_find_submit));
        assertTrue(texts(find.getWindow().getDecorView()).contains("请输入找车主原因"));
    }
}
