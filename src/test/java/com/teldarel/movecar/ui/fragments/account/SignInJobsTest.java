/*
 * Robolectric tests of sign-in, registration, password reset and phone binding on AccountActivity,
 * whose form is chosen by the int extra pos. Each test builds screens from the intents that the
 * previous screen starts and checks the target class, pos and values stored in preferences. SMS
 * codes come from requestCode, which asks the server for the code it sent. The WeChat login reads
 * its identity from a system property that each test may set, and noWeChat clears it after every
 * test.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.content.Intent;

import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.account.AccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.teldarel.movecar.ui.fragments.account.AccountScreens.click;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.loginScreen;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.next;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.open;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.requestCode;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.screen;
import static com.teldarel.movecar.TestSupport.shows;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @After
    public void noWeChat() {
        // Clearing the property makes the next test start with no WeChat identity, which
        // loginChecks relies on for its failure case.
        System.clearProperty("umeng.wechat.identity");
    }

    private static void assertOpens(Class<?> cls, int pos, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The default -1 makes a missing pos extra fail the check.
        assertEquals(pos, intent.getIntExtra("pos", -1));
    }

    @Test
    public void logInWithPhoneAndPassword() {
        String phone = TestSupport.newUser();
        AccountActivity login = loginScreen();
        type(login, R.id.editAccount, phone);
        type(login, R.id.editPassword, TestSupport.PASSWORD);
        click(login, R.id.btn_login);
        assertOpens(CarActivity.class, 0, next(login));
        assertEquals(phone, PdcSpHelper.getString("phone_num", null));
        // A newly signed-in user has no car, stored as "0".
        assertEquals("0", PdcSpHelper.getString("has_car", null));
    }

    @Test
    public void logInWithWeChat() {
        // The identity is built from a new phone number, so each run signs in a user that has not
        // been seen before.
        System.setProperty("umeng.wechat.identity", "wx" + TestSupport.newPhone());
        AccountActivity login = loginScreen();
        click(login, R.id.iv_login_wechat);
        assertOpens(CarActivity.class, 0, next(login));
        assertEquals(1, PdcSpHelper.getInt("isAuth", 0));
        // A WeChat user is marked as authorised but has an empty phone number.
        assertEquals("", PdcSpHelper.getString("phone_num", null));
    }

    @Test
    public void register() {
        AccountActivity login = loginScreen();
        click(login, R.id.tv_action_speed_registe);
        AccountActivity regist = open(AccountActivity.class, next(login));
        String phone = TestSupport.newPhone();
        type(regist, R.id.editAccount, phone);
        // The code is typed after requestCode returns, once the countdown shows the request has
        // gone out.
        type(regist, R.id.editCode, requestCode(regist, phone, "reg"));
        type(regist, R.id.editPassword, TestSupport.PASSWORD);
        click(regist, R.id.btn_submit_regist);
        assertOpens(CarActivity.class, 0, next(regist));
        assertEquals(phone, PdcSpHelper.getString("phone_num", null));
    }

    @Test
    public void resetForgottenPassword() {
        String phone = TestSupport.newUser();
        AccountActivity login = loginScreen();
        click(login, R.id.tv_action_forget_pwd);
        AccountActivity forget = open(AccountActivity.class, next(login));
        type(forget, R.id.editPhone, phone);
        String code = requestCode(forget, phone, "forgetpwd");
        // Asking for a code does not close the reset screen.
        assertFalse(forget.isFinishing());
        type(forget, R.id.editiDenCode, code);
        type(forget, R.id.editPassword, "654321");
        type(forget, R.id.editPasswodAgain, "654321");
        click(forget, R.id.btn_submit_confim_pwd);
        // The reset screen finishes on success, and the login screen beneath it is reused for the
        // next step.
        TestSupport.waitFor("reset", forget::isFinishing);
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editAccount, phone);
        type(login, R.id.editPassword, "654321");
        click(login, R.id.btn_login);
        // The new password signs in.
        assertOpens(CarActivity.class, 0, next(login));
    }

    @Test
    public void bindPhoneFromTheHomeTab() {
        // The WeChat test is reused as set-up, leaving a signed-in user with no phone number.
        logInWithWeChat();
        TestSupport.approveCar(PdcSpHelper.getString("access_token", null));
        // MainActivity is opened with a null intent, as at a normal start.
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tv_to_auth_car);
        Intent intent = next(main);
        // Without a bound phone, the entry opens the bind form at position 6.
        assertOpens(AccountActivity.class, 6, intent);
        AccountActivity bind = open(AccountActivity.class, intent);
        String phone = TestSupport.newPhone();
        type(bind, R.id.editAccount, phone);
        type(bind, R.id.editCode, requestCode(bind, phone, "reg"));
        type(bind, R.id.editPassword, TestSupport.PASSWORD);
        click(bind, R.id.btn_submit_regist);
        shows(bind, "绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals(phone, PdcSpHelper.getString("phone_num", null));
        // After binding, has_car reads "1" because the car approved above counts.
        assertEquals("1", PdcSpHelper.getString("has_car", null));
        click(main, R.id.tv_to_auth_car);
        // The same entry now opens CarActivity at position 1 instead of the bind form.
        assertOpens(CarActivity.class, 1, next(main));
    }

    @Test
    public void loginChecks() {
        String phone = TestSupport.newUser();
        AccountActivity login = loginScreen();
        // The checks run in order: empty phone, empty password, length, format, then the server's
        // answer.
        click(login, R.id.btn_login);
        shows(login, "手机号码不能为空");
        type(login, R.id.editAccount, phone);
        click(login, R.id.btn_login);
        shows(login, "密码不能为空");
        // Ten digits fail the 11-digit check.
        type(login, R.id.editAccount, phone.substring(1));
        type(login, R.id.editPassword, "wrong1");
        click(login, R.id.btn_login);
        shows(login, "请输入11位手机号码");
        // Eleven digits starting with 2 fail the format check.
        type(login, R.id.editAccount, "2" + phone.substring(1));
        click(login, R.id.btn_login);
        shows(login, "手机号码格式不正确");
        type(login, R.id.editAccount, phone);
        click(login, R.id.btn_login);
        // A well-formed number with the wrong password gets the server's error.
        shows(login, "账号或密码错误");
        // No WeChat identity: the sign-in fails.
        click(login, R.id.iv_login_wechat);
        // With no identity set, the WeChat sign-in fails.
        shows(login, "授权失败");
        assertNull(shadowOf(login).getNextStartedActivity());
        // After all these failures, no screen has been started and no token has been stored.
        assertNull(PdcSpHelper.getString("access_token", null));
    }

    @Test
    public void registerChecks() {
        // Position 1 opens the register form directly.
        AccountActivity regist = screen(1);
        type(regist, R.id.editAccount, "1234");
        click(regist, R.id.tv_get_identify_code);
        shows(regist, "请输入正确手机号码");
        type(regist, R.id.editAccount, TestSupport.newUser());
        click(regist, R.id.tv_get_identify_code);
        // A phone number from newUser is already registered, so no code is sent.
        shows(regist, "该手机号已注册");
        String phone = TestSupport.newPhone();
        type(regist, R.id.editAccount, phone);
        String code = requestCode(regist, phone, "reg");
        type(regist, R.id.editPassword, TestSupport.PASSWORD);
        click(regist, R.id.btn_submit_regist);
        shows(regist, "验证码不能为空");
        // The choice between two values makes sure the typed code differs from the one that was
        // sent.
        type(regist, R.id.editCode, code.equals("111111") ? "222222" : "111111");
        click(regist, R.id.btn_submit_regist);
        shows(regist, "验证码错误");
        // An eleven-digit code is rejected in the same way.
        type(regist, R.id.editCode, "12345678901");
        click(regist, R.id.btn_submit_regist);
        shows(regist, "验证码错误");
    }

    @Test
    public void forgetPasswordChecks() {
        String phone = TestSupport.newUser();
        // Position 2 opens the reset form directly.
        AccountActivity forget = screen(2);
        type(forget, R.id.editPhone, phone);
        String code = requestCode(forget, phone, "forgetpwd");
        type(forget, R.id.editiDenCode, code.equals("111111") ? "222222" : "111111");
        click(forget, R.id.btn_submit_confim_pwd);
        shows(forget, "验证码错误");
        type(forget, R.id.editiDenCode, code);
        type(forget, R.id.editPassword, "654321");
        type(forget, R.id.editPasswodAgain, "654322");
        click(forget, R.id.btn_submit_confim_pwd);
        // The code is right here, so the check that fails is the match between the two passwords.
        shows(forget, "两次密码输入不一致");
        assertFalse(forget.isFinishing());
    }

    @Test
    public void bindPhoneShowsTheServerError() {
        logInWithWeChat();
        AccountActivity bind = screen(6);
        type(bind, R.id.editAccount, TestSupport.newPhone());
        // No code was requested for this phone, so the server rejects 123456 and the form stays
        // open.
        type(bind, R.id.editCode, "123456");
        type(bind, R.id.editPassword, TestSupport.PASSWORD);
        click(bind, R.id.btn_submit_regist);
        shows(bind, "验证码错误或已过期");
        assertFalse(bind.isFinishing());
    }
}
