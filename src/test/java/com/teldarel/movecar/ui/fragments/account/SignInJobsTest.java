package com.teldarel.movecar.ui.fragments.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.account.AccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @After
    public void tearDown() {
        System.clearProperty("umeng.wechat.identity");
        // ButterKnife re-enables clicks (a static flag) from a posted runnable: let it run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login screen that a fresh start opens. */
    static AccountActivity loginScreen() {
        TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return Robolectric.buildActivity(AccountActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits until the screen starts another one and returns its intent. */
    static Intent next(Activity a) {
        Intent[] out = new Intent[1];
        TestSupport.waitFor("next screen", () -> (out[0] = shadowOf(a).getNextStartedActivity()) != null);
        return out[0];
    }

    /** Waits until the screen shows the text (an input error, a crouton). */
    static void shows(Activity a, String text) {
        TestSupport.waitFor(text, () -> TestSupport.texts(a.getWindow().getDecorView()).contains(text));
    }

    /** The SMS code the server sent to the phone (it sends the same one again while valid). */
    static String sms(String phone, String type) {
        return TestSupport.api(NetConfig.GET_SMS_CODE, "mobile", phone, "requesttype", type)
                .getAsJsonObject("data").get("authcode").getAsString();
    }

    /** Asks for the code on the screen and waits for the countdown. */
    static String requestCode(Activity a, String phone, String type) {
        a.findViewById(R.id.tv_get_identify_code).performClick();
        TextView count = a.findViewById(R.id.tv_get_identify_code);
        TestSupport.waitFor("countdown", () -> count.getText().toString().endsWith("秒"));
        return sms(phone, type);
    }

    @Test
    public void logInWithPhoneAndPassword() {
        String phone = TestSupport.newUser();
        AccountActivity login = loginScreen();
        type(login, R.id.editAccount, phone);
        type(login, R.id.editPassword, TestSupport.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Intent car = next(login);
        assertEquals(CarActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(0, car.getIntExtra("pos", -1));
        assertEquals(phone, PdcSpHelper.getString("phone_num", null));
        assertEquals("0", PdcSpHelper.getString("has_car", null));
    }

    @Test
    public void logInWithWeChat() {
        System.setProperty("umeng.wechat.identity", "wx" + TestSupport.newPhone());
        AccountActivity login = loginScreen();
        login.findViewById(R.id.iv_login_wechat).performClick();
        Intent car = next(login);
        assertEquals(CarActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(1, PdcSpHelper.getInt("isAuth", 0));
        assertEquals("", PdcSpHelper.getString("phone_num", null));
    }

    @Test
    public void register() {
        AccountActivity login = loginScreen();
        login.findViewById(R.id.tv_action_speed_registe).performClick();
        AccountActivity regist = Robolectric.buildActivity(AccountActivity.class, next(login)).setup().get();
        String phone = TestSupport.newPhone();
        type(regist, R.id.editAccount, phone);
        String code = requestCode(regist, phone, "reg");
        type(regist, R.id.editCode, code);
        type(regist, R.id.editPassword, TestSupport.PASSWORD);
        regist.findViewById(R.id.btn_submit_regist).performClick();
        Intent car = next(regist);
        assertEquals(CarActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(0, car.getIntExtra("pos", -1));
        assertEquals(phone, PdcSpHelper.getString("phone_num", null));
    }

    @Test
    public void resetForgottenPassword() {
        String phone = TestSupport.newUser();
        AccountActivity login = loginScreen();
        login.findViewById(R.id.tv_action_forget_pwd).performClick();
        AccountActivity forget = Robolectric.buildActivity(AccountActivity.class, next(login)).setup().get();
        type(forget, R.id.editPhone, phone);
        String code = requestCode(forget, phone, "forgetpwd");
        assertFalse(forget.isFinishing());
        type(forget, R.id.editiDenCode, code);
        type(forget, R.id.editPassword, "654321");
        type(forget, R.id.editPasswodAgain, "654321");
        forget.findViewById(R.id.btn_submit_confim_pwd).performClick();
        TestSupport.waitFor("reset", forget::isFinishing);
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editAccount, phone);
        type(login, R.id.editPassword, "654321");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(CarActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void bindPhoneFromTheHomeTab() {
        logInWithWeChat();
        TestSupport.approveCar(PdcSpHelper.getString("access_token", null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_to_auth_car).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(6, intent.getIntExtra("pos", -1));
        AccountActivity bind = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        String phone = TestSupport.newPhone();
        type(bind, R.id.editAccount, phone);
        type(bind, R.id.editCode, requestCode(bind, phone, "reg"));
        type(bind, R.id.editPassword, TestSupport.PASSWORD);
        bind.findViewById(R.id.btn_submit_regist).performClick();
        shows(bind, "绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals(phone, PdcSpHelper.getString("phone_num", null));
        assertEquals("1", PdcSpHelper.getString("has_car", null));
        main.findViewById(R.id.tv_to_auth_car).performClick();
        assertEquals(CarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static AccountActivity screen(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("pos", pos);
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    @Test
    public void loginChecks() {
        String phone = TestSupport.newUser();
        AccountActivity login = loginScreen();
        login.findViewById(R.id.btn_login).performClick();
        shows(login, "手机号码不能为空");
        type(login, R.id.editAccount, phone);
        login.findViewById(R.id.btn_login).performClick();
        shows(login, "密码不能为空");
        type(login, R.id.editAccount, phone.substring(1));
        type(login, R.id.editPassword, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        shows(login, "请输入11位手机号码");
        type(login, R.id.editAccount, "2" + phone.substring(1));
        login.findViewById(R.id.btn_login).performClick();
        shows(login, "手机号码格式不正确");
        type(login, R.id.editAccount, phone);
        login.findViewById(R.id.btn_login).performClick();
        shows(login, "账号或密码错误");
        // No WeChat identity: as with WeChat not installed, the button does nothing.
        login.findViewById(R.id.iv_login_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(PdcSpHelper.getString("access_token", null));
    }

    @Test
    public void registerChecks() {
        AccountActivity regist = screen(1);
        type(regist, R.id.editAccount, "1234");
        regist.findViewById(R.id.tv_get_identify_code).performClick();
        shows(regist, "请输入正确手机号码");
        type(regist, R.id.editAccount, TestSupport.newUser());
        regist.findViewById(R.id.tv_get_identify_code).performClick();
        shows(regist, "该手机号已注册");
        String phone = TestSupport.newPhone();
        type(regist, R.id.editAccount, phone);
        String code = requestCode(regist, phone, "reg");
        type(regist, R.id.editPassword, TestSupport.PASSWORD);
        regist.findViewById(R.id.btn_submit_regist).performClick();
        shows(regist, "验证码不能为空");
        type(regist, R.id.editCode, code.equals("111111") ? "222222" : "111111");
        regist.findViewById(R.id.btn_submit_regist).performClick();
        shows(regist, "验证码错误");
    }

    @Test
    public void forgetPasswordChecks() {
        String phone = TestSupport.newUser();
        AccountActivity forget = screen(2);
        type(forget, R.id.editPhone, phone);
        String code = requestCode(forget, phone, "forgetpwd");
        type(forget, R.id.editiDenCode, code.equals("111111") ? "222222" : "111111");
        forget.findViewById(R.id.btn_submit_confim_pwd).performClick();
        shows(forget, "验证码错误");
        type(forget, R.id.editiDenCode, code);
        type(forget, R.id.editPassword, "654321");
        type(forget, R.id.editPasswodAgain, "654322");
        forget.findViewById(R.id.btn_submit_confim_pwd).performClick();
        shows(forget, "两次密码输入不一致");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void bindPhoneShowsTheServerError() {
        logInWithWeChat();
        AccountActivity bind = screen(6);
        type(bind, R.id.editAccount, TestSupport.newPhone());
        type(bind, R.id.editCode, "123456");
        type(bind, R.id.editPassword, TestSupport.PASSWORD);
        bind.findViewById(R.id.btn_submit_regist).performClick();
        shows(bind, "验证码错误或已过期");
        assertFalse(bind.isFinishing());
    }
}
