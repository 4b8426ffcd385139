/*
 * Robolectric tests of the traffic-violation screens, run as a user would use them. Each test
 * signs in a fresh user and builds each ViolationActivity from the intent that the previous screen
 * tried to start. It then taps views and checks texts, toasts and dialogs. Results that depend on
 * the server are awaited with waitFor, while checks made on the device are read through toastOf
 * after the main looper is idled. For screens started for a result, the test builds the started
 * screen itself and later passes the original request and the finished screen to answer before it
 * checks the list again.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.ui.activity.aboutCar.ViolationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.teldarel.movecar.TestSupport.api;
import static com.teldarel.movecar.TestSupport.newUser;
import static com.teldarel.movecar.TestSupport.signIn;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static com.teldarel.movecar.ui.fragments.aboutCar.CarSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViolationJobsTest {

    @Test
    public void watchedCarsShowTheirViolations() {
        signIn(newUser());
        // Registers the watched car through the server API, using the token that signIn left in
        // preferences, so the list already has a row without going through the add form. The frame
        // number is sent empty.
        api(NetConfig.POST_VIOLATION_QUERY, "access_token", PdcSpHelper.getString("access_token", null), "cartype", "02",
                "chepaihao", "京A12345", "shicode", "BJ", "chefadongjihao", "654321", "chejiahao", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The violation entry on home is awaited before the click, because performClick on a view
        // that has not yet appeared would fail.
        waitFor("home", () -> main.findViewById(R.id.tv_to_voilation) != null);
        main.findViewById(R.id.tv_to_voilation).performClick();
        // Robolectric does not start activities itself. The intent that MainActivity tried to
        // start is read from its shadow and used to build the list screen.
        ViolationActivity list = Robolectric.buildActivity(ViolationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View car = row((RecyclerView) list.findViewById(R.id.rv_violation_list), "京A12345");
        // The row's texts come in order: the plate, the count of unhandled violations, then the
        // fine label and the points label, each followed by its value. Here that is two records
        // totalling -300 yuan and -2 points.
        assertEquals(Arrays.asList("京A12345", "未处理违章2次", "罚款(元) ", "-300", "扣分 ", "-2"), texts(car));
        car.performClick();
        // A row click starts the detail screen for a result, so its intent comes from
        // getNextStartedActivityForResult. The same ViolationActivity class then shows the detail
        // form chosen by that intent.
        ViolationActivity detail = Robolectric.buildActivity(ViolationActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("违章详情", detail.getTitle().toString());
        // containsAll is used rather than equals because the detail rows also hold other texts.
        // The wait covers records that load asynchronously.
        waitFor("records", () -> texts(detail.findViewById(R.id.ll_violation_detail_item)).containsAll(Arrays.asList(
                "东三环中路国贸桥", "机动车违反禁止停车标志指示", "长安街西单路口", "北四环中路", "机动车超速不到百分之二十")));
    }

    @Test
    public void addEditAndDeleteAWatchedCar() {
        signIn(newUser());
        // Position 0 opens the list. A new user has no cars, so the empty-state view shows, and
        // tapping it starts the add form.
        ViolationActivity list = Robolectric.buildActivity(ViolationActivity.class, new Intent().putExtra("pos", 0)).setup().get();
        waitFor("empty list", () -> list.findViewById(R.id.tv_no_violation).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.tv_no_violation).performClick();
        // The request is kept because answer needs it once the add screen has finished.
        IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        ViolationActivity add = Robolectric.buildActivity(ViolationActivity.class, toAdd.intent).setup().get();
        add.findViewById(R.id.tv_check_car_type).performClick();
        clickDialogItem("小型车");
        chooseCity(add, "北京", "北京");
        // After Beijing is chosen, the hint asks for the last six digits of the engine number,
        // which is why "654321" is typed next.
        assertEquals("请输入后6发动机号", ((EditText) add.findViewById(R.id.et_violation_engine)).getHint().toString());
        ((EditText) add.findViewById(R.id.et_violation_num)).setText("12345");
        ((EditText) add.findViewById(R.id.et_violation_engine)).setText("654321");
        add.findViewById(R.id.btn_query_violation).performClick();
        // The add screen finishes only on success. Waiting for isFinishing keeps the list check
        // from running before the car is saved.
        waitFor("added", add::isFinishing);
        answer(list, toAdd, add);
        RecyclerView rows = list.findViewById(R.id.rv_violation_list);
        assertTrue(texts(row(rows, "京A12345")).contains("未处理违章2次"));

        row(rows, "京A12345").findViewById(R.id.btnMore).performClick();
        clickDialogItem("编辑");
        IntentForResult toEdit = shadowOf(list).getNextStartedActivityForResult();
        ViolationActivity edit = Robolectric.buildActivity(ViolationActivity.class, toEdit.intent).setup().get();
        // The four views join to give the car type, the place 京, the letter A and the digits
        // 12345. This shows the edit form is filled from the stored car.
        assertEquals("小型车京A12345", text(edit, R.id.tv_check_car_type) + text(edit, R.id.tv_choose_place)
                + text(edit, R.id.tv_choose_number_str) + text(edit, R.id.et_violation_num));
        edit.findViewById(R.id.tv_check_car_type).performClick();
        clickDialogItem("大型车");
        chooseCity(edit, "北京", "北京");
        ((EditText) edit.findViewById(R.id.et_violation_engine)).setText("111111");
        edit.findViewById(R.id.btn_query_violation).performClick();
        waitFor("edited", edit::isFinishing);
        // The old adapter is captured so that the wait can tell a reloaded list from the stale
        // one. Without it, the check could pass on the rows from before the edit.
        RecyclerView.Adapter<?> before = rows.getAdapter();
        answer(list, toEdit, edit);
        // A count of 1 shows the edit replaced the car rather than adding a second one.
        waitFor("reloaded", () -> rows.getAdapter() != before && rows.getAdapter().getItemCount() == 1);
        row(rows, "京A12345").findViewById(R.id.btnMore).performClick();
        clickDialogItem("编辑");
        ViolationActivity again = Robolectric.buildActivity(ViolationActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // Reopening the editor confirms the new car type was stored, not just shown.
        assertEquals("大型车", text(again, R.id.tv_check_car_type));

        row(rows, "京A12345").findViewById(R.id.btnMore).performClick();
        // Deleting asks for confirmation in a MaterialDialog, and the car is removed only after
        // its positive button is tapped.
        clickDialogItem("删除");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Once the only car is gone, the empty-state view shows again.
        waitFor("deleted", () -> list.findViewById(R.id.tv_no_violation).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addingAWatchedCarChecksEachField() {
        signIn(newUser());
        // Position 3 opens the add form directly, without going through the list.
        ViolationActivity add = Robolectric.buildActivity(ViolationActivity.class, new Intent().putExtra("pos", 3)).setup().get();
        View query = add.findViewById(R.id.btn_query_violation);
        // The expected toasts follow the form's order of checks: car type, city, plate, then frame
        // or engine number. Each tap reports the first field still missing.
        assertEquals("请选择车型", toastOf(query));
        add.findViewById(R.id.tv_check_car_type).performClick();
        clickDialogItem("大型车");
        assertEquals("请选择查询城市", toastOf(query));
        chooseCity(add, "上海", "上海");
        assertEquals("沪", text(add, R.id.tv_choose_place));
        assertEquals("请输入车牌号", toastOf(query));
        ((EditText) add.findViewById(R.id.et_violation_num)).setText("1234");
        // Four characters are rejected as a plate number, while the five typed next pass this
        // check.
        assertEquals("请输入正确的车牌号", toastOf(query));
        ((EditText) add.findViewById(R.id.et_violation_num)).setText("66666");
        // With Shanghai chosen, the form asks for the frame number. Switching to Beijing makes the
        // next toast ask for the engine number instead.
        assertEquals("请输入车架号", toastOf(query));
        chooseCity(add, "北京", "北京");
        assertEquals("请输入发动机号", toastOf(query));
        ((EditText) add.findViewById(R.id.et_violation_engine)).setText("123");
        // Three digits pass the checks made on the device, so this tap reaches the server.
        query.performClick();
        // The server's rejection is searched for among the window's texts rather than read from
        // the latest toast.
        waitFor("server's message", () -> texts(add.getWindow().getDecorView()).contains("请输入发动机号后6位"));
    }

    /**
     * The toast a tap on the button shows (the looper runs after, as between two real taps).
     */
    private static String toastOf(View button) {
        button.performClick();
        // Idling runs the work the click posted. Without it, getTextOfLatestToast could still
        // return the previous tap's message.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
