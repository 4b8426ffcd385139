/*
 * Robolectric tests of profile editing and password changes. Changes are made on the me tab's
 * profile editor through dialogs, and each result is checked in preferences, where the app records
 * the saved values. The avatar path is simulated by hand: the test writes real JPEG files and
 * returns them as the gallery's and uCrop's results, because no other activity runs. Changing the
 * password is checked end to end by signing in again with the new one.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.teldarel.movecar.ui.activity.account.EditPwdAct;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static com.teldarel.movecar.ui.fragments.account.AccountScreens.click;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.meTab;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.next;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.open;
import static com.teldarel.movecar.TestSupport.shows;
import static com.teldarel.movecar.ui.fragments.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** From the me tab's header to the profile editor. */
    private static AccountActivity editProfile(MainActivity main) {
        // Tapping the header starts the profile editor, whose intent next returns.
        click(main, R.id.ll_mine_head);
        return open(AccountActivity.class, next(main));
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(MaterialDialog dialog) {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling runs the work posted by the dialog's button before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // ImageView.setImageURI decodes the cropped file
    public void editMyProfile() throws Exception {
        String phone = TestSupport.newUser();
        TestSupport.signIn(phone);
        MainActivity main = meTab();
        AccountActivity edit = editProfile(main);

        click(edit, R.id.tv_self_gender);
        confirm(dialog()); // the second choice, 女, is preselected
        shows(edit, "修改成功");
        // The second choice is stored as gender 2.
        assertEquals("2", PdcSpHelper.getString("gender", null));
        click(edit, R.id.rl_edit_name);
        dialog().getInputEditText().setText("新名字");
        confirm(dialog());
        // The nickname is saved after the server replies, so it is awaited rather than read at
        // once.
        TestSupport.waitFor("nickname", () -> "新名字".equals(PdcSpHelper.getString("nick_name", null)));
        click(edit, R.id.rl_edit_signture);
        dialog().getInputEditText().setText("周末洗车");
        confirm(dialog());
        TestSupport.waitFor("signature", () -> "周末洗车".equals(PdcSpHelper.getString("signture", null)));

        // The avatar: picked from the gallery, then cropped by uCrop.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage permission is granted up front so that the gallery pick is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit, R.id.iv_user_self_img);
        ListView items = dialog().getListView();
        // Position 1 of the avatar dialog starts the gallery pick. performItemClick needs the row
        // view as well as the position and id.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        File picked = new File(edit.getCacheDir(), "picked.jpg");
        // A real JPEG is written because ImageView decodes the returned file.
        writeImage(picked);
        // next skips the permission request and returns the gallery intent, which is answered with
        // the picked file's Uri.
        shadowOf(edit).receiveResult(next(edit), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = next(edit);
        // uCrop is started with an output Uri. The test writes the cropped image there itself and
        // answers with the same Uri.
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        writeImage(new File(cropped.getPath()));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The empty default keeps contains from failing while face is still unset, until the
        // uploaded avatar's path arrives.
        TestSupport.waitFor("avatar", () -> PdcSpHelper.getString("face", "").contains("/files/"));

        // The me tab's header follows; the gender is fixed from the next sign-in on.
        TestSupport.waitFor("header", () -> TestSupport.texts(main.getWindow().getDecorView()).containsAll(
                Arrays.asList("新名字", "周末洗车")));
        TestSupport.signIn(phone);
        AccountActivity again = editProfile(meTab());
        // After signing in again, the reloaded profile shows 女, and the gender row no longer takes
        // clicks.
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_self_gender)).getText().toString());
        assertFalse(again.findViewById(R.id.tv_self_gender).isClickable());
    }

    private static void writeImage(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 bitmap compressed to JPEG at quality 90 gives a small file that can be
            // decoded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** From the profile editor's change-password row. */
    private static EditPwdAct changePassword() {
        AccountActivity edit = editProfile(meTab());
        click(edit, R.id.ll_edit_pwd);
        return open(EditPwdAct.class, next(edit));
    }

    private static void save(EditPwdAct a, String old, String pwd, String again) {
        type(a, R.id.et_edit_old_pwd, old);
        type(a, R.id.et_edit_new_pwd, pwd);
        type(a, R.id.et_edit_new_pwd_again, again);
        // Saving is a menu item, so it is clicked through the activity's shadow rather than a
        // view.
        shadowOf(a).clickMenuItem(R.id.save_pic);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changePassword_signsOutAndTheNewOneSignsIn() {
        String phone = TestSupport.newUser();
        TestSupport.signIn(phone);
        EditPwdAct pwd = changePassword();
        save(pwd, TestSupport.PASSWORD, "abcdef", "abcdef");
        shows(pwd, "修改成功");
        Intent intent = next(pwd);
        // A successful change clears the access token and starts the login screen, which the test
        // opens from that intent.
        assertNull(PdcSpHelper.getString("access_token", null));
        AccountActivity login = open(AccountActivity.class, intent);
        type(login, R.id.editAccount, phone);
        type(login, R.id.editPassword, "abcdef");
        click(login, R.id.btn_login);
        // The new password signs in, and a user without a car lands on CarActivity.
        assertEquals(CarActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void changePasswordChecks() {
        TestSupport.signIn(TestSupport.newUser());
        EditPwdAct pwd = changePassword();
        // Five characters fail the minimum length of 6.
        save(pwd, TestSupport.PASSWORD, "abcde", "abcde");
        shows(pwd, "密码不能少于6位");
        // Matching length, but the repeated password differs in its last letter.
        save(pwd, TestSupport.PASSWORD, "abcdef", "abcdeg");
        shows(pwd, "密码不一致");
        // 000000 is not the user's password, so the change is refused.
        save(pwd, "000000", "abcdef", "abcdef");
        shows(pwd, "原始密码错误");
        // After each refusal the screen stays open.
        assertFalse(pwd.isFinishing());
    }
}
