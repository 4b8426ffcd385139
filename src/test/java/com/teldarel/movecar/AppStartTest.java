/*
 * Checks the app's start path under Robolectric: the application object finishes its set-up, a
 * signed-out start sends MainActivity to the login screen and closes it, and a start after a
 * sign-in through the login screen shows the tab bar.
 */
package com.teldarel.movecar;

import android.content.Intent;

import com.teldarel.movecar.app.PdcApplication;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationRunsEveryStepOfOnCreate() {
        PdcApplication app = (PdcApplication) RuntimeEnvironment.getApplication();
        // assertSame compares identity, so getInstance must hand back the very object Robolectric
        // created, not an equal copy.
        assertSame(app, PdcApplication.getInstance());
        assertNotNull(app.locationService);
        // The last steps of onCreate: the emoji map and the share API.
        assertSame(com.teldarel.movecar.utils.EmojData.emojMap, PdcApplication.emojMaps);
        assertSame(UMShareAPI.get(app), app.umShareAPI);
    }

    @Test
    public void freshStartOpensTheLoginScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The "pos" extra of 0 is the value TestSupport.signIn also passes when it opens the login
        // screen itself.
        assertEquals(0, next.getIntExtra("pos", -1));
        // MainActivity must have called finish after starting the login screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInStartShowsTheTabs() {
        TestSupport.signIn(TestSupport.newUser());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs may wait on replies from other threads, so waitFor keeps idling the main looper
        // until the label shows or twenty seconds pass.
        TestSupport.waitFor("tabs", () -> TestSupport.texts(main.getWindow().getDecorView()).contains("个人中心"));
    }
}
