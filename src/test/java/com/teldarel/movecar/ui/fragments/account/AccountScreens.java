package com.teldarel.movecar.ui.fragments.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.TestSupport;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.activity.account.AccountActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the account tests share: opening the screens a user reaches, typing, waiting for what
 * a screen shows or starts.
 */
final class AccountScreens {
    private AccountScreens() {
    }

    /** The login screen that a fresh start opens. */
    static AccountActivity loginScreen() {
        TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return open(AccountActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** AccountActivity at a position, as the app's AccountActivity.newInstance opens it. */
    static AccountActivity screen(int pos) {
        TestSupport.startServer();
        return open(AccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra("pos", pos));
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The me tab of the main screen, once the user's details have come from the server. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab)).getTabAt(2).select();
        TestSupport.waitFor("user details", () -> main.findViewById(R.id.tv_my_account) != null
                && !"0".equals(((TextView) main.findViewById(R.id.tv_my_account)).getText().toString()));
        return main;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and lets the click's posted work run. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen starts another one and returns its intent. */
    static Intent next(Activity a) {
        Intent[] out = new Intent[1];
        // A permission request is passed over.
        TestSupport.waitFor("next screen", () -> (out[0] = shadowOf(a).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(out[0].getAction()));
        return out[0];
    }

    /** Asks for the SMS code on the screen, waits for the countdown and returns the code sent. */
    static String requestCode(Activity a, String phone, String type) {
        click(a, R.id.tv_get_identify_code);
        TextView count = a.findViewById(R.id.tv_get_identify_code);
        TestSupport.waitFor("countdown", () -> count.getText().toString().endsWith("秒"));
        // The user reads the code from the SMS; the server sends the same one again while valid.
        return TestSupport.api(NetConfig.GET_SMS_CODE, "mobile", phone, "requesttype", type)
                .getAsJsonObject("data").get("authcode").getAsString();
    }
}
