/*
 * Robolectric tests of adding, authenticating, claiming, editing and deleting cars, and of a car's
 * page found by search. They are built from the CarSteps helpers. Each picker or child screen is
 * built from the intent the previous screen started. Its result is then handed back through
 * answer, or the test only checks that the screen finished. Data the UI does not create, such as a
 * registered car or a post aimed at a plate, is set up directly with api calls. Plates come from
 * newPlate.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.aboutCar.CarCenterAct;
import com.teldarel.movecar.ui.activity.aboutCar.CarDetailAct;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.teldarel.movecar.TestSupport.api;
import static com.teldarel.movecar.TestSupport.newUser;
import static com.teldarel.movecar.TestSupport.signIn;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static com.teldarel.movecar.TestSupport.shows;
import static com.teldarel.movecar.TestSupport.token;
import static com.teldarel.movecar.ui.fragments.aboutCar.CarSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode runs Bitmap creation and PNG compression for real, which the picture files
 * of CarSteps.picture use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarJobsTest {

    @Test
    public void addACarRightAfterSigningInThenGoHome() {
        // signIn returns an intent, and CarActivity is built from it, so this checks the screen
        // the new account is taken to.
        CarActivity add = Robolectric.buildActivity(CarActivity.class, signIn(newUser())).setup().get();
        assertEquals("添加我的爱车", add.getTitle().toString());
        String plate = newPlate();
        chooseSeries(add, R.id.tv_mycar_model, "大众", "途观");
        ((EditText) add.findViewById(R.id.et_mycar_num)).setText(plate.substring(2));
        add.findViewById(R.id.btn_add_drive_book).performClick();
        acknowledge("添加成功，等待审核");
        // Once the dialog is acknowledged, the screen starts MainActivity and finishes.
        Intent home = shadowOf(add).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(add.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        meTab(main);
        // The me tab's car list must hold exactly two texts: the plate and its review status.
        waitFor("my car", () -> texts(main.findViewById(R.id.list_mycar)).equals(Arrays.asList(plate, "审核中")));
    }

    @Test
    public void authenticateACarFromTheMeTabWithALicence() {
        signIn(newUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        meTab(main);
        main.findViewById(R.id.iv_check_selected).performClick();
        // The for-result record keeps the request code, so answer can route the auth screen's
        // result back to main.
        IntentForResult toAuth = shadowOf(main).getNextStartedActivityForResult();
        CarActivity auth = Robolectric.buildActivity(CarActivity.class, toAuth.intent).setup().get();
        assertEquals("车主认证", auth.getTitle().toString());
        chooseSeries(auth, R.id.tv_mycar_model, "丰田", "凯美瑞");
        ((EditText) auth.findViewById(R.id.et_mycar_num)).setText("b7m21");
        pickLicence(auth);
        auth.findViewById(R.id.btn_add_drive_book).performClick();
        acknowledge("添加成功，等待审核");
        waitFor("closed", auth::isFinishing);
        // Handing the result back to main makes the me tab reload its car list.
        answer(main, toAuth, auth);
        waitFor("my car", () -> texts(main.findViewById(R.id.list_mycar)).equals(Arrays.asList("京AB7M21", "审核中")));
    }

    @Test
    public void claimAPlateFromItsPage() {
        signIn(newUser());
        String plate = newPlate();
        CarCenterAct page = carPage(plate);
        page.findViewById(R.id.btn_edit_car).performClick();
        CarActivity claim = Robolectric.buildActivity(CarActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("车牌认领", claim.getTitle().toString());
        // The claim screen splits the plate over three fields; joined again, they must give back
        // the searched plate.
        assertEquals(plate, text(claim, R.id.tv_car_place) + text(claim, R.id.tv_choose_number_str) + text(claim, R.id.et_mycar_num));
        chooseSeries(claim, R.id.tv_mycar_model, "本田", "雅阁");
        claim.findViewById(R.id.btn_add_drive_book).performClick();
        acknowledge("添加成功，等待审核");
        waitFor("closed", claim::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(claim).getResultCode());
    }

    @Test
    public void editAPlateFromItsPage() {
        signIn(newUser());
        String plate = newPlate();
        CarCenterAct page = carPage(plate);
        page.findViewById(R.id.btn_at).performClick();
        CarActivity edit = Robolectric.buildActivity(CarActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("修改车牌信息", edit.getTitle().toString());
        // On the edit screen, the series row has the id rl_choose_car_type rather than
        // tv_mycar_model.
        chooseSeries(edit, R.id.rl_choose_car_type, "宝马", "X3");
        edit.findViewById(R.id.rl_choose_gender).performClick();
        // The gender dialog needs its positive button after the choice.
        clickDialogItem("女");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The colours come from the server after the screen opens; until then the row does nothing.
        waitFor("the colours", () -> {
            // Clicks again on every poll. Only once the colours have loaded does a click show a
            // dialog with this title.
            edit.findViewById(R.id.rl_choose_color).performClick();
            return ShadowDialog.getLatestDialog() instanceof MaterialDialog && "选择车身颜色".equals(
                    String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText()));
        });
        clickDialogItem("红色");
        pickPictures(edit, 2);
        edit.findViewById(R.id.btn_submit_edit).performClick();
        acknowledge("车牌信息已更新");
        assertTrue(edit.isFinishing());
        ((SwipeRefreshLayoutFinal) page.findViewById(R.id.refresh_layout)).autoRefresh();
        // Texts are joined with spaces, and (?s) lets the match span line breaks inside the list.
        waitFor("the change", () -> String.join(" ", texts(page.findViewById(R.id.list_topic))).matches("(?s).*宝马\\s+X3.*红色.*司机 +女.*"));
    }

    @Test
    public void myCarsShowTheirReviewAndOneIsDeleted() {
        signIn(newUser());
        // signIn stored the token in PdcSpHelper, and it is read back here for the API call.
        String token = PdcSpHelper.getString("access_token", null);
        String plate = newPlate();
        // The car is registered through the API only, so it starts out under review.
        api(NetConfig.POST_CAR_DETAIL, "access_token", token, "chepinpai", "1", "chexinhao", "101", "chepaihao", plate);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        meTab(main);
        ListView mine = main.findViewById(R.id.list_mycar);
        clickRow(mine, plate);
        IntentForResult toDetail = shadowOf(main).getNextStartedActivityForResult();
        CarDetailAct detail = Robolectric.buildActivity(CarDetailAct.class, toDetail.intent).setup().get();
        assertEquals("车牌：" + plate, text(detail, R.id.tv_car_detail_number));
        assertEquals("审核状态：审核中", text(detail, R.id.tv_car_detail_status));
        detail.findViewById(R.id.btn_delete_car).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("deleted", detail::isFinishing);
        answer(main, toDetail, detail);
        // The count drops to 0 only after main receives the detail screen's result and reloads.
        waitFor("list without it", () -> mine.getAdapter().getCount() == 0);
    }

    @Test
    public void aCarsPageFoundBySearchShowsItsCarAndPosts() {
        String owner = newUser();
        String plate = newPlate();
        api(NetConfig.POST_CAR_DETAIL, "access_token", token(owner), "chepinpai", "2", "chexinhao", "201", "chepaihao", plate);
        // A find order that a different user aims at the plate is the post the car's page should
        // list.
        api(NetConfig.POST_FIND_ORDER, "access_token", token(newUser()), "tonickname", plate, "content", "请挪一下车");
        signIn(newUser());
        CarCenterAct page = carPage(plate);
        assertEquals(plate, page.getTitle().toString());
        waitFor("post", () -> texts(page.findViewById(R.id.list_topic)).contains("@" + plate + " 请挪一下车"));
        String header = String.join(" ", texts(page.findViewById(R.id.list_topic)));
        // The header must show a region word, then the brand and series, which may sit on separate
        // lines.
        assertTrue(header, header.matches("(?s).*北京.*丰田\\s+卡罗拉.*"));
    }

    @Test
    public void anUnknownCarHasNoPage() {
        signIn(newUser());
        CarCenterAct page = Robolectric.buildActivity(CarCenterAct.class,
                new Intent().putExtra("carId", "0")).setup().get();
        waitFor("message", () -> texts(page.getWindow().getDecorView()).contains("该车牌不存在"));
    }

    @Test
    public void addingACarChecksSeriesPlateAndLicence() {
        signIn(newUser());
        CarActivity auth = Robolectric.buildActivity(CarActivity.class, new Intent().putExtra("pos", 1)).setup().get();
        auth.findViewById(R.id.btn_add_drive_book).performClick();
        // Submitting checks the series first, then the plate, then the licence; each message
        // appears only once the earlier step passes.
        shows(auth, "请选择车系");
        chooseSeries(auth, R.id.tv_mycar_model, "丰田", "卡罗拉");
        ((EditText) auth.findViewById(R.id.et_mycar_num)).setText("1234");
        auth.findViewById(R.id.btn_add_drive_book).performClick();
        shows(auth, "请输入正确的车牌号");
        ((EditText) auth.findViewById(R.id.et_mycar_num)).setText("12345");
        auth.findViewById(R.id.btn_add_drive_book).performClick();
        shows(auth, "请上传行驶证");
        // Failing the checks keeps the screen open.
        assertFalse(auth.isFinishing());
    }

    @Test
    public void editingAPlateNeedsASeriesAndAPicture() {
        signIn(newUser());
        CarCenterAct page = carPage(newPlate());
        page.findViewById(R.id.btn_at).performClick();
        CarActivity edit = Robolectric.buildActivity(CarActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.btn_submit_edit).performClick();
        shows(edit, "请选择车系");
        chooseSeries(edit, R.id.rl_choose_car_type, "本田", "思域");
        // With a series chosen, the edit screen's next requirement is a picture.
        edit.findViewById(R.id.btn_submit_edit).performClick();
        shows(edit, "请上传图片");
    }
}
