/*
 * Tests the settings screen reached from the mine tab's toolbar: theme colour, the four chat
 * switches, the update check and logout. Each test signs in a fresh user and builds the home
 * screen. openSettings selects the third tab, waits for its header and taps the toolbar item that
 * starts SettingActivity. The update test publishes versions through an admin endpoint and ends by
 * publishing version 6 again, so the server is left as it started. Logout is checked through
 * stored preferences, the chat client's current user, and the login intent's extra and flags.
 */
package com.teldarel.movecar.ui.activity.setting;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.chat.EMClient;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.chat.ChatHelper;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.account.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.teldarel.movecar.TestSupport.click;
import static com.teldarel.movecar.TestSupport.next;
import static com.teldarel.movecar.TestSupport.texts;
import static com.teldarel.movecar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * The test taps each of these switches once and then expects all of them off in a new screen,
     * so each must start on.
     */
    private static final int[] SWITCHES = {R.id.notice_switch, R.id.voice_switch, R.id.shake_switch, R.id.play_switch};

    /**
     * Opens the settings from the "个人中心" tab's toolbar icon.
     */
    private static SettingActivity openSettings(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(2).select();
        // The header exists only after the tab's content is built. It is also the view whose
        // colour the theme test reads.
        waitFor("mine tab", () -> main.findViewById(R.id.ll_mine_head) != null);
        shadowOf(main).clickMenuItem(R.id.public_menu_send);
        return next(main, SettingActivity.class);
    }

    private static MainActivity signedInMain() {
        TestSupport.signIn(TestSupport.newUser());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void themeColourRecoloursOpenScreensAndChatSwitchesAreKept() {
        MainActivity main = signedInMain();
        SettingActivity settings = openSettings(main);
        click(settings.findViewById(R.id.rl_check_theme));
        ListView colours = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 5, the sixth colour, is applied at once to screens already open, as the home
        // header's background shows.
        colours.performItemClick(colours.getAdapter().getView(5, null, colours), 5, 5);
        assertEquals(0xFFF44336, ((ColorDrawable) main.findViewById(R.id.ll_mine_head).getBackground()).getColor());
        // A restart loads the stored colour.
        ThemeManager.init(RuntimeEnvironment.getApplication());
        assertEquals(0xFFF44336, ThemeManager.getThemeColor());

        for (int id : SWITCHES) {
            click(settings.findViewById(id));
        }
        // A new settings screen reads the switch states from storage, not from the old screen's
        // views.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int id : SWITCHES) {
            assertFalse(((CompoundButton) again.findViewById(id)).isChecked());
        }
        // Turning off the speaker switch also reaches the chat model behind ChatHelper.
        assertFalse(ChatHelper.getInstance().getModel().getSettingMsgSpeaker());
    }

    private static void publishVersion(int code, String name, String url) {
        // The version code is sent as text, together with the name, the download path and a fixed
        // release note.
        TestSupport.api(NetConfig.BASE + "/admin/version", "access_token", TestSupport.adminToken(),
                "newVerCode", "" + code, "preVerCode", name, "appUrl", url, "apkInfo", "修复了已知问题");
    }

    @Test
    public void updateCheckSaysSameVersionOrOffersTheNewerOne() throws Exception {
        MainActivity main = signedInMain();
        // With 6 published, the check reports the installed build as up to date. The later 7
        // counts as newer.
        publishVersion(6, "1.0.6", "page/download");
        SettingActivity settings = openSettings(main);
        String name = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        // The label is "v" followed by the package's versionName.
        assertEquals("v" + name, texts(settings.findViewById(R.id.tv_current_version)).get(0));
        click(settings.findViewById(R.id.tv_check_version));
        waitFor("same version", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        publishVersion(7, "1.0.7", "page/download");
        click(settings.findViewById(R.id.tv_check_version));
        waitFor("offer", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复了已知问题"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button starts a VIEW intent for the download.
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download path is resolved against the server root: the base with "/api" removed,
        // followed by the path.
        assertEquals(NetConfig.BASE.replace("/api", "/page/download"), download.getDataString());
        // Publishing 6 again leaves the server as this test found it.
        publishVersion(6, "1.0.6", "page/download");
    }

    @Test
    public void logOutClearsTheUserAndTheChatAndOpensLogin() {
        MainActivity main = signedInMain();
        SettingActivity settings = openSettings(main);
        assertTrue(EMClient.getInstance().getCurrentUser() != null);
        click(settings.findViewById(R.id.tv_exit_login));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The token and the phone number are both removed, so each reads back as the null default.
        assertNull(PdcSpHelper.getString("access_token", null));
        assertNull(PdcSpHelper.getString("phone_num", null));
        assertNull(EMClient.getInstance().getCurrentUser());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());
        // pos must be 0. The -1 default would show the extra was missing.
        assertEquals(0, login.getIntExtra("pos", -1));
        // The login screen starts a new task in place of the signed-in screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
    }
}
